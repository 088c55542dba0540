/*
 * Plays recitation audio one ayat at a time as a foreground service, either through the whole list
 * of surahs or only through the surahs stored as favorites. A bound client gets the instance
 * through LocalBinder, sets callbacks and calls play or pause. play resolves the surah for the
 * ayat, saves the position, updates the notification and loads a local or streamed file.
 * onPrepared starts the audio, and onCompletion picks the next ayat from the repeat and shuffle
 * settings. Audio focus, phone calls and headphone unplugging pause playback through pause, and a
 * focus gain can resume it.
 */
package com.renlanex.alquran_tamil

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.quran.ui.MyAppData
import app.quran.ui.PhoneCallListener
import java.io.File
import java.util.Collections
import kotlin.random.Random

/**
 * The service is its own listener for player preparation, completion and errors and for audio
 * focus changes, so all of them share the same state fields.
 */
class QuranMp3Service : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Created on the first play call, and released and set to null in onError and onDestroy, so
     * the next play builds a fresh player.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null

    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManagerCompat: NotificationManagerCompat

    private val notificationId = 777
    /**
     * Built from the id, which gives "ch777", and used for both the builder and the channel.
     */
    private val channelId = "ch" + notificationId

    private var wifiLock: WifiManager.WifiLock? = null

    /**
     * Assigned only in onStartCommand, while play and the favorite lists read them, so the service
     * must have been started and not only bound before play is called.
     */
    private lateinit var spAudio: SharedPreferences
    private lateinit var spQori: SharedPreferences
    private lateinit var spAudioFavorite: SharedPreferences

    /**
     * True from play until onPrepared starts the audio. pause sets it back to false.
     */
    var playRequested: Boolean = false
    /**
     * True only after onPrepared has started the player, and false again after any pause.
     */
    var isPlaying: Boolean = false
    /**
     * The five lastPlay values are restored from sp_audio in onStartCommand, written back by play,
     * and sent out by notifyCallbacks.
     */
    var lastPlayAyat: Int = 1
    private var lastPlaySurah: Int = 1
    private var lastPlayFrom: Int = 0
    private var lastPlayFavoriteIndex = 0
    private var lastPlayLyric = 1

    /**
     * Must be set by the bound client before play, pause or an error runs, since notifyCallbacks
     * uses it without a check.
     */
    lateinit var callbacks: PlaybackCallbacks

    /**
     * Gathers every value stored in the favorites preferences, ignores their keys, casts each
     * value to Int and sorts ascending. Each value serves as a one-based surah number.
     */
    fun listFavoriteNumber() = arrayListOf<Int>().apply {
        for ((_, value) in spAudioFavorite.all) {
            add(value as Int)
        }
        if (size > 1) Collections.sort(this)
    }
    /**
     * Gives the start ayat of each favorite in the same sorted order, so index i here matches
     * index i of listFavoriteNumber. For favorites 2 and 5 it returns the start of the second and
     * fifth entries of LIST_SURAH_START_AYAT.
     */
    fun listFavoriteStartAyat() = arrayListOf<Int>().apply {
        val favoriteNumbers = listFavoriteNumber()
        for (j in favoriteNumbers.indices) {
            add(MyAppData.LIST_SURAH_START_AYAT[favoriteNumbers[j] - 1])
        }
    }

    @Suppress("DEPRECATION")
    private var audioManager: AudioManager? = null

    /**
     * Set when a noisy broadcast or a transient focus loss pauses playback, and cleared by play
     * and onStartCommand. A later AUDIOFOCUS_GAIN replays the last ayat only while it is set.
     */
    @JvmField var resumeAfterInterruption = false

    @Suppress("DEPRECATION")
    private var telephonyManager: TelephonyManager? = null
    @Suppress("DEPRECATION")
    private var phoneStateListener: PhoneCallListener? = null

    private var audioFocusRequest: android.media.AudioFocusRequest? = null

    private var telephonyCallback: PhoneCallStateCallback? = null
    /**
     * The stored callback hands call-state changes to the PhoneCallListener set at registration.
     */
    class PhoneCallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener {
        /**
         * Starts as a no-op and is replaced in onCreate before the callback is registered.
         */
        var callback: (Int) -> Unit = {}

        override fun onCallStateChanged(state: Int) {
            callback(state)
        }
    }

    @JvmField var callActive = false

    /**
     * Shared by the player and the focus request, so both report media usage.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()

    /**
     * Each call carries a full snapshot of the playback state instead of a change, so a client can
     * redraw from one call.
     */
    interface PlaybackCallbacks {
        fun onPlaybackStateChanged(
            playRequested: Boolean,
            isPlaying: Boolean,
            lastPlayAyat: Int,
            lastPlaySurah: Int,
            lastPlayFavoriteIndex: Int,
            lastPlayFrom: Int,
            lastPlayLyric: Int
        )
    }

    /**
     * Lets a client in the same process call the service's methods directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): QuranMp3Service = this@QuranMp3Service
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        // An idle service stops itself once its last client unbinds. If audio is playing or
        // loading, it keeps running.
        return if (!playRequested && !isPlaying) {
            stopSelf()
            super.onUnbind(intent)
        } else {
            super.onUnbind(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // A tap on the notification opens the splash screen with a target extra, and CLEAR_TOP
        // reuses an activity that is already in the task.
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("target", "activity_quran_mp3")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Android 12 and later requires a mutability flag on every PendingIntent.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)

        notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSilent(true)
            .setSound(null, AudioManager.STREAM_MUSIC)
            .setContentIntent(pendingIntent)
            .setOngoing(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Notification channels exist only from Android 8. The channel has no sound, so status
        // updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Audio",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Channel Al Qur'an MP3"
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setSound(null, AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build())
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }

        notificationManagerCompat = NotificationManagerCompat.from(this)
        val notification = notificationBuilder.build()
        // Enters the foreground right away with an untitled notification. onStartCommand and play
        // fill in the title later through updateNotification.
        startForeground(notificationId, notification)

        // Setup PhoneCallListener with API-level handling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // Without the phone-state permission no call listener is registered on Android 12 and
            // later, so calls do not reach PhoneCallListener.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                telephonyCallback = PhoneCallStateCallback()
                // A new PhoneCallListener is built for each call-state change and given no phone
                // number.
                telephonyCallback!!.callback = { PhoneCallListener(this).onCallStateChanged(it, null) }
                telephonyManager!!.registerTelephonyCallback(mainExecutor, telephonyCallback!!)
            }
        } else {
            @Suppress("DEPRECATION")
            phoneStateListener = PhoneCallListener(this)
            @Suppress("DEPRECATION")
            telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            @Suppress("DEPRECATION")
            telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }

        // Register BECOMING_NOISY receiver
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Unregistered in onDestroy. The receiver exists before this line runs, because property
        // initializers run at construction.
        registerReceiver(becomingNoisyReceiver, filter)
    }

    private val becomingNoisyReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: android.content.Context, intent: Intent) {
            // Unplugging headphones pauses only if something is playing or loading, and marks the
            // pause for a later resume.
            if (mediaPlayer != null && (playRequested || isPlaying)) {
                pause()
                resumeAfterInterruption = true
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start request, so the saved position is reloaded each time. This would
        // overwrite in-memory values that play has changed but whose apply has not been written
        // yet.
        spAudio = getSharedPreferences("sp_audio", Context.MODE_PRIVATE)
        spAudioFavorite = getSharedPreferences("sp_favorite_audio", Context.MODE_PRIVATE)
        spQori = getSharedPreferences("sp_qori", Context.MODE_PRIVATE)
        lastPlayAyat = spAudio.getInt("last_play_ayat", 1)
        lastPlaySurah = spAudio.getInt("last_play_surah", 1)
        lastPlayFrom = spAudio.getInt("last_play_from", 0)
        lastPlayFavoriteIndex = spAudio.getInt("last_play_surah_favorite", 0)
        lastPlayLyric = spAudio.getInt("last_play_lyric", 1)

        val status = if (isPlaying || playRequested) {
            getString(R.string.quran_mp3_now_playing)
        } else {
            getString(R.string.quran_mp3_paused)
        }

        // Guards the index below against a stored surah of 0 or less. For a stored 0 the title
        // uses entry 0.
        if (lastPlaySurah < 1) lastPlaySurah = 1

        updateNotification(
            status,
            MyAppData.LIST_SURAH_NAME[lastPlaySurah - 1]
        )

        resumeAfterInterruption = false

        // The notification is refreshed on each start, showing Now Playing if audio is active or
        // loading and Paused otherwise.
        return super.onStartCommand(intent, flags, startId)
    }

    // ------------------ API-level compatible requestAudioFocus ------------------
    @Suppress("DEPRECATION")
    private fun requestAudioFocus(): Int {
        // A new AudioFocusRequest replaces the previous one on each call, so abandonAudioFocus
        // releases only the latest request.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = android.media.AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this)
                .build()
            // Because delayed gain is accepted, the result can be DELAYED as well as GRANTED or
            // FAILED.
            audioManager!!.requestAudioFocus(audioFocusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    // ------------------ API-level compatible abandonAudioFocus ------------------
    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        // Does nothing if focus was never requested, because audioManager is set only in
        // requestAudioFocus.
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let { audioManager!!.abandonAudioFocusRequest(it) }
            } else {
                @Suppress("DEPRECATION")
                audioManager!!.abandonAudioFocus(this)
            }
        }
    }
    // ----------------------------------------------------------------------------

    private fun updateNotification(status: String, surahName: String) {
        // Reuses the single builder and notification id, so each call replaces the visible
        // notification.
        notificationBuilder.setContentTitle(status)
        notificationBuilder.setContentText(surahName)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    fun notifyCallbacks() {
        callbacks.onPlaybackStateChanged(
            playRequested, isPlaying, lastPlayAyat, lastPlaySurah,
            lastPlayFavoriteIndex, lastPlayFrom, lastPlayLyric
        )
    }

    /**
     * from 0 plays through all surahs and from 1 through the favorites. ayat is a global ayat
     * number, which also names the mp3 file.
     */
    fun play(ayat: Int, from: Int) {
        // The wifi lock is created only when there is none. pause() releases it but
        // keeps the object, so a later play acquires that same lock again.
        if (wifiLock == null) {
            wifiLock = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "mylock")
        }
        // Acquired only when not held, because WifiLock counts references by default and an extra
        // acquire would need an extra release.
        if (wifiLock?.isHeld == false) wifiLock?.acquire()

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioAttributes(audioAttributes)
            mediaPlayer?.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnErrorListener(this)
        }

        // Reset returns a reused player to the idle state, so setDataSource can be called again.
        mediaPlayer?.reset()

        // A refused focus request is retried once; if the second is refused too, nothing plays
        // and the player shows paused.
        if (requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // A DELAYED result on the retry is not FAILED, so playback goes ahead while focus
            // arrives later through onAudioFocusChange.
            if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                pause()
                return
            }
        }

        resumeAfterInterruption = false

        playRequested = true
        isPlaying = false
        lastPlayAyat = ayat
        lastPlayFrom = from
        when (from) {
            0 -> {
                // Keeps the last surah whose start is at or below the ayat. With starts 1, 8, 294
                // and ayat 10, i=0 gives surah 1 and i=1 gives surah 2, while 294 is too high, so
                // the surah stays 2. lastPlayLyric resets to 1 only when the ayat is exactly a
                // surah start.
                for (i in MyAppData.surahNumbers.indices) {
                    if (lastPlayAyat >= MyAppData.LIST_SURAH_START_AYAT[i]) lastPlaySurah = i + 1
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[i]) lastPlayLyric = 1
                }
            }
            1 -> {
                // The same scan runs over the sorted favorites. lastPlayFavoriteIndex becomes the
                // last favorite whose start is at or below the ayat, and lastPlaySurah becomes
                // that favorite's surah number. An ayat below every favorite start leaves both
                // unchanged.
                for (i in listFavoriteNumber().indices) {
                    if (lastPlayAyat >= listFavoriteStartAyat()[i]) {
                        lastPlayFavoriteIndex = i
                        lastPlaySurah = listFavoriteNumber()[lastPlayFavoriteIndex]
                    }
                    if (lastPlayAyat == listFavoriteStartAyat()[i]) lastPlayLyric = 1
                }
            }
        }

        updateNotification(
            getString(R.string.quran_mp3_now_playing),
            MyAppData.LIST_SURAH_NAME[lastPlaySurah - 1]
        )
        // Saved before loading, so a restart through onStartCommand resumes at this ayat even if
        // loading fails.
        with(spAudio.edit()) {
            putInt("last_play_ayat", lastPlayAyat)
            putInt("last_play_surah", lastPlaySurah)
            putInt("last_play_surah_favorite", lastPlayFavoriteIndex)
            putInt("last_play_lyric", lastPlayLyric)
            putInt("last_play_from", lastPlayFrom)
            apply()
        }

        // Sent with playRequested true and isPlaying false, so a client can show a loading state
        // until onPrepared.
        notifyCallbacks()

        val path = "$filesDir/$lastPlayAyat.mp3"
        // A downloaded file in internal storage is used in preference to streaming and is prepared
        // synchronously on the calling thread.
        if (File(path).exists()) {
            val uri = Uri.parse(path)
            mediaPlayer!!.setDataSource(this, uri)
            mediaPlayer!!.prepare()
        } else {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

            // From Android 6 the active network's transports decide. Older versions use the
            // deprecated connected flag.
            val isOnline: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network == null) {
                    false
                } else {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    // A network counts as online only if it has cellular, wifi or VPN transport.
                    // A network that is gone by now has no capabilities and counts as offline.
                    capabilities?.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                }
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo != null && networkInfo.isConnected
            }

            if (isOnline) {
                val audioUrl = buildString {
                    // The stream address is the base URL and reciter id from sp_qori, with
                    // defaults, followed by a slash and the ayat number. prepareAsync returns at
                    // once and onPrepared or onError follows.
                    append(spQori.getString("audio_url", "https://cdn.islamic.network/quran/audio/64/"))
                    append(spQori.getString("qori_id", "ar.alafasy"))
                    append("/")
                    append(lastPlayAyat)
                    append(".mp3")
                }
                mediaPlayer?.setDataSource(audioUrl)
                mediaPlayer?.prepareAsync()
            } else {
                // With no network and no local file, playback pauses and a short toast reports it.
                pause()
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(R.string.message_no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // A transient focus loss pauses with keepFocus, so the focus request stays registered and its
    // AUDIOFOCUS_GAIN can arrive.
    @JvmOverloads
    fun pause(keepFocus: Boolean = false) {
        // The player stays allocated in the stopped state. play calls reset on it before any
        // reuse.
        mediaPlayer?.stop()

        playRequested = false
        isPlaying = false

        if (!keepFocus) abandonAudioFocus()

        // The lock is released but kept, so play can acquire it again.
        if (wifiLock?.isHeld == true) {
            wifiLock?.release()
        }

        // The title uses lastPlaySurah - 1, so a surah value of 0 would fail here.
        updateNotification(
            getString(R.string.quran_mp3_paused),
            MyAppData.LIST_SURAH_NAME[lastPlaySurah - 1]
        )

        notifyCallbacks()
    }

    /**
     * Works on copies of the state and then calls play, which writes the real fields and saves
     * them. from and favIndex never change here.
     */
    override fun onCompletion(mp: MediaPlayer) {
        var ayat = lastPlayAyat
        var currentSurah = lastPlaySurah
        var from = lastPlayFrom
        var favIndex = lastPlayFavoriteIndex

        // The default next step is the following ayat. The lyric counter advances in place, and
        // play sets it back to 1 when the new ayat starts a surah.
        ayat++
        lastPlayLyric++

        when (lastPlayFrom) {
            0 -> {
                if (spAudio.getBoolean("repeat", false)) {
                    // START[currentSurah] is the start of the next surah, so the finished ayat is
                    // the last of its surah when it equals that start minus one. With starts 1 and
                    // 8, finishing ayat 7 of surah 1 makes repeat return to START[0], which is 1.
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[currentSurah] - 1)
                        ayat = MyAppData.LIST_SURAH_START_AYAT[currentSurah - 1]
                } else if (spAudio.getBoolean("shuffle", false)) {
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[currentSurah] - 1)
                        // At the end of a surah, shuffle jumps to the start of a random entry from
                        // index 0 to 113. Inside a surah it just moves to the next ayat.
                        ayat = MyAppData.LIST_SURAH_START_AYAT[Random.nextInt(114)]
                }
            }
            1 -> {
                if (spAudio.getBoolean("repeat", false)) {
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[currentSurah] - 1)
                        // With favorites, repeat restarts the current favorite surah, and shuffle
                        // jumps to a random favorite's start.
                        ayat = listFavoriteStartAyat()[favIndex]
                } else if (spAudio.getBoolean("shuffle", false)) {
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[currentSurah] - 1)
                        ayat = listFavoriteStartAyat()[Random.nextInt(listFavoriteNumber().size)]
                } else {
                    if (lastPlayAyat == MyAppData.LIST_SURAH_START_AYAT[currentSurah] - 1)
                        // Without repeat or shuffle the favorites play in sorted order. After the
                        // last favorite the value 6237 is chosen so that the check below fails and
                        // playback pauses.
                        ayat =
                            if (favIndex >= listFavoriteNumber().size - 1) 6237
                            else listFavoriteStartAyat()[favIndex + 1]
                }
            }
        }

        // Any ayat above 6236 ends playback with pause instead of loading another file.
        if (ayat <= 6236) {
            play(ayat, from)
        } else pause()
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call onCompletion and
     * playback stays paused on the same ayat.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // The failed player is released, so pause() has none to stop: stop() in the error state
        // reports one more error. The next play() makes a new player.
        mediaPlayer?.release()
        mediaPlayer = null
        pause()
        notifyCallbacks()
        return true
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Moves the state from loading to playing and tells the client.
        mediaPlayer?.start()

        playRequested = false
        isPlaying = true

        notifyCallbacks()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Ducking lowers the volume only while audio is playing. AUDIOFOCUS_GAIN restores full
            // volume.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (isPlaying) {
                    mediaPlayer?.setVolume(0.1f, 0.1f)
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pause(true)
                resumeAfterInterruption = true
            }

            // A permanent loss pauses and abandons focus, and leaves resumeAfterInterruption as it
            // was.
            AudioManager.AUDIOFOCUS_LOSS -> pause()

            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeAfterInterruption) {
                    // Restarts the same ayat from its beginning through play, which also clears
                    // the resume flag.
                    play(lastPlayAyat, lastPlayFrom)
                }
                mediaPlayer?.setVolume(1f, 1f)
            }
        }
    }

    /**
     * Frees the player, the call listener or callback, the wifi lock, the focus request and the
     * receiver, then leaves the foreground and removes the notification.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        if (phoneStateListener != null) {
            @Suppress("DEPRECATION")
            telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (telephonyCallback != null) {
                (getSystemService(TELEPHONY_SERVICE) as? TelephonyManager)?.unregisterTelephonyCallback(telephonyCallback!!)
            }
        }
        if (wifiLock?.isHeld == true) {
            wifiLock?.release()
        }
        abandonAudioFocus()
        unregisterReceiver(becomingNoisyReceiver)
        stopForeground(true)
        stopSelf()
        super.onDestroy()
    }
}
