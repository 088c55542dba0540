/*
 * Shows the user's favorite surahs and lets them edit that list, while mirroring the playback
 * state of QuranMp3Service in a mini player. Favorites are the keys of the "sp_favorite_audio"
 * preferences, read as surah numbers, sorted ascending and shown in a RecyclerView. The add menu
 * item opens a multi-choice dialog of all surah names, prechecked from the current favorites. On
 * start the activity starts and binds the service, then registers itself as the playback callback.
 * Playback updates reveal the mini player once, then keep refreshing it; ads are paused, resumed
 * and destroyed with the activity lifecycle.
 */
package com.renlanex.alquran_tamil

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.recyclerview.widget.DividerItemDecoration

import app.quran.ui.ActionClickListener
import app.quran.ui.AdManager
import app.quran.ui.ApplySettingsClickListener
import app.quran.ui.CancelClickListener
import app.quran.ui.FavoriteChoiceListener
import app.quran.ui.FavoritesAdapter
import app.quran.ui.PlayerOrStoreClickListener
import app.quran.ui.MyAppData

import java.util.Arrays
import java.util.Collections

class QuranMp3FavoriteActivity : AppCompatActivity(), QuranMp3Service.PlaybackCallbacks {

    lateinit var rvFavorite: RecyclerView
    lateinit var adapterFavorite: FavoritesAdapter
    /**
     * Surah numbers (1-based) of the favorites. loadFavorites clears and refills this same list
     * object, which is the one handed to the adapter in onCreate.
     */
    lateinit var dataFavorite: ArrayList<Int>
    lateinit var tvEmptyFavorite: MaterialTextView
    lateinit var premiumLogo: ImageView

    lateinit var quranMp3Service: QuranMp3Service
    /**
     * Set true only in onServiceConnected and cleared on disconnect and in onStop; the mini player
     * is first revealed only while this is true.
     */
    var isServiceBound: Boolean = false
    var isPlaying: Boolean = false
    var isPaused: Boolean = false
    var currentMode: Int = 1
    /**
     * Kept 1-based; updateMiniPlayer subtracts 1 to index the surah name list.
     */
    var currentSurah: Int = 1
    /**
     * Once true, the lateinit mini player views below have been assigned, so updateMiniPlayer may
     * touch them. No code here sets it back to false, so the mini player stays visible after the
     * first reveal.
     */
    var miniPlayerShown: Boolean = false
    lateinit var miniPlayerContainer: ConstraintLayout
    lateinit var miniPlayerTvNowPlaying: MaterialTextView
    lateinit var miniPlayerPlayBtn: ImageView
    lateinit var miniPlayerProgressIndicator: CircularProgressIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.quran_mp3_favorite_activity)

        // Change color of status bar and navigation bar to pure black before Android 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
        }

        // Replace the existing ActionBar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        this.setSupportActionBar(toolbar)

        // Change the ActionBar title
        val supportBar: ActionBar? = getSupportActionBar()
        supportBar?.setTitle("")

        // Set the ActionBar to show a "Back" home button
        this.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        // To show premium logo
        premiumLogo = findViewById(R.id.toolbar_premium_logo)

        tvEmptyFavorite = findViewById(R.id.quran_mp3_favorite_empty)
        rvFavorite = findViewById(R.id.quran_mp3_favorite_recycler_view)
        val rvFavoriteLayoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(
            this,
            rvFavoriteLayoutManager.orientation
        )
        rvFavorite.layoutManager = rvFavoriteLayoutManager
        rvFavorite.addItemDecoration(dividerItemDecoration)
        dataFavorite = ArrayList()
        adapterFavorite = FavoritesAdapter(this, dataFavorite)
        // Runs last because it needs the views, the list and the adapter created above.
        loadFavorites()
    }

    /**
     * Connects this screen to the service and makes it the receiver of playback state changes.
     */
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast only holds when the binder is the service's LocalBinder, which requires the
            // service to run in this process.
            val binder = service as QuranMp3Service.LocalBinder
            quranMp3Service = binder.getService()
            isServiceBound = true
            // The callback is set before notifyCallbacks is called, so whatever that call reports
            // reaches this activity.
            quranMp3Service.callbacks = this@QuranMp3FavoriteActivity
            quranMp3Service.notifyCallbacks()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceBound = false
        }
    }

    override fun onStart() {
        super.onStart()
        val intent = Intent(this, QuranMp3Service::class.java)
        // Starting the service as well as binding to it keeps it alive after onStop unbinds,
        // because a started service is not destroyed when its last client unbinds.
        startService(intent)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // Unbinding also releases a bind whose connection has not arrived yet, so it never
        // connects to this stopped screen.
        unbindService(serviceConnection)
        // Cleared here because onServiceDisconnected is not called for an explicit unbind.
        isServiceBound = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The premium flag is read on every resume, so a status changed on another screen shows up
        // when the user returns.
        val prefPremium: SharedPreferences = getSharedPreferences("sp_premium_status", MODE_PRIVATE)
        val isPremium: Boolean = prefPremium.getBoolean("is_premium", false)
        if (isPremium) {
            premiumLogo.visibility = View.VISIBLE
        } else if (!isPremium) {
            premiumLogo.visibility = View.GONE
        }

        AdManager.loader.resumeAds()
    }

    fun loadFavorites() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        dataFavorite.clear()

        val prefAudioFavorite: SharedPreferences = getSharedPreferences("sp_favorite_audio", MODE_PRIVATE)
        val favorites: Map<String, *> = prefAudioFavorite.all

        // Only the keys are used; stored values are ignored. A key that is not an integer string
        // makes toInt throw NumberFormatException.
        for ((surahNumber: String) in favorites) {
            dataFavorite.add(surahNumber.toInt())
        }

        if (favorites.isNotEmpty()) {
            tvEmptyFavorite.visibility = View.GONE
            rvFavorite.visibility = View.VISIBLE

            val prefs: SharedPreferences = getSharedPreferences("sp_premium_status", MODE_PRIVATE)
            val isPremium: Boolean = prefs.getBoolean("is_premium", false)

            // Ads load only when the list is non-empty and the user is not premium. Each such call
            // of this method repeats the banner and interstitial loads.
            if (!isPremium) {
                AdManager.loader.addCustomAd(this, findViewById<FrameLayout>(R.id.banner_ad_layout))
                AdManager.loader.loadBanner(this, findViewById<FrameLayout>(R.id.banner_ad_layout))
                AdManager.loader.loadInterstitial(this)
            }
        } else {
            tvEmptyFavorite.visibility = View.VISIBLE
            rvFavorite.visibility = View.GONE
        }

        // Sort favorited surahs from smallest to largest
        if (dataFavorite.size > 1) {
            // Preference maps give no ordering, so the list is sorted after parsing. Because the
            // keys are parsed to Int first, "114", "2", "36" become [2, 36, 114], not the string
            // order.
            Collections.sort(dataFavorite)
        }

        rvFavorite.adapter = adapterFavorite
        // Reports positions 0 until the new size as changed.
        adapterFavorite.notifyItemRangeChanged(0, dataFavorite.size)
    }

    // Enable options menu in the ActionBar
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_quran_mp3_favorite, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Configure all click events of the action bar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.quran_mp3_favorite_toolbar_menu_option_add -> {
                val items: Array<CharSequence> = MyAppData.LIST_SURAH_NAME.toTypedArray<CharSequence>()
                // Index i stands for surah i + 1. For example, favorite 36 sets checks[35].
                val checks = BooleanArray(114)
                Arrays.fill(checks, false)

                for (surahNumber: Int in dataFavorite) {
                    // Acts like checks[surahNumber - 1] = true, but a number outside 1..114 is
                    // skipped instead of going out of bounds.
                    for (i in 0..113) {
                        if (surahNumber == i + 1) {
                            checks[i] = true
                        }
                    }
                }

                val surahFavoritePref: SharedPreferences = getSharedPreferences("sp_favorite_audio", MODE_PRIVATE)
                // The choice listener and the save listener receive this same editor instance, so
                // the toggles it records are pending in the editor the save listener gets. The
                // cancel listener gets no editor.
                val surahFavoritePrefEditor: SharedPreferences.Editor = surahFavoritePref.edit()

                MaterialAlertDialogBuilder(this).apply {
                    setTitle(resources.getString(R.string.quran_mp3_favorite_dialog_add_title))
                    // Not cancelable, so the dialog closes only through its cancel or save button.
                    setCancelable(false)
                    setMultiChoiceItems(
                        items, checks, FavoriteChoiceListener(surahFavoritePrefEditor, this@QuranMp3FavoriteActivity)
                    )
                    setNegativeButton(
                        getString(R.string.btn_cancel),
                        CancelClickListener.INSTANCE
                    )
                    setPositiveButton(
                        getString(R.string.btn_save),
                        ApplySettingsClickListener(surahFavoritePrefEditor, this@QuranMp3FavoriteActivity)
                    )
                }.create().show()
                // Returning true marks the add item as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        AdManager.loader.pauseAds()
        super.onPause()
    }

    override fun onDestroy() {
        AdManager.loader.destroyAds()
        super.onDestroy()
    }

    override fun onPlaybackStateChanged(
        isPlaying: Boolean, isPaused: Boolean, currentMode: Int, currentSurah: Int,
        lastPlayFavoriteIndex: Int, lastPlayFrom: Int, lastPlayLyric: Int
    ) {
        this.isPlaying = isPlaying
        this.isPaused = isPaused
        this.currentMode = currentMode
        this.currentSurah = currentSurah
        // Once shown, the mini player is only refreshed. Otherwise it is revealed only when the
        // service reports playing or paused and the activity is still bound.
        if (miniPlayerShown) {
            updateMiniPlayer()
        } else if (!miniPlayerShown && (isPlaying || isPaused) && isServiceBound) {
            // The views are looked up on the first reveal, which is when these lateinit fields get
            // assigned.
            miniPlayerContainer = findViewById(R.id.mini_player_container)
            miniPlayerTvNowPlaying = findViewById(R.id.mini_player_tv_now_playing)
            miniPlayerPlayBtn = findViewById(R.id.mini_player_btn_play)
            miniPlayerProgressIndicator = findViewById(R.id.mini_player_progressbar)
            val animation = Slide(Gravity.BOTTOM)
            animation.duration = 400
            animation.addTarget(miniPlayerContainer)
            // A 400 ms slide from the bottom applies only to the container. The transition starts
            // on its parent just before the visibility change it animates.
            TransitionManager.beginDelayedTransition(miniPlayerContainer.parent as ViewGroup, animation)
            miniPlayerContainer.visibility = View.VISIBLE
            miniPlayerTvNowPlaying.setOnClickListener(PlayerOrStoreClickListener(this, 1))
            miniPlayerPlayBtn.setOnClickListener(ActionClickListener(this, 2))
            miniPlayerShown = true
            updateMiniPlayer()
        }
    }

    /**
     * Caller must ensure the mini player views are assigned, which happens only in the reveal
     * branch of onPlaybackStateChanged. Surah n is shown as name n - 1, so currentSurah 1 reads
     * index 0.
     */
    fun updateMiniPlayer() {
        if (isPlaying) {
            miniPlayerTvNowPlaying.text = getString(R.string.quran_mp3_now_playing) + "\n" + MyAppData.LIST_SURAH_NAME.get(currentSurah - 1)
            miniPlayerProgressIndicator.visibility = View.VISIBLE
            miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
        } else if (!isPlaying and isPaused) {
            miniPlayerTvNowPlaying.text = getString(R.string.quran_mp3_now_playing) + "\n" + MyAppData.LIST_SURAH_NAME.get(currentSurah - 1)
            miniPlayerProgressIndicator.visibility = View.GONE
            miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
        } else {
            miniPlayerTvNowPlaying.text = getString(R.string.quran_mp3_paused) + "\n" + MyAppData.LIST_SURAH_NAME.get(currentSurah - 1)
            miniPlayerProgressIndicator.visibility = View.GONE
            miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_play_circle_filled_24)
        }
    }
}
