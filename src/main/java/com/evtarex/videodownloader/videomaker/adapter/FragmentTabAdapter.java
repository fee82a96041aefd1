/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles, which
 * addFragment fills in step.
 */
package com.evtarex.videodownloader.videomaker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Fragment and title are appended together, so index i in both lists always refers to the same
     * page.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragmentList.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragmentList.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    @Override
    public int getItemPosition(Object obj) {
        // On every notifyDataSetChanged the pager discards and re-adds all
        // pages instead of keeping existing ones.
        return POSITION_NONE;
    }
}
