/*
 * Runs the recitation player screen: it starts and binds QuranMp3Service, registers itself as the
 * service's playback callback and redraws the now-playing text, control icons and optional
 * per-ayat text list from the state the service reports. Saved player state is read from the
 * "sp_audio" preferences in onResume, and onPlaybackStateChanged overwrites those same fields.
 * Views and the list adapter are built in onCreate before onStart binds the service, because the
 * callbacks and onServiceConnected touch those lateinit views. The ayat text is parsed from a
 * bundled raw JSON file into a list that the adapter shares. A bottom sheet stages lyric settings
 * in mutable holders passed to its listener classes.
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
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.NextClickListener
import actions.ShowLyricClickListener
import app.quran.ui.ActionClickListener
import app.quran.ui.PlayerOrStoreClickListener
import app.quran.ui.AdCloseOrPlayClickListener
import app.quran.ui.AdManager
import app.quran.ui.DialogActionClickListener
import app.quran.ui.LyricCheckedListener
import app.quran.ui.LyricHighlightRunnable
import app.quran.ui.LyricListAdapter
import app.quran.ui.LyricSaveClickListener
import app.quran.ui.LyricTypeCheckListener
import app.quran.ui.MyAppData as QuranData
import app.quran.ui.RepeatClickListener
import app.quran.ui.SheetDismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.recyclerview.widget.DividerItemDecoration
import java.io.InputStream
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class QuranMp3Activity : AppCompatActivity(), QuranMp3Service.PlaybackCallbacks {

    /**
     * Assigned in onResume from "sp_audio", the same preference file that holds the first-time
     * flag read in onCreate.
     */
    lateinit var audioPrefs: SharedPreferences

    // Player state
    @JvmField var isShuffle: Boolean = false
    @JvmField var isRepeat: Boolean = false
    var isPlaying: Boolean = false
    var isPaused: Boolean = false
    /**
     * Positions are 1-based. lastPlaySurah is reduced by one to index tamilSurahNames, so surah 2
     * reads index 1.
     */
    var lastPlayAyat: Int = 1
    var lastPlaySurah: Int = 1
    var lastPlayLyric: Int = 1
    var lastPlaySurahFavorite: Int = 0
    /**
     * Only 0 and 1 are matched when building the now-playing text; any other value leaves the text
     * unchanged.
     */
    var lastPlayFrom: Int = 0
    @JvmField var lyricEnabled: Boolean = false
    /**
     * Either "arabic" or "translation" in showLyricSettings, and also used directly as the JSON
     * key read for each ayat in loadLyric.
     */
    @JvmField var lyricType: String = "arabic"

    /**
     * Initialized only in onServiceConnected; reading it earlier throws
     * UninitializedPropertyAccessException, which is why onBackPressed checks serviceBound first.
     */
    lateinit var quranMp3Service: QuranMp3Service
    @JvmField var serviceBound: Boolean = false

    // Views
    lateinit var premiumLogo: ImageView
    lateinit var lyricRecyclerView: RecyclerView
    lateinit var quranMp3Logo: ImageView
    lateinit var showLyricButton: MaterialButton
    lateinit var nowPlayingText: MaterialTextView
    lateinit var progressIndicator: CircularProgressIndicator
    lateinit var playButton: ImageView
    lateinit var nextButton: ImageView
    lateinit var prevButton: ImageView
    lateinit var shuffleButton: ImageView
    lateinit var repeatButton: ImageView

    // Lyric Stuff
    lateinit var lyricData: ArrayList<String>
    lateinit var layoutManagerLyric: LinearLayoutManager
    /**
     * Shares the lyricData list instance, so loadLyric fills that list in place and then notifies
     * the adapter.
     */
    private lateinit var adapterLyric: LyricListAdapter

    /**
     * Starts the service as well as binding it, so it keeps running after onStop unbinds. On API
     * 26 and later the platform expects a service started with startForegroundService to call
     * startForeground shortly afterwards.
     */
    private fun bindPlayerService() {
        val serviceIntent = Intent(this, QuranMp3Service::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
        // The connection result arrives later, asynchronously, in
        // serviceConnection.onServiceConnected.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unbind in onStop, so each visible period holds exactly one binding.
        bindPlayerService()
    }

    override fun onStop() {
        // Unbinding also releases a bind whose connection has not arrived yet, so it never
        // connects to this stopped screen.
        unbindService(serviceConnection)
        serviceBound = false
        super.onStop()
    }

    /**
     * Reads the raw resource named "surah" plus lastPlaySurah (surah 2 gives "surah2"), parses it
     * as UTF-8 JSON and copies each ayat's field named by type into lyricData. It then swaps the
     * logo for the list and scrolls to lastPlayLyric.
     */
    fun loadLyric(type: String) {

        // Load surah data bundled in the app
        val fileName = "surah$lastPlaySurah"
        // getIdentifier returns 0 when no such resource exists, and openRawResource then throws
        // Resources.NotFoundException.
        val fileId = resources.getIdentifier(fileName, "raw", packageName)
        val inputStream: InputStream = resources.openRawResource(fileId)
        val length: Int = inputStream.available()
        val buffer = ByteArray(length)
        while (inputStream.read(buffer) != -1) {
        }
        inputStream.close()
        val jsonSurah = String(buffer, StandardCharsets.UTF_8)


        // Clear existing data
        lyricData.clear()

        // Expects the shape {"data":{"ayat":[{...}]}}. getJSONObject, getJSONArray and getString
        // throw JSONException when a key is missing.
        val jsonObject = JSONObject(jsonSurah)

        val dataObj = jsonObject.getJSONObject("data")
        val ayatArray = dataObj.getJSONArray("ayat")
        for (i in 0 until ayatArray.length()) {

            val ayatObj = ayatArray.getJSONObject(i)
            // List index i holds ayat i + 1, which is why scrollLyricTo subtracts one.
            lyricData.add(ayatObj.getString(type))

        }

        quranMp3Logo.visibility = View.GONE
        showLyricButton.visibility = View.GONE

        lyricRecyclerView.visibility = View.VISIBLE

        // The type is set before notifyDataSetChanged so that rebinding rows sees the new type.
        adapterLyric.lyricType = type
        adapterLyric.notifyDataSetChanged()

        scrollLyricTo(lastPlayLyric)

    }

    /**
     * Builds a settings sheet whose controls start from the current lyricEnabled and lyricType.
     * Edits go into shared holders that the switch, radio group and Save listeners all receive;
     * Cancel and Save each also get the dialog.
     */
    fun showLyricSettings() {
        val bottomSheetLayout = View.inflate(this, R.layout.quran_mp3_bs_setting_lyric, null)
        val switchEnable = bottomSheetLayout.findViewById<SwitchMaterial>(R.id.quran_mp3_setting_lyric_switch_enable)
        val rbGroup = bottomSheetLayout.findViewById<RadioGroup>(R.id.quran_mp3_setting_lyric_rb_group)
        val rbTypeArabic = bottomSheetLayout.findViewById<RadioButton>(R.id.quran_mp3_setting_lyric_rb_option_arabic)
        val rbTypeTranslation = bottomSheetLayout.findViewById<RadioButton>(R.id.quran_mp3_setting_lyric_rb_option_translation)
        val btnCancel = bottomSheetLayout.findViewById<MaterialButton>(R.id.quran_mp3_setting_lyric_btn_cancel)
        val btnSave = bottomSheetLayout.findViewById<MaterialButton>(R.id.quran_mp3_setting_lyric_btn_save)
        val bottomSheetDialog = BottomSheetDialog(this)

        bottomSheetDialog.setContentView(bottomSheetLayout)
        bottomSheetDialog.dismissWithAnimation = true
        bottomSheetDialog.window!!.setDimAmount(0.25f)
        // Back presses and outside taps do not dismiss the sheet; it closes through its buttons'
        // listeners.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()

        // Enable
        if (lyricEnabled) {
            switchEnable.isChecked = true
            rbTypeArabic.isEnabled = true
            rbTypeTranslation.isEnabled = true
        } else {
            switchEnable.isChecked = false
            rbTypeArabic.isEnabled = false
            rbTypeTranslation.isEnabled = false
        }

        // Type
        if (lyricType == "arabic") {
            rbTypeArabic.isChecked = true
        } else if (lyricType == "translation") {
            rbTypeTranslation.isChecked = true
        }

        // Ref holders are mutable boxes, so a change made by one listener is seen by the others
        // and by Save. The sheet works on these copies rather than on the fields directly.
        val pendingLyricEnabled = Ref.BooleanRef().apply { element = lyricEnabled }
        val pendingLyricType = Ref.ObjectRef<String>().apply { element = lyricType }

        switchEnable.setOnCheckedChangeListener(LyricCheckedListener(pendingLyricEnabled, rbTypeArabic, rbTypeTranslation, this, pendingLyricType))
        rbGroup.setOnCheckedChangeListener(LyricTypeCheckListener(pendingLyricType, this, pendingLyricEnabled))
        btnCancel.setOnClickListener(SheetDismissClickListener(this, bottomSheetDialog))
        btnSave.setOnClickListener(LyricSaveClickListener(this, pendingLyricEnabled, pendingLyricType, bottomSheetDialog))
    }

    // Button UI
    override fun onPlaybackStateChanged(isPlaying: Boolean, isPaused: Boolean, currentAyat: Int, currentSurah: Int, lastPlaySurahFavorite: Int, lastPlayFrom: Int, lastPlayLyric: Int) {

        // Copies every value the service reports into the fields first, so later reads (the surah
        // name index, the lyric position, onBackPressed) use the service's view of the state.
        this.isPlaying = isPlaying
        this.isPaused = isPaused
        this.lastPlayAyat = currentAyat
        this.lastPlaySurah = currentSurah
        this.lastPlaySurahFavorite = lastPlaySurahFavorite
        this.lastPlayLyric = lastPlayLyric
        this.lastPlayFrom = lastPlayFrom

        // Three cases: playing, paused flag set, or neither. For example, isPlaying true,
        // lastPlayFrom 1 and surah 3 produce the now-playing line, the favorite line and
        // tamilSurahNames[2].
        if (isPlaying) {

            when (lastPlayFrom) {
                0 -> {
                    nowPlayingText.text = "${
                        getString(R.string.quran_mp3_now_playing)
                    }\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                }
                1 -> {
                    nowPlayingText.text = "${
                        getString(R.string.quran_mp3_now_playing)
                    }\n${getString(R.string.quran_mp3_now_playing_favorite)}\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                }
            }

            playButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)
            // The progress indicator is visible only in the playing branch; both other branches
            // hide it at the end.
            progressIndicator.visibility = View.VISIBLE

        } else {

            if (isPaused) {

                when (lastPlayFrom) {
                    0 -> {
                        nowPlayingText.text = "${getString(R.string.quran_mp3_now_playing)}\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                    }
                    1 -> {
                        nowPlayingText.text = "${getString(R.string.quran_mp3_now_playing)}\n${getString(R.string.quran_mp3_now_playing_favorite)}\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                    }
                }

                playButton.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24)

            } else {

                when (lastPlayFrom) {
                    0 -> {
                        nowPlayingText.text = "${getString(R.string.quran_mp3_paused)}\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                    }
                    1 -> {
                        nowPlayingText.text = "${getString(R.string.quran_mp3_paused)}\n${getString(R.string.quran_mp3_now_playing_favorite)}\n${QuranData.tamilSurahNames[this.lastPlaySurah - 1]}"
                    }
                }

                playButton.setImageResource(R.drawable.ic_baseline_play_circle_filled_24)
            }

            progressIndicator.visibility = View.GONE
        }

        // The icons follow this activity's own fields, loaded from preferences in onResume, not
        // any callback argument.
        if (this.isShuffle) {
            shuffleButton.setImageResource(R.drawable.ic_baseline_shuffle_on_24)
        } else {
            shuffleButton.setImageResource(R.drawable.ic_baseline_shuffle_24)
        }

        if (this.isRepeat) {
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_on_24)
        } else {
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24)
        }


        // Lyric position 1 rereads the whole file for lastPlaySurah, so the text of a newly
        // started surah is loaded and the list jumps to its top. Any other position only moves the
        // highlight, for example ayat 5 to 6.
        if (lyricEnabled) {
            if (this.lastPlayLyric == 1) {
                loadLyric(lyricType)
            } else {
                scrollLyricTo(this.lastPlayLyric)
            }
        }
    }

    /**
     * All lateinit views and the adapter are assigned here, before onStart binds the service whose
     * callbacks use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.quran_mp3_activity)

        // Below API 23 the status and navigation bars are painted black.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.window.statusBarColor = Color.BLACK
            getWindow().navigationBarColor = Color.BLACK
        }


        // Toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        premiumLogo = findViewById(R.id.toolbar_premium_logo)

        // Init Views
        quranMp3Logo = findViewById(R.id.quran_mp3_img_logo)
        showLyricButton = findViewById(R.id.quran_mp3_btn_show_lyric)

        nowPlayingText = findViewById(R.id.quran_mp3_tv_now_playing)
        playButton = findViewById(R.id.quran_mp3_btn_play)
        nextButton = findViewById(R.id.quran_mp3_btn_next)
        prevButton = findViewById(R.id.quran_mp3_btn_prev)
        shuffleButton = findViewById(R.id.quran_mp3_btn_shuffle)
        repeatButton = findViewById(R.id.quran_mp3_btn_repeat)
        progressIndicator = findViewById(R.id.quran_mp3_progress_indicator)

        // Lyric
        lyricRecyclerView = findViewById(R.id.quran_mp3_rv_lyric)
        // User drag scrolling is disabled in both directions, so the list moves only through
        // scrollLyricTo.
        layoutManagerLyric = object : LinearLayoutManager(this, VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
        // This instance must stay the one held by the adapter; loadLyric clears and refills it
        // rather than replacing it.
        lyricData = ArrayList()
        val lyricDivider = DividerItemDecoration(lyricRecyclerView.context, layoutManagerLyric.orientation)
        adapterLyric = LyricListAdapter(this, lyricData)

        lyricRecyclerView.layoutManager = layoutManagerLyric
        lyricRecyclerView.addItemDecoration(lyricDivider)
        lyricRecyclerView.adapter = adapterLyric

        // Ads for non-premium users
        val sharedPrefsPremiumStatus: SharedPreferences = getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE)
        val premiumStatus: Boolean = sharedPrefsPremiumStatus.getBoolean("is_premium", false)

        if (!premiumStatus) {

            AdManager.loader.addCustomAd(this, findViewById(R.id.banner_ad_layout))
            AdManager.loader.loadBanner(this, findViewById(R.id.banner_ad_layout))
            AdManager.loader.loadDialogBanner(this)
            AdManager.loader.loadInterstitial(this)

        }

        // Dialog shown when the user uses this audio service for the first time
        val firstTimePrefs = getSharedPreferences("sp_audio", Context.MODE_PRIVATE)
        // Defaults to true, so the notice appears until "is_first_time" is stored as false;
        // nothing in this class writes it.
        val isFirstTime: Boolean = firstTimePrefs.getBoolean("is_first_time", true)
        if (isFirstTime) {

            // Init Views
            val dialogView = View.inflate(this, R.layout.view_dialog_general, null)
            val dialogTitle: MaterialTextView = dialogView.findViewById(R.id.dialog_title)
            val dialogMessage: MaterialTextView = dialogView.findViewById(R.id.dialog_message)
            dialogTitle.text = getString(R.string.quran_mp3_message_streaming_title)
            dialogMessage.text = getString(R.string.quran_mp3_message_streaming_message)
            val dialogBannerAdLayout: FrameLayout = dialogView.findViewById(R.id.dialog_banner_ad)
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the shared dialog banner is detached from any earlier parent first.
            AdManager.dialogBannerAd?.let { dialogBanner ->
                (dialogBanner.parent as? ViewGroup)?.removeView(dialogBanner)
                dialogBannerAdLayout.addView(dialogBanner)
            }
            val materialAlertDialogBuilder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
            materialAlertDialogBuilder.setView(dialogView)
            materialAlertDialogBuilder.setCancelable(false)
            val alertDialog: androidx.appcompat.app.AlertDialog = materialAlertDialogBuilder.create()
            alertDialog.show()
            val buttonOK: MaterialButton = dialogView.findViewById(R.id.dialog_btn_positive)
            val buttonCancel: MaterialButton = dialogView.findViewById(R.id.dialog_btn_negative)
            buttonOK.text = getString(R.string.btn_ok)
            buttonCancel.text = getString(R.string.btn_cancel)
            // The notice shows only the OK button, whose listener receives the dialog and the
            // banner container.
            buttonCancel.visibility = View.GONE

            buttonOK.setOnClickListener(DialogActionClickListener(this, dialogBannerAdLayout, alertDialog))

        }

        // Lets a caller open the track list straight away. "activity_track" forwards surah_number
        // (0 when absent) with FLAG_ACTIVITY_CLEAR_TOP; any other value or no extra does nothing.
        val nextTarget = this.intent.getStringExtra("next_target")
        if (nextTarget != null) {
            when (nextTarget) {
                "activity_track" -> {
                    val surahNumber: Int = this.intent.getIntExtra("surah_number", 0)
                    val activityIntent = Intent(this, QuranMp3TrackActivity::class.java)
                    activityIntent.putExtra("surah_number", surahNumber)
                    activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(activityIntent)
                }
            }

        }


    }


    /**
     * Called after the service connects and from outside with the chosen settings. Disabled
     * restores the logo and show-lyric button and hides the list; enabled reloads the text.
     */
    fun updateLyricVisibility(lyricEnabled: Boolean, lyricType: String) {

        if (lyricEnabled) {
            loadLyric(lyricType)
        } else {
            // Visibility as Default
            quranMp3Logo.visibility = View.VISIBLE
            showLyricButton.visibility = View.VISIBLE

            lyricRecyclerView.visibility = View.GONE
        }

    }

    /**
     * Converts the 1-based ayat to a 0-based adapter position, so position 7 scrolls to index 6.
     * The highlight is posted to run after the scroll has been laid out.
     */
    fun scrollLyricTo(position: Int) {
        lyricRecyclerView.scrollToPosition(position - 1)
        lyricRecyclerView.post(LyricHighlightRunnable(this, position))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The service is stopped only when it is bound and neither playing nor paused. A bound
        // service stays alive until its last unbind, which onStop does right after.
        if (!isPlaying && !isPaused && serviceBound) quranMp3Service.stopSelf()

    }

    override fun onResume() {

        super.onResume()

        // Defaults are 1 for ayat, surah and lyric and 0 for favorite and source. The next
        // onPlaybackStateChanged call can overwrite these values.
        this.audioPrefs = getSharedPreferences("sp_audio", Context.MODE_PRIVATE)
        this.lastPlayAyat = this.audioPrefs.getInt("last_play_ayat", DEFAULT_VALUE + 1)
        this.lastPlaySurah = this.audioPrefs.getInt("last_play_surah", DEFAULT_VALUE + 1)
        this.lastPlayLyric = this.audioPrefs.getInt("last_play_lyric", DEFAULT_VALUE + 1)
        this.lastPlaySurahFavorite = this.audioPrefs.getInt("last_play_surah_favorite", DEFAULT_VALUE)
        this.lastPlayFrom = this.audioPrefs.getInt("last_play_from", DEFAULT_VALUE)
        this.lyricEnabled = this.audioPrefs.getBoolean("lyric_enable", false)
        // The non-null default covers a missing key.
        this.lyricType = this.audioPrefs.getString("lyric_type", "arabic")!!
        this.isShuffle = this.audioPrefs.getBoolean("shuffle", false)
        this.isRepeat = this.audioPrefs.getBoolean("repeat", false)

        // Listeners are recreated on every resume with this activity and a 0 or 1 constant.
        showLyricButton.setOnClickListener(ShowLyricClickListener(this, DEFAULT_VALUE + 1))

        playButton.setOnClickListener(AdCloseOrPlayClickListener(this, DEFAULT_VALUE + 1))
        nextButton.setOnClickListener(NextClickListener(this, DEFAULT_VALUE + 1))
        prevButton.setOnClickListener(PlayerOrStoreClickListener(this, DEFAULT_VALUE))
        shuffleButton.setOnClickListener(ActionClickListener(this, DEFAULT_VALUE + 1))
        repeatButton.setOnClickListener(RepeatClickListener(this))

        // Pro Logo Visibility
        val sharedPrefsPremiumStatus: SharedPreferences = getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE)
        val premiumStatus: Boolean = sharedPrefsPremiumStatus.getBoolean("is_premium", false)
        // The premium logo uses the same preference key that decides whether ads load in onCreate.
        if (premiumStatus) premiumLogo.visibility = View.VISIBLE else premiumLogo.visibility = View.GONE

        // Ad pause, resume and destroy follow the matching activity lifecycle calls.
        AdManager.loader.resumeAds()

    }

    override fun onPause() {
        AdManager.loader.pauseAds()
        super.onPause()
    }

    override fun onDestroy() {

        AdManager.loader.destroyAds()
        super.onDestroy()
    }

    // Service Connection
    private val serviceConnection = object : ServiceConnection {

        // The cast to LocalBinder assumes the service runs in this process. Callbacks are
        // registered before notifyCallbacks so the current state is pushed at once, and lyric
        // visibility then applies the values loaded in onResume.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

            val binder = service as QuranMp3Service.LocalBinder
            quranMp3Service = binder.getService()
            serviceBound = true
            quranMp3Service.callbacks = this@QuranMp3Activity
            quranMp3Service.notifyCallbacks()
            updateLyricVisibility(lyricEnabled, lyricType)
        }

        // The platform calls this only when the service's process dies unexpectedly, not on
        // unbindService; callbacks is not cleared here.
        override fun onServiceDisconnected(name: ComponentName?) {

            serviceBound = false
        }
    }

    // Toolbar
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_toolbar_quran_mp3, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Both menu ids open the same track screen, reusing an existing instance through
            // FLAG_ACTIVITY_CLEAR_TOP.
            R.id.quran_mp3_toolbar_menu_option_track, R.id.quran_mp3_toolbar_menu_option_track1 -> {
                startActivity(Intent(this, QuranMp3TrackActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
                true
            }
            R.id.quran_mp3_toolbar_menu_option_audio_favorite -> {
                startActivity(Intent(this, QuranMp3FavoriteActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
                true
            }
            R.id.quran_mp3_toolbar_menu_option_lyric -> {
                showLyricSettings()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    companion object{
        /**
         * Base for the preference defaults and listener constants; DEFAULT_VALUE + 1 gives the
         * 1-based starting position.
         */
        const val DEFAULT_VALUE = 0
    }

}
