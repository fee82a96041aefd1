/*
 * MainActivity is the home screen: it binds its views, wires the click, drawer and search
 * handlers, requests permissions, and loads a home native ad and an exit native ad. It then
 * fetches the category list from the API and builds a ViewPager with one CategoryVideoFragment per
 * category, linked to a TabLayout with custom tab views. The nullable view fields are filled by
 * bindViews and then read with !! throughout, so bindViews must run after setContentView and
 * before anything touches them. Pressing back opens a bottom exit dialog with its own native ad,
 * from which the user can cancel or leave to the launcher.
 */
package com.evtarex.videodownloader.videomaker.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import ads.core.helper.NativeAdHelper

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.evtarex.videodownloader.videomaker.AdManager
import com.evtarex.videodownloader.videomaker.MyApplication
import com.evtarex.videodownloader.videomaker.fragment.CategoryVideoFragment
import com.evtarex.videodownloader.videomaker.model.CategoryItem
import com.evtarex.videodownloader.videomaker.model.CategoryResponse
import com.evtarex.videodownloader.videomaker.retrofit.ApiClient
import com.evtarex.videodownloader.videomaker.util.AppUtils
import com.evtarex.videodownloader.videomaker.util.PermissionHelper
import com.safedk.android.utils.Logger
import com.squareup.picasso.Picasso

import java.io.FileOutputStream

import playit.videoplayer.musicplayer.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Covers the `val response = response.body()` line in fetchCategories, which shadows the callback
 * parameter of the same name.
 */
@Suppress("NAME_SHADOWING")
class MainActivity : AppCompatActivity() {
    /**
     * These view fields stay null until bindViews runs in onCreate, and later code reads them with
     * !!, so using one earlier throws a NullPointerException.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var animationView: LottieAnimationView? = null
    private var allCategoryTabs: TabLayout? = null
    private var viewpager: ViewPager? = null
    private var searchIcon: ImageView? = null
    private var all_videos: RecyclerView? = null
    private var no_data: LinearLayout? = null
    private var save_wp: ImageView? = null
    /**
     * Holds this same instance and serves as the Context for intents, toasts, the inflater and
     * PermissionHelper. It is assigned before bindViews and setupVideoList, which read it.
     */
    private var activity: Activity? = null
    private var lottiAnimationNodata: LottieAnimationView? = null
    private var drawer_layout: DrawerLayout? = null
    private var home: ImageView? = null
    private var navigationView: NavigationView? = null
    private var searchBarEditText: EditText? = null
    private var createFab: FloatingActionButton? = null
    private var btnCreateCustomTemplate: ImageView? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Holds the latest loaded exit ad. setNativeExitAd destroys any ad it replaces, and onDestroy
     * destroys the last one.
     */
    private var nativeExitAd: NativeAd? = null

    /**
     * The order matters here: setContentView comes before bindViews, bindViews before any listener
     * wiring that dereferences fields, and `activity` is set before PermissionHelper and
     * setupVideoList use it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        activity = this@MainActivity
        bindViews()
        // The home ad placeholder is looked up in the content view, so this call must follow
        // setContentView.
        loadHomeNativeAd()
        btnCreateCustomTemplate!!.setOnClickListener { view -> this.openCreateTemplate(view) }
        home!!.setOnClickListener { view -> this.openDrawer(view) }
        // syncState aligns the toggle's indicator with the drawer's current open or closed state
        // after the listener is attached.
        drawerToggle = ActionBarDrawerToggle(this, drawer_layout, R.string.open, R.string.close)
        drawer_layout!!.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        navigationView!!.setNavigationItemSelectedListener { item -> this.onDrawerItemSelected(item) }
        lottiAnimationNodata!!.playAnimation()
        save_wp!!.setOnClickListener { view -> this.openWhatsapp(view) }
        val permissionHelper = PermissionHelper(activity)
        permissionHelper.requestMissingPermissions()
        // After 7000 ms, resetAdCooldown clears adCooldown. The Handler is created on the main
        // thread, so the callback runs there too.
        Handler().postDelayed({ this.resetAdCooldown() }, 7000)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // Writes a copy to cacheDir/blankimage.jpg, overwriting any copy from an earlier launch.
        copyAssetToCache("blankimage.jpg")
        createFab!!.setOnClickListener { view -> this.openCreation(view) }
        // Either starts the category fetch or, when offline, shows the offline animation.
        setupVideoList()
        searchBarEditText!!.setOnEditorActionListener { textView, actionId, event ->
            this.onSearchAction(textView, actionId, event)
        }
        searchIcon!!.setOnClickListener { view -> this.onSearchIconClick(view) }
    }

    /**
     * Dismisses the dialog before finishing so its window is not left attached, then sends the
     * user to the launcher with ACTION_MAIN plus CATEGORY_HOME.
     */
    private fun exitToHome(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivitySafely(this, homeIntent)
        finish()
    }

    /**
     * Starts false and is set back to false by resetAdCooldown, which onCreate schedules 7000 ms
     * after start.
     */
    private var adCooldown = false
    /**
     * Copies the asset in 1024-byte chunks. Any exception, for example from a missing asset, is
     * printed and the method returns without rethrowing, so onCreate continues.
     */
    private fun copyAssetToCache(filename: String) {
        try {
            val `in` = assets.open(filename)
            val outFile = this.cacheDir.toString() + "/" + filename
            val out = FileOutputStream(outFile)
            val buffer = ByteArray(1024)
            var read: Int
            // `also` stores the byte count and compares it to -1 in one expression. For example, a
            // 2500-byte asset is read as 1024, 1024 and 452 bytes, then -1; only `read` bytes are
            // written, so the last chunk is not padded.
            while (`in`.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            `in`.close()
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The layout is inflated with a null parent because the dialog supplies its own container. The
     * window gravity is set to BOTTOM before show so the dialog appears at the foot of the screen.
     */
    private fun showExitDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_exit, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val dialogWindow = dialog.window!!
        val attributes = dialogWindow.attributes
        attributes.gravity = Gravity.BOTTOM
        dialogWindow.attributes = attributes
        dialog.show()
        // AlertDialog installs its content only on show(), so the ad placeholder lookup inside the
        // dialog must come after it.
        loadExitDialogAd(dialog)
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Full width and half the screen height. For example, a 1080x2340 display gives a
        // 1080x1170 dialog.
        dialog.window!!.setLayout(width, height / 2)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val cancel_btn = view.findViewById<Button>(R.id.cancel)
        cancel_btn.setOnClickListener { listener -> this.dismissDialog(dialog, listener) }
        val exit_btn = view.findViewById<Button>(R.id.exit)
        exit_btn.setOnClickListener { listener -> this.exitToHome(dialog, listener) }
    }

    /**
     * The view argument is ignored; it is there only to match the click-listener lambda.
     */
    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Runs on every return to this screen: it resets MyApplication.initialized, hides the search
     * field and re-enables the search icon, which onSearchIconClick disables when it launches a
     * search.
     */
    public override fun onResume() {
        super.onResume()
        MyApplication.initialized = false
        searchBarEditText!!.visibility = View.GONE
        searchIcon!!.isEnabled = true
    }

    private fun bindViews() {
        save_wp = findViewById(R.id.save_wp)
        animationView = findViewById(R.id.animationView)
        no_data = findViewById(R.id.no_data)
        all_videos = findViewById(R.id.all_videos)
        val adLayout = findViewById<LinearLayoutCompat>(R.id.adView)
        lottiAnimationNodata = findViewById(R.id.lottiAnimationNodata)
        drawer_layout = findViewById(R.id.drawer_layout)
        // This id comes from the AppLovin SDK's R class, not the app's own R.
        home = findViewById(com.applovin.sdk.R.id.home)
        btnCreateCustomTemplate = findViewById(R.id.createCustomTemplateBtn)
        navigationView = findViewById(R.id.navigationView)
        searchBarEditText = findViewById(R.id.search_bar_edit_text)
        createFab = findViewById(R.id.fab)
        allCategoryTabs = findViewById(R.id.all_category_tabs)
        viewpager = findViewById(R.id.viewpager)
        save_wp!!.visibility = View.VISIBLE
        searchIcon = findViewById(R.id.search_icon)
        // Starts the exit-ad request as soon as the views are bound, well before the exit dialog
        // can be opened.
        loadExitNativeAd()
    }

    override fun onDestroy() {
        nativeExitAd?.destroy()
        super.onDestroy()
    }

    /**
     * Requests a native ad whose video starts unmuted and passes each loaded ad to
     * setNativeExitAd. The listener overrides only call super. Only NullPointerException is
     * caught; any other exception propagates to onCreate.
     */
    fun loadExitNativeAd() {
        try {
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
            val adOptions = NativeAdOptions.Builder()
            adOptions.setVideoOptions(videoOptions)
            val options = adOptions.build()
            val adLoader = AdLoader.Builder(
                this,
                getString(R.string.Mvmaker_ExitNative)
            ).forNativeAd { ad: NativeAd -> this.setNativeExitAd(ad) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                    }
                })
                .withNativeAdOptions(options)
                .build()
            // The load is asynchronous; the ad, if any, arrives later through forNativeAd.
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Destroys the previous ad before storing the new one, so repeated loads leave only the newest
     * ad alive.
     */
    private fun setNativeExitAd(nativeAd: NativeAd) {
        if (nativeExitAd != null) {
            nativeExitAd!!.destroy()
        }
        nativeExitAd = nativeAd
    }

    /**
     * The placeholder is made visible right after the request, whatever the load outcome.
     */
    fun loadHomeNativeAd() {
        NativeAdHelper.loadNativeAd(
            activity = this,
            id = "Home_Native",
            lifecycle = this.lifecycle,
            mediaView = findViewById(R.id.fl_adplaceholder2)
        )
        findViewById<FrameLayout>(R.id.fl_adplaceholder2).visibility =
            View.VISIBLE
    }

    /**
     * Looks up the placeholder inside the dialog's view tree, which uses the same id as the home
     * placeholder. Any exception is printed and not rethrown.
     */
    fun loadExitDialogAd(dialog: Dialog) {
        try {
            NativeAdHelper.loadNativeAd(
                activity = this,
                id = "Exit_Native",
                lifecycle = this.lifecycle,
                mediaView = dialog.findViewById<FrameLayout>(R.id.fl_adplaceholder2)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a createVideo analytics event with status=true before opening CreateTemplateActivity.
     */
    private fun openCreateTemplate(view: View) {
        val bundle = Bundle()
        bundle.putBoolean("status", true)
        firebaseAnalytics!!.logEvent("createVideo", bundle)
        startActivitySafely(
            this,
            Intent(
                activity,
                CreateTemplateActivity::class.java
            )
        )
    }

    /**
     * Opens the drawer on the END side, with animation.
     */
    private fun openDrawer(view: View) {
        drawer_layout!!.openDrawer(GravityCompat.END, true)
    }

    /**
     * Closes the drawer for every item. It returns true for the four handled ids so NavigationView
     * treats the item as selected, and false for any other id.
     */
    private fun onDrawerItemSelected(item: MenuItem): Boolean {
        drawer_layout!!.closeDrawer(GravityCompat.END)
        if (item.itemId == R.id.album) {
            startActivitySafely(
                this,
                Intent(
                    activity,
                    AlbumActivity::class.java
                )
            )
        } else if (item.itemId == R.id.privacy) {
            startActivitySafely(
                this,
                Intent(Intent.ACTION_VIEW).setDataAndType(
                    Uri.parse("https://sites.google.com/"),
                    "text/plain"
                )
            )
        } else if (item.itemId == R.id.rateUs) {
            AppUtils.rateApp(activity)
        } else if (item.itemId == R.id.share) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // The shared text is the R.string.share string followed directly by the package name.
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share) + packageName
            )
            startActivitySafely(this, Intent.createChooser(sendIntent, "Share App..."))
        } else {
            return false
        }
        return true
    }

    /**
     * WhatsappActivity is started only from the listener, once AdManager's interstitial flow
     * reports completion. The analytics event below is logged right away and does not wait for
     * that.
     */
    private fun openWhatsapp(view: View) {
        val onAdComplete = object : AdManager.Companion.OnShowAdCompleteListener {
            override fun onAdComplete() {
                startActivitySafely(
                    this@MainActivity,
                    Intent(
                        this@MainActivity,
                        WhatsappActivity::class.java
                    )
                )
            }
        }

        AdManager.showInterstitialAd(
            this,
            onAdComplete,
            lifecycle
        )
        val bundle = Bundle()
        bundle.putBoolean("status", true)
        firebaseAnalytics!!.logEvent("openedWhatsapp", bundle)
    }

    private fun resetAdCooldown() {
        adCooldown = false
    }

    private fun openCreation(view: View) {
        startActivitySafely(
            this,
            Intent(this, CreationActivity::class.java)
        )
        // Called after startActivity, so the new screen slides up while this one stays still.
        overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
    }

    /**
     * Reacts only to IME_ACTION_SEARCH and always returns false, so the editor's default action
     * handling still runs. Unlike the icon path, it leaves the search icon enabled.
     */
    private fun onSearchAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchQuery = searchBarEditText!!.text.toString()
            if (searchQuery.isNotEmpty()) {
                startActivitySafely(
                    this,
                    Intent(activity, SearchActivity::class.java)
                        .putExtra("tag_search", searchQuery)
                )
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show()
            }
        }
        return false
    }

    /**
     * Works as a two-state toggle. The first tap shows an empty, focused field and the keyboard;
     * focus is requested first because showSoftInput acts on the focused view. The next tap
     * submits the query.
     */
    private fun onSearchIconClick(view: View) {
        if (searchBarEditText!!.visibility == View.GONE) {
            searchBarEditText!!.setText("")
            searchBarEditText!!.visibility = View.VISIBLE
            searchBarEditText!!.requestFocus()
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchBarEditText, 0)
        } else {
            val searchQuery = searchBarEditText!!.text.toString()
            if (searchQuery.isNotEmpty()) {
                // The icon stays disabled until onResume enables it again.
                searchIcon!!.isEnabled = false
                startActivitySafely(
                    this,
                    Intent(activity, SearchActivity::class.java)
                        .putExtra("tag_search", searchQuery)
                )
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets up a two-column, vertically scrolling staggered grid. Connectivity is checked only once
     * here, and the offline branch just shows the animation.
     */
    private fun setupVideoList() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        all_videos!!.layoutManager = layoutManager
        if (AppUtils.isOnline(activity)) {
            animationView!!.visibility = View.GONE
            animationView!!.cancelAnimation()
            fetchCategories()
        } else {
            animationView!!.visibility = View.VISIBLE
            animationView!!.playAnimation()
        }
    }

    private fun fetchCategories() {
        // The request body is {"app": "playit.videoplayer.musicplayer", "cat": "Latest"}.
        val jsonObject = JsonObject().apply {
            addProperty("app", "playit.videoplayer.musicplayer")
            addProperty("cat", "Latest")
        }
        val request =
            ApiClient.getApiService().getAllCategory(jsonObject)
        request.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                val response = response.body()
                val categories = if (response != null) response.categories else null
                // A null body, a null list or an empty list all lead to the else branch, which
                // shows no_data.
                if (response != null && categories != null && categories.isNotEmpty()) {
                    no_data!!.visibility = View.GONE
                    allCategoryTabs!!.setTabGravity(TabLayout.GRAVITY_CENTER)
                    allCategoryTabs!!.setTabMode(TabLayout.MODE_SCROLLABLE)
                    // Copies every category with no filtering, giving the ArrayList that
                    // setupCategoryPages takes.
                    val filteredList = ArrayList<CategoryItem>()
                    for (image in categories) {
                        filteredList.add(image)
                    }
                    StringBuilder().append("original images: ").append(categories.size).toString()
                    StringBuilder().append("category images: ").append(filteredList.size).toString()
                    // The adapter is set before setupWithViewPager so the TabLayout creates one
                    // tab per page. Tab i then gets the custom view for filteredList[i], the same
                    // category as page i.
                    setupCategoryPages(viewpager, filteredList)
                    allCategoryTabs!!.setupWithViewPager(viewpager)
                    for (i in filteredList.indices) {
                        val tab = allCategoryTabs!!.getTabAt(i)
                        if (tab != null) {
                            tab.setCustomView(
                                createCategoryView(
                                    filteredList[i],
                                    allCategoryTabs
                                )
                            )
                        }
                    }
                    // The tab listener is added only after the tabs are set up, so the first
                    // category view is logged here with a fixed name.
                    try {
                        val bundle = Bundle()
                        bundle.putString("categoryOpened", "Latest")
                        firebaseAnalytics!!.logEvent("changedCategory", bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    allCategoryTabs!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            try {
                                val customView = tab.customView
                                val titleText =
                                    customView?.findViewById<TextView>(R.id.cat_title)
                                // If the tab has no custom view or title, titleText is null and
                                // `null.toString()` yields the string "null", which is then
                                // logged.
                                val catName = titleText?.text.toString()
                                val bundle = Bundle()
                                bundle.putString("categoryOpened", catName)
                                firebaseAnalytics!!.logEvent("changedCategory", bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {}

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })
                } else {
                    no_data!!.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {}
        })
    }

    private fun setupCategoryPages(
        viewPager: ViewPager?,
        categoryList: ArrayList<CategoryItem>
    ) {
        // Only the visible page is resumed and neighbours stay started.
        val adapter = CategoryPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        for (category in categoryList) {
            val fragmentAll =
                CategoryVideoFragment.newInstance(category.category, "")
            adapter.addPage(fragmentAll, category.category)
        }
        viewPager!!.adapter = adapter
        // Keeps one page on each side of the current page alive. Each fragment is created up
        // front, one per category, and held by the adapter.
        viewPager.offscreenPageLimit = 1
    }

    /**
     * Inflates with the tab layout as parent for layout params but does not attach, since the tab
     * adds the view itself. Picasso runs only for a non-empty URL, showing the gradient
     * placeholder while loading and resizing to 137x90 pixels.
     */
    fun createCategoryView(
        categoryImg: CategoryItem,
        tabLayout: ViewGroup?
    ): View {
        val inflater = LayoutInflater.from(activity)
        val tabView = inflater.inflate(R.layout.item_category, tabLayout, false)
        val imageView = tabView.findViewById<ImageView>(R.id.cat_img)
        val textView = tabView.findViewById<TextView>(R.id.cat_title)
        textView.text = categoryImg.category
        if (!TextUtils.isEmpty(categoryImg.imageUrl)) {
            Picasso.get().load(categoryImg.imageUrl).placeholder(R.drawable.cat_bg_gradient)
                .resize(137, 90).into(imageView)
        }
        return tabView
    }

    companion object {
        // Starts the activity only when an intent is given.
        @JvmStatic
        fun startActivitySafely(activity: Activity, intent: Intent?) {
            // The log line is written before the null check, so it is written even when no
            // activity is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Does not call super, so back never finishes the activity directly; it only opens the exit
     * dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * fm!! throws if no FragmentManager is given. addPage keeps the two lists the same length, so
     * index i pairs a fragment with its title.
     */
    class CategoryPagerAdapter(fm: FragmentManager?, behavior: Int) :
        FragmentPagerAdapter(fm!!, behavior) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()
        fun addPage(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * PagerAdapter's default returns null, so setupWithViewPager creates tabs without text,
         * and the labels come only from the custom views set in fetchCategories.
         */
        override fun getPageTitle(position: Int): CharSequence? =
            super.getPageTitle(position)
    }
}
