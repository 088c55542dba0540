/*
 * Hosts the app's main screen: a toolbar, a tab strip and a ViewPager2 whose pages are
 * MainFragment instances, one per title in the main_tab_title array. When it is launched with a
 * "target" extra, onCreate may open QuranReadActivity or QuranMp3Activity on top of it. onCreate
 * also registers for in-app update info, starts a StartupService taken from Firebase, and loads
 * ads unless the "is_premium" flag in sp_premium_status is set. Each resume re-reads that flag to
 * show or hide the premium logo, and builds a BillingClient that it stores in BillingManager. Back
 * steps through the tabs before it shows an exit dialog.
 */
package com.renlanex.alquran_tamil

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.FirebaseApp
import app.quran.ui.AdManager
import app.quran.ui.BillingManager
import app.quran.ui.BillingSetupListener
import app.quran.ui.DialogActionClickListener
import app.quran.ui.EmptyListener
import app.quran.ui.ExitDialogClickListener
import app.quran.ui.InstallStateListener
import app.quran.ui.MainFragment
import app.quran.ui.PurchaseHandler
import app.quran.ui.UpdateSnackbarHelper
import services.StartupService
import update.UpdateInfoListener
import java.util.concurrent.Executors

class MainActivity : AppCompatActivity() {

    /**
     * Bound in onCreate, which runs before the first onResume that sets its visibility, so the
     * lateinit is always initialised by the time it is used.
     */
    lateinit var premiumLogo: ImageView
    /**
     * Also used by onBackPressed to step back one tab.
     */
    lateinit var viewPager: ViewPager2

    companion object {
        const val START_PAGE = 0
    }

    /**
     * The page count follows the titles array, so adding a title adds a page; FragmentStateAdapter
     * creates and drops fragments as pages enter and leave use.
     */
    class MainPagerAdapter(
        fragmentActivity: FragmentActivity,
        val titles: Array<String>
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = titles.size

        /**
         * Every position maps to a MainFragment for that position, which picks the list it shows
         * (0 surahs, 1 juz, any later one the bookmarks).
         */
        override fun createFragment(position: Int): Fragment {
            // Positions 0 to 5 and the else branch all pass the position through unchanged, so the
            // result is always MainFragment.newInstance(position); for example, position 2 gives
            // newInstance(2).
            return when (position) {
                0 -> MainFragment.newInstance(0)
                1 -> MainFragment.newInstance(1)
                2 -> MainFragment.newInstance(2)
                3 -> MainFragment.newInstance(3)
                4 -> MainFragment.newInstance(4)
                5 -> MainFragment.newInstance(5)
                else -> MainFragment.newInstance(position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // Below API 23 (M) the status and navigation bars are forced to black; on M and later the
        // theme's colours stay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        // An empty title keeps the toolbar from showing any title text.
        supportActionBar?.title = ""

        premiumLogo = findViewById(R.id.toolbar_premium_logo)

        val tabTitles = resources.getStringArray(R.array.main_tab_title)
        val pagerAdapter = MainPagerAdapter(this, tabTitles)
        viewPager = findViewById(R.id.main_view_pager)
        viewPager.adapter = pagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.main_tab_layout)

        // The mediator labels each tab from the same array that sizes the adapter, so
        // tabTitles[position] stays in range; attach() needs the adapter to be set first.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // An intent with no "target" extra, or with a target not listed below, just shows the
        // tabs.
        val target = intent.getStringExtra("target")

        if (target != null) {
            when (target) {
                "activity_quran" -> {
                    // These extras arrive as strings; a missing or non-numeric value becomes 0, so
                    // "12" gives 12 and "abc" gives 0. Surah 0 opens nothing, while an ayat of 0
                    // is passed on unchanged as an Int.
                    val surahNumber = getIntent().getStringExtra("surah_number")?.toIntOrNull() ?: 0
                    val ayatNumber = getIntent().getStringExtra("ayat_number")?.toIntOrNull() ?: 0
                    if (surahNumber > 0) {
                        val intent = Intent(this, QuranReadActivity::class.java)
                        intent.putExtra("key", "SURAH")
                        intent.putExtra("surah_number", surahNumber)
                        intent.putExtra("ayat_number", ayatNumber)
                        // With CLEAR_TOP, if QuranReadActivity is already in the task, the
                        // activities above it are finished and it receives this intent.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                }

                "activity_quran_mp3" -> {
                    // Unlike the reader branch, this one always opens QuranMp3Activity, even when
                    // surah_number falls back to 0; next_target may be null.
                    val nextTarget = getIntent().getStringExtra("next_target")
                    val surahNumber = getIntent().getStringExtra("surah_number")?.toIntOrNull() ?: 0
                    val intent = Intent(this, QuranMp3Activity::class.java)
                    intent.putExtra("next_target", nextTarget)
                    intent.putExtra("surah_number", surahNumber)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
        }

        // The manager is stored in UpdateSnackbarHelper so that onDestroy reaches the same
        // instance; UpdateInfoListener is called only if the info task succeeds.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        UpdateSnackbarHelper.appUpdateManager = appUpdateManager
        appUpdateManager.registerListener(InstallStateListener(this))
        val appUpdateInfoTask = UpdateSnackbarHelper.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(UpdateInfoListener(this))

        // Firebase is initialised before the component lookup, and StartupService comes from
        // Firebase's component registry; it is started again on every onCreate.
        FirebaseApp.initializeApp(this)
        val firebaseApp = FirebaseApp.getInstance()

        val startupService: StartupService = firebaseApp.get(StartupService::class.java)

        startupService.start()

        // The flag defaults to false when it was never written, so new installs get ads.
        val premiumPrefs = getSharedPreferences("sp_premium_status", MODE_PRIVATE)
        val isPremium = premiumPrefs.getBoolean("is_premium", false)

        if (!isPremium) {

            // The custom ad is added to the banner container before the Mobile Ads SDK is
            // initialised, and both banners are requested after it; onBackPressed later takes
            // AdManager.dialogBannerAd and checks it for null.
            AdManager.loader.addCustomAd(
                this,
                findViewById(R.id.banner_ad_layout)
            )

            MobileAds.initialize(this, EmptyListener.instance)

            AdManager.loader.loadBanner(
                this,
                findViewById(R.id.banner_ad_layout)
            )
            AdManager.loader.loadDialogBanner(this)


        }
    }

    override fun onDestroy() {
        // Ads and the billing connection are released before super.onDestroy().
        AdManager.loader.destroyAds()
        BillingManager.helper.endConnection()
        UpdateSnackbarHelper.appUpdateManager.unregisterListener(InstallStateListener(this))
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the flag on every resume lets the logo reflect a change made while the
        // activity was in the background.
        AdManager.loader.resumeAds()
        val premiumPrefs = this.getSharedPreferences("sp_premium_status", MODE_PRIVATE)
        val isPremium = premiumPrefs.getBoolean("is_premium", false)
        if (!isPremium) {
            premiumLogo.visibility = View.GONE
        } else {
            premiumLogo.visibility = View.VISIBLE
        }
        // A new BillingClient is built on each resume and replaces the one in BillingManager;
        // PurchaseHandler receives purchase updates and BillingSetupListener learns the outcome of
        // the connection.
        val purchaseHandler = PurchaseHandler(this)
        val billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseHandler)
            .enablePendingPurchases()
            .build()
        BillingManager.billingClient = billingClient
        billingClient.startConnection(BillingSetupListener(this))
    }

    override fun onPause() {
        // Ads are paused before super.onPause(), while onResume resumes them after
        // super.onResume().
        AdManager.loader.pauseAds()
        super.onPause()
    }

    // check is reviewed
    @get:JvmName("isAlreadyReviewed")
    val isReviewed: Boolean
        get() {
            // The value is read fresh on each access and is false until already_reviewed is
            // written, so by default the exit dialog uses the review wording; Java callers see the
            // getter as isAlreadyReviewed().
            val prefs = getSharedPreferences("sp_reviewed", MODE_PRIVATE)
            return prefs.getBoolean("already_reviewed", false)
        }

    override fun onBackPressed() {
        // Back moves one tab left, for example from tab 2 to tab 1, and the dialog shows only on
        // the first tab; super.onBackPressed() is never called, so this method never closes the
        // activity itself.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1)
        } else {
            val dialogView = View.inflate(this, R.layout.view_dialog_general, null)
            val dialogTitle = dialogView.findViewById<MaterialTextView>(R.id.dialog_title)
            val dialogMessage = dialogView.findViewById<MaterialTextView>(R.id.dialog_message)
            if (isReviewed) {
                dialogTitle.text = getString(R.string.main_dialog_close_app_title)
                dialogMessage.text = getString(R.string.main_dialog_close_app_message)
            } else {
                dialogTitle.text = getString(R.string.main_dialog_close_app_title_review)
                dialogMessage.text = getString(R.string.main_dialog_close_app_message_review)
            }

            val bannerLayout = dialogView.findViewById<FrameLayout>(R.id.dialog_banner_ad)
            val banner = AdManager.dialogBannerAd
            // The shared banner view may still be attached to an earlier dialog's layout, and a
            // view can have only one parent, so it is detached before addView, which would
            // otherwise throw IllegalStateException.
            if (banner != null) {
                if (banner.parent != null) {
                    (banner.parent as ViewGroup).removeView(banner)
                }
                bannerLayout.addView(banner)
            }
            val builder = MaterialAlertDialogBuilder(this)
            builder.setView(dialogView)
            // Because the dialog can't be cancelled, the back key and outside taps don't dismiss
            // it; the button listeners get the dialog object.
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()

            val buttonPositive =
                dialogView.findViewById<MaterialButton>(R.id.dialog_btn_positive)
            val buttonNegative =
                dialogView.findViewById<MaterialButton>(R.id.dialog_btn_negative)
            buttonPositive.text = getString(R.string.btn_yes)
            buttonNegative.text = getString(R.string.btn_no)
            // The buttons are wired after show(), on the same inflated view the dialog displays,
            // and each listener receives the banner container, the dialog and this activity.
            buttonPositive.setOnClickListener(DialogActionClickListener(bannerLayout, dialog, this))
            buttonNegative.setOnClickListener(ExitDialogClickListener(bannerLayout, dialog, this))
        }
    }
}
