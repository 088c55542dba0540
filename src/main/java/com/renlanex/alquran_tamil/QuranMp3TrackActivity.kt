/*
 * Shows the surah track list with search, a slide-in mini player, a download progress panel, and
 * ads for users not flagged premium. onStart starts and binds both the playback service and the
 * download service, and onStop unbinds both, so the service references and the two bound flags are
 * meaningful only between those calls. Once connected, each service gets this activity as its
 * callback target. Playback state arrives through onPlaybackStateChanged, which reveals the mini
 * player the first time something plays or loads. Download events arrive through the
 * DownloadListener methods, which show and hide the progress panel and keep isDownloading in step
 * with it.
 */
package com.renlanex.alquran_tamil

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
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
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import listener.MiniPlayerClickListener
import listener.SearchCloseListener

import androidx.recyclerview.widget.DividerItemDecoration

import app.quran.ui.AdManager
import app.quran.ui.PlayerOrStoreClickListener
import app.quran.ui.CancelDownloadClickListener
import app.quran.ui.DownloadProgressTask
import app.quran.ui.MyAppData as QuranData
import app.quran.ui.ScrollToPositionTask
import app.quran.ui.TrackListAdapter
import app.quran.ui.TrackSearchListener

class QuranMp3TrackActivity : AppCompatActivity(), QuranMp3Service.PlaybackCallbacks, QuranMp3ServiceDownload.DownloadListener {

    // Premium
    private lateinit var premiumLogo: ImageView

    // Service Connection
    lateinit var quranMp3Service: QuranMp3Service
    @JvmField var isServiceBound: Boolean = false
    /**
     * Assigned only when the download connection arrives; isDownloadBound tells whether it is
     * currently usable.
     */
    lateinit var quranMp3ServiceDownload: QuranMp3ServiceDownload
    @JvmField var isDownloadBound: Boolean = false
    // set while this screen shows a running download (read by DownloadCancelClickListener)
    @JvmField var isDownloading: Boolean = false

    // Mini Player
    @JvmField var isPlaying: Boolean = false
    @JvmField var isLoading: Boolean = false
    /**
     * Becomes true on the first reveal, and nothing here sets it back, so the view lookup and
     * slide animation run at most once per activity instance.
     */
    private var isMiniPlayerVisible: Boolean = false
    /**
     * Looked up only when the mini player is first shown; updateMiniPlayer is reached only after
     * isMiniPlayerVisible is true, which is set after these are assigned.
     */
    private lateinit var miniPlayerContainer: ConstraintLayout
    private lateinit var miniPlayerTvNowPlaying: MaterialTextView
    private lateinit var miniPlayerPlayBtn: ImageView
    private lateinit var miniPlayerProgressIndicator: CircularProgressIndicator

    // Recycler View
    lateinit var trackAdapter: TrackListAdapter

    // Search
    private lateinit var searchView: SearchView
    private lateinit var menuSearch: MenuItem

    // Current Surah Info
    @JvmField var currentAyah: Int = 1
    private var currentSurah: Int = 1

    // For Save Search Query
    private var searchQuery: String = ""

    // Service Connection
    private val serviceConnection = object : ServiceConnection {
        // The cast holds only for a binder from this process's QuranMp3Service. Callbacks are set
        // before notifyCallbacks, so whatever it reports reaches this activity.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as QuranMp3Service.LocalBinder
            quranMp3Service = binder.getService()
            isServiceBound = true
            quranMp3Service.callbacks = this@QuranMp3TrackActivity
            // Load current playback state
            quranMp3Service.notifyCallbacks()
        }

        // Called only when the service's process goes away, not on unbindService, so onStop clears
        // the flag itself.
        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceBound = false
        }
    }

    /**
     * Registers this activity as the download listener as soon as the download service connects.
     */
    @JvmField val downloadServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as QuranMp3ServiceDownload.LocalBinder
            quranMp3ServiceDownload = binder.getService()
            isDownloadBound = true
            quranMp3ServiceDownload.quranMp3DownloadCallbacks = this@QuranMp3TrackActivity
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isDownloadBound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.quran_mp3_track_activity)

        // Status & Navigation Bar Color
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
        }

        // ToolBar
        val trackToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(trackToolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Premium Logo
        premiumLogo = findViewById(R.id.toolbar_premium_logo)

        // Recycler View
        val trackRecyclerView = findViewById<RecyclerView>(R.id.track_recycler_view)
        val trackLayoutManager = LinearLayoutManager(this)
        val trackItemDivider =
                DividerItemDecoration(this, trackLayoutManager.orientation)
        trackRecyclerView.layoutManager = trackLayoutManager
        trackRecyclerView.addItemDecoration(trackItemDivider)

        trackAdapter = TrackListAdapter(this)
        trackRecyclerView.adapter = trackAdapter

        // Scroll to the requested surah
        val surahNumber = intent.getIntExtra("surah_number", 0)
        if (surahNumber > 0) {
            trackRecyclerView.postDelayed(
                    ScrollToPositionTask(trackRecyclerView, surahNumber), 100
            )
        }

        // Ads
        val premiumPrefs = getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE)
        val isPremium = premiumPrefs.getBoolean("is_premium", false)
        if (!isPremium) {

            AdManager.loader.run {
                // Add Custom Ads
                addCustomAd(this@QuranMp3TrackActivity, findViewById<FrameLayout>(R.id.banner_ad_layout))
                // Banner Ads
                loadBanner(this@QuranMp3TrackActivity, findViewById<FrameLayout>(R.id.banner_ad_layout))
            }
        }
    }

    /**
     * Assigns menuSearch and searchView, which onOptionsItemSelected needs; item clicks come only
     * after the menu exists, so both are set by then.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_toolbar_track, menu)

        menuSearch = menu.findItem(R.id.track_toolbar_menu_option_search)
        searchView = menuSearch.actionView as SearchView

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The saved query is read from the adapter before expanding, and the listeners are attached
     * before setQuery, so the restored text with submit true reaches TrackSearchListener like a
     * typed search. SearchView submits only non-empty text, so an empty saved query just opens the
     * field.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.track_toolbar_menu_option_search -> {
                val queryText = trackAdapter.searchQuery
                menuSearch.expandActionView()
                searchView.queryHint = getString(R.string.track_toolbar_menu_option_search)
                searchView.setOnQueryTextListener(TrackSearchListener(this))
                searchView.setQuery(queryText, true)
                searchView.setOnCloseListener(SearchCloseListener(this))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs on every return to the screen, so a premium status changed elsewhere shows or hides the
     * logo the next time the screen appears.
     */
    override fun onResume() {
        super.onResume()
        // BannerAds
        AdManager.loader.resumeAds()

        // For Premium Feature
        val premiumPrefs = getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE)
        val isPremium = premiumPrefs.getBoolean("is_premium", false)

        if (isPremium) {
            premiumLogo.visibility = View.VISIBLE
        } else {
            premiumLogo.visibility = View.GONE
        }
    }

    /**
     * Starting, not only binding, keeps both services alive after onStop unbinds. On O and later
     * the playback service is started with startForegroundService, which requires it to call
     * startForeground shortly after. The download service is started plainly and goes foreground
     * only when a download begins with totalCount 0.
     */
    override fun onStart() {
        super.onStart()

        val serviceIntent = Intent(this, QuranMp3Service::class.java)

        // Check version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }

        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        val downloadIntent = Intent(this, QuranMp3ServiceDownload::class.java)
        startService(downloadIntent)

        bindService(downloadIntent, downloadServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // Unbinding here pairs with the binds in onStart, so each visible session binds once.
        // A bind whose connection has not arrived yet is released too, so it never connects to
        // this stopped screen.
        unbindService(serviceConnection)
        isServiceBound = false

        unbindService(downloadServiceConnection)
        isDownloadBound = false

        super.onStop()
    }

    override fun onDestroy() {
        // Banner Ads
        AdManager.loader.destroyAds()
        super.onDestroy()
    }

    override fun onPause() {
        // BannerAds
        AdManager.loader.pauseAds()
        super.onPause()
    }

    /**
     * Stores the reported state, then refreshes the mini player if it is already shown, or reveals
     * it when playing or loading while the service is bound. A paused state before the first
     * reveal leaves it hidden. The last three arguments are not used here.
     */
    override fun onPlaybackStateChanged(
            isPlaying: Boolean,
            isLoading: Boolean,
            currentAyah: Int,
            currentSurah: Int,
            lastPlayFavoriteIndex: Int,
            lastPlayFrom: Int,
            lastPlayLyric: Int
    ) {
        this.isPlaying = isPlaying
        this.isLoading = isLoading
        this.currentAyah = currentAyah
        this.currentSurah = currentSurah

        if (isMiniPlayerVisible) {
            updateMiniPlayer()
        } else {
            // For example, isPlaying false and isLoading true with the service bound reveals the
            // player in its loading look; both false skips this block.
            if (!isMiniPlayerVisible && (isPlaying || isLoading) && isServiceBound) {
                miniPlayerContainer = findViewById(R.id.mini_player_container)
                miniPlayerTvNowPlaying = findViewById(R.id.mini_player_tv_now_playing)
                miniPlayerPlayBtn = findViewById(R.id.mini_player_btn_play)
                miniPlayerProgressIndicator = findViewById(R.id.mini_player_progressbar)

                // beginDelayedTransition is called before the visibility change so that the change
                // is animated: a 400 ms slide from the bottom, limited to the container.
                val slideTransition = Slide(Gravity.BOTTOM)
                slideTransition.setDuration(400)
                slideTransition.addTarget(miniPlayerContainer)
                TransitionManager.beginDelayedTransition(
                        miniPlayerContainer.parent as ViewGroup,
                        slideTransition
                )

                miniPlayerContainer.visibility = View.VISIBLE
                miniPlayerTvNowPlaying.setOnClickListener(MiniPlayerClickListener(this, 2))
                miniPlayerPlayBtn.setOnClickListener(PlayerOrStoreClickListener(this, 2))

                isMiniPlayerVisible = true
                updateMiniPlayer()
            }
        }
    }

    /**
     * isPlaying takes precedence over isLoading. Playing shows the now-playing title, the progress
     * indicator and a pause icon. Loading shows the same title and pause icon without the
     * indicator. Any other state shows the paused title and a play icon.
     */
    private fun updateMiniPlayer() {
        when {
            this.isPlaying -> {
                val contentTitle = "${this.getString(R.string.quran_mp3_now_playing)}\n${QuranData.tamilSurahNames[currentSurah - 1]}"
                miniPlayerTvNowPlaying.text = contentTitle
                miniPlayerProgressIndicator.visibility = View.VISIBLE
                miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
            }
            this.isLoading -> {
                val contentTitle = "${this.getString(R.string.quran_mp3_now_playing)}\n${QuranData.tamilSurahNames[currentSurah - 1]}"
                miniPlayerTvNowPlaying.text = contentTitle
                miniPlayerProgressIndicator.visibility = View.GONE
                miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
            }
            else -> {
                val contentTitle = "${this.getString(R.string.quran_mp3_paused)}\n${QuranData.tamilSurahNames[currentSurah - 1]}"
                miniPlayerTvNowPlaying.text = contentTitle
                miniPlayerProgressIndicator.visibility = View.GONE
                miniPlayerPlayBtn.setImageResource(R.drawable.ic_baseline_play_circle_filled_24)
            }
        }
    }

    /**
     * Clears isDownloading at once and looks up the views on the calling thread. runOnUiThread
     * then runs DownloadProgressTask immediately if already on the main thread, and posts it
     * otherwise.
     */
    private fun hideDownloadProgress(surahNumber: Int) {
        isDownloading = false
        val progressContainer: ConstraintLayout =
                findViewById(R.id.quran_mp3_track_download_progress_layout)
        val progressCounterTV: MaterialTextView =
                findViewById(R.id.quran_mp3_track_download_tv_progress)

        runOnUiThread(
                DownloadProgressTask(
                        progressCounterTV,
                        this,
                        progressContainer,
                        surahNumber
                )
        )
    }

    /**
     * Writes straight to a view, so it must be called on the main thread; percent is shown as
     * given, so 37 becomes "37%".
     */
    override fun onDownloadProgress(percent: Int) {
        val progressCounterTV: MaterialTextView =
                findViewById(R.id.quran_mp3_track_download_tv_progress)
        progressCounterTV.text = "$percent%"
    }

    /**
     * Builds the two-line wait message from the 1-based surahNumber, attaches the cancel handler,
     * shows the panel and only then sets isDownloading. It touches views directly, so it needs the
     * main thread.
     */
    override fun onDownloadStarted(surahNumber: Int) {
        val progressContainer: ConstraintLayout =
                findViewById(R.id.quran_mp3_track_download_progress_layout)
        val progressTextViewPleaseWait: MaterialTextView =
                findViewById(R.id.quran_mp3_track_download_tv_please_wait)
        val progressButtonCancel: ImageView =
                findViewById(R.id.quran_mp3_track_download_btn_cancel)

        progressTextViewPleaseWait.text =
                "${this.getString(R.string.message_please_wait)}\n${this.getString(R.string.quran_mp3_track_message_downloading_audio)} ${QuranData.tamilSurahNames[surahNumber-1]}"

        progressButtonCancel.setOnClickListener(CancelDownloadClickListener(this))

        progressContainer.visibility = View.VISIBLE
        isDownloading = true
    }

    /**
     * Completion and error share one hiding path; an error only adds a short toast first.
     */
    override fun onDownloadComplete(surahNumber: Int) {
        hideDownloadProgress(surahNumber)
    }

    override fun onDownloadError(surahNumber: Int) {
        Toast.makeText(this, this.getString(R.string.message_error), Toast.LENGTH_SHORT)
                .show()
        hideDownloadProgress(surahNumber)
    }

    companion object {
        private const val unusedFlag = 0
    }
}
