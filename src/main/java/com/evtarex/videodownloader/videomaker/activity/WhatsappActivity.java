/*
 * Hosts a StatusFragment tab and a SavedVideosFragment tab in a ViewPager with icon tabs, plus a
 * native ad in its own container. All setup runs in initialize. It first looks up the views, then
 * requests the ad into the ad container, then calls the status directory helper, and last builds
 * the pager, the adapter and the tabs. setupTabs and the ad request read the fields that initViews
 * fills, so initViews must run first.
 */
package com.evtarex.videodownloader.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtarex.videodownloader.videomaker.AdManager;
import com.evtarex.videodownloader.videomaker.fragment.SavedVideosFragment;
import com.evtarex.videodownloader.videomaker.fragment.StatusFragment;
import com.evtarex.videodownloader.videomaker.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import playit.videoplayer.musicplayer.R;

public class WhatsappActivity extends AppCompatActivity {
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout adContainer;

    /**
     * Keeps fragments and titles as parallel lists. addFragment is the only writer, so index i of
     * both lists always refers to the same page, and getCount follows the fragment list.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    private void initViews(){
        backButton = findViewById(R.id.imBack);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        adContainer = findViewById(R.id.adView);

    }

    private void setupTabs(){
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab statusTab = tabLayout.getTabAt(0);
        // Tabs 0 and 1 exist only because setupWithViewPager made one tab per adapter page, in
        // addFragment order: 0 is Status and 1 is Saved. requireNonNull throws if either page were
        // missing.
        Objects.requireNonNull(statusTab);
        statusTab.setIcon(R.drawable.ic_new_status);
        TabLayout.Tab savedTab = tabLayout.getTabAt(1);
        Objects.requireNonNull(savedTab);
        savedTab.setIcon(R.drawable.ic_new_saved);
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // With this behavior only the visible fragment reaches the resumed state, and the other
        // page stays at most started.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.addFragment(new StatusFragment(), "Status");
        pagerAdapter.addFragment(new SavedVideosFragment(), "Saved");
        viewPager.setAdapter(pagerAdapter);
        // A limit of one keeps one page on each side of the current page, so with only two pages
        // both stay attached.
        viewPager.setOffscreenPageLimit(1);
    }
    void initialize(){
        initViews();
        AdManager.Companion.loadNativeAd(adContainer,this,getLifecycle());
        StorageUtils.getWhatsappStatusDirectory(this);
        setupTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012) {
            // Running initialize again builds a new adapter with new fragment instances and
            // requests another native ad.
            initialize();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        initialize();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
