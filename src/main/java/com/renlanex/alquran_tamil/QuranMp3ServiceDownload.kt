/*
 * Runs one surah audio download at a time as a bound service, and reports it through a
 * notification and a listener. A client binds, takes the instance from LocalBinder, sets
 * quranMp3DownloadCallbacks and calls startDownload. startDownload checks the network, sets
 * isDownloading, posts a DownloadStartedRunnable to the main thread, may go foreground, and hands
 * an AyahDownloadTask to a single-thread executor together with this service and two IntRef
 * holders. updateProgress and showFinishedNotification rewrite notification 909, and
 * cancelDownload tears the work down. startDownload refuses a second start while isDownloading is
 * true.
 */
package com.renlanex.alquran_tamil

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import kotlin.jvm.internal.Ref.IntRef as Counter

import app.quran.ui.AyahDownloadTask
import app.quran.ui.DownloadStartedRunnable
import app.quran.ui.MyAppData as QuranData

import java.net.HttpURLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QuranMp3ServiceDownload : Service() {

    // Binder
    private val binder = LocalBinder()

    // Download Listener
    @JvmField var quranMp3DownloadCallbacks: DownloadListener? = null

    /**
     * Events for a bound screen; surahNumber is the 1-based surah being downloaded.
     */
    interface DownloadListener {
        fun onDownloadProgress(percent: Int)
        fun onDownloadStarted(surahNumber: Int)
        fun onDownloadError(surahNumber: Int)
        fun onDownloadComplete(surahNumber: Int)
    }

    // Download Notification
    private val notificationId = 909
    /**
     * Both builders post to this channel; on Android O and later the channel's settings, not the
     * builder's sound or priority, decide how a notification alerts.
     */
    private val channelId = "ch909"
    private val channelName = "General"
    /**
     * Assigned only in startDownload when totalCount is 0 and in showFinishedNotification;
     * updateProgress reads both, so one of those must run first or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManagerCompat: NotificationManagerCompat

    /**
     * Set true in startDownload before the task is queued; in this class only cancelDownload
     * clears it, and while it is true startDownload returns at once.
     */
    @JvmField var isDownloading: Boolean = false
    /**
     * cancelDownload disconnects whatever connection is stored here and then clears it; null means
     * there is nothing to disconnect.
     */
    @JvmField var connection: HttpURLConnection? = null
    /**
     * A fresh executor is made on each start; cancelDownload calls shutdownNow on the latest one,
     * so a start must have assigned it first.
     */
    private lateinit var downloadExecutor: ExecutorService

    companion object {
        const val defaultValue = 0
    }

    /**
     * Gives bound clients in the same process a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): QuranMp3ServiceDownload = this@QuranMp3ServiceDownload
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        // A download still running is cancelled, so its executor thread ends with the service.
        if (isDownloading) cancelDownload()
        if (!isDownloading) {
            stopSelf()
        }
        super.onDestroy()
    }
    /**
     * Starts a download only when a network is up and none is running; otherwise it returns with
     * no callback and no notification. totalCount seeds the progress holder and also picks the
     * foreground path: only 0 builds and shows the progress notification, so a call with
     * totalCount 5 stays in the background and leaves notificationBuilder as it was. startAyah
     * seeds the ayah holder, while endAyah, surahNumber and the stored reciter id go to the task
     * unchanged.
     */
    fun startDownload(surahNumber: Int, startAyah: Int, endAyah: Int, totalCount: Int) {
        // Checking the network connection
        val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On Android M and later, only a cellular, Wi-Fi or VPN transport on the active network
        // counts; no active network or no capabilities gives false. Older versions use
        // NetworkInfo.isConnected.
        val isConnected: Boolean =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

                    (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false) ||
                            (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                ?: false) ||
                            (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                ?: false)
                } else {
                    connectivityManager.activeNetworkInfo?.isConnected ?: false
                }

        if (!isConnected || isDownloading ) return

        // IntRef holders are mutable boxes, so the task gets these same objects and any change it
        // makes to element shows through these references.
        var downloadProgress = Counter()

        downloadProgress.element = totalCount
        val currentAyah = Counter()

        currentAyah.element = startAyah

        // Show Progress counter text view on UI thread
        isDownloading = true
        // The flag is set before anything is posted, so a second startDownload during setup
        // already returns early. The runnable runs later on the main looper, not inside this call.
        val runnable = DownloadStartedRunnable(this, surahNumber)
        val handler = Handler(Looper.getMainLooper())
        handler.post(runnable)

        // Set Notification when download start
        if(totalCount==0) {
            // Intent when Notification is clicked
            val audioIntent = Intent(this, SplashActivity::class.java)
            // These extras are what SplashActivity receives when the notification is tapped;
            // CLEAR_TOP clears activities above an existing instance of the target instead of
            // stacking a new one.
            audioIntent.putExtra("target", "activity_quran_mp3")
            audioIntent.putExtra("next_target", "activity_track")
            audioIntent.putExtra("surah", surahNumber)
            audioIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            // Request code 808 and the same target class are used again in
            // showFinishedNotification, so with FLAG_UPDATE_CURRENT both share one PendingIntent
            // whose extras the latest call replaces. From Android S a mutability flag must be
            // given, hence FLAG_IMMUTABLE.
            val startIntent =
                    PendingIntent.getActivity(this, 808, audioIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    })

            // surahNumber is 1-based: surah 1 reads index 0 of tamilSurahNames, and 0 or a number
            // past the end of the list throws.
            val contentTitle = "${this.getString(R.string.quran_mp3_track_message_downloading_audio)} ${QuranData.tamilSurahNames[surahNumber-1]}"

            // Progress starts at 0 of a fixed maximum of 100, the same maximum updateProgress
            // uses. Silent with no sound, so repeated updates do not alert; auto-cancel is off, so
            // a tap does not dismiss it.
            notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.mipmap.ic_launcher_round)
                setContentTitle(contentTitle)
                setContentText("0%")
                setProgress(100, 0, false)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setSound(null, AudioManager.STREAM_NOTIFICATION)
                setContentIntent(startIntent)
                setAutoCancel(false)
                setSilent(true)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }

            // Channels exist only from Android O. Creating a channel id that already exists keeps
            // its importance and sound and updates only the name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel =
                        NotificationChannel(channelId, channelName, importance).apply {
                            description = "Channel Al Qur'an MP3"
                        }

                // Register the channel with the system
                val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

            notificationManagerCompat = NotificationManagerCompat.from(this)
            // Puts the service in the foreground under id 909, so updateProgress later updates
            // this same notification in place.
            startForeground(notificationId, notificationBuilder.build())
        }

        // The reciter id comes from private preferences; a missing key falls back to the default
        // given here.
        val qoriPrefs = getSharedPreferences("sp_qori", Context.MODE_PRIVATE)
        val qoriId = qoriPrefs.getString("qori_id", "ar.alafasy")

        // Start Download
        downloadExecutor = Executors.newSingleThreadExecutor()
        downloadExecutor.execute(AyahDownloadTask(qoriId, currentAyah, this, downloadProgress, surahNumber, endAyah))
    }
    /**
     * Rewrites notification 909 in place, with percentage set against a maximum of 100: 42 shows
     * "42%" and a bar at 42.
     */
    fun updateProgress(percentage: Int) {
        notificationBuilder.setContentText("$percentage%")
        notificationBuilder.setProgress(100, percentage, false)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }
    /**
     * Disconnecting first closes the socket, so a blocking read fails. shutdownNow then interrupts
     * the worker and drops queued work. Only after that is the notification removed and the flag
     * cleared, so a new start is accepted.
     */
    fun cancelDownload() {
        connection?.disconnect()
        connection = null
        downloadExecutor.shutdownNow()
        stopForeground(true)
        isDownloading = false
    }

    /**
     * Ends the foreground state and removes the progress notification, then posts a separate
     * tap-to-open notification under the same id. Before O it uses the default notification sound,
     * and it dismisses itself when tapped.
     */
    fun showFinishedNotification(surahNumber: Int) {

        stopForeground(true)

        // Intent when Notification is clicked
        val clickIntent = Intent(this, SplashActivity::class.java)
        clickIntent.putExtra("target", "activity_quran_mp3")
        clickIntent.putExtra("next_target", "activity_track")
        clickIntent.putExtra("surah", surahNumber)
        clickIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP


        val startIntent =
                PendingIntent.getActivity(this, 808, clickIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                })


        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Joins the downloading text, the surah name and the finish text into one title, with the
        // same 1-based indexing as startDownload.
        val contentTitle = "${this.getString(R.string.quran_mp3_track_message_downloading_audio)} ${QuranData.tamilSurahNames[surahNumber-1]} " +
                "${this.getString(R.string.quran_mp3_track_message_download_audio_finish)}"
        notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher_round)
            setContentTitle(contentTitle)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
            setContentIntent(startIntent)
            setAutoCancel(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        // On O and later this channel requests no sound, but if ch909 was already created in
        // startDownload, the settings it got there remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                    NotificationChannel(channelId, channelName, importance).apply {
                        description = "Channel Al Qur'an MP3"
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        setSound(
                                null,
                                AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                        .build()
                        )
                    }

            // Register the channel with the system
            val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Assigned again here, so a finished notification can be posted even when startDownload
        // never took the foreground path.
        notificationManagerCompat = NotificationManagerCompat.from(this)

        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }
}
