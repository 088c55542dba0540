/*
 * Turns each incoming Firebase Cloud Messaging message that carries a notification payload into a
 * local notification, and ignores data-only messages. The title and body come from the
 * notification part; target, surah and ayat come from the data part, or default to the main screen
 * and zeros when there is no data. Tapping the notification starts SplashActivity in a fresh task
 * with those three values as string extras. On Android O and later, the channel is created before
 * each notification is posted.
 */
package com.renlanex.alquran_tamil

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFCMService : FirebaseMessagingService() {

    /**
     * New registration tokens are ignored: nothing is sent or stored.
     */
    override fun onNewToken(token: String) {}

    // Called when message is received.
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Get data from FCM
        remoteMessage.notification?.let {
            // getting values
            val title: String = it.title.toString()
            // As with the title, toString() turns a missing body into the text "null" rather than
            // an empty string.
            val message: String = it.body.toString()

            var target: String
            var surahNumber: String
            var ayatNumber: String
            // When any data is present, each key is read on its own, so a missing key becomes the
            // string "null"; for example, data {target=activity_quran, surah=2} gives ayat "null".
            if (remoteMessage.data.isNotEmpty()) {
                target = remoteMessage.data["target"].toString()
                surahNumber =
                    remoteMessage.data["surah"].toString()
                ayatNumber =
                    remoteMessage.data["ayat"].toString()
            } else {
                target = "activity_main"
                surahNumber = "0"
                ayatNumber = "0"
            }

            // Open SplashActivity when
            // user taps on notification
            val intent = Intent(this, SplashActivity::class.java)
            // All three extras are strings, so the receiving screen must parse surah and ayat
            // itself.
            intent.putExtra("target", target)
            intent.putExtra("surah", surahNumber)
            intent.putExtra("ayat", ayatNumber)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Added to CLEAR_TOP; CLEAR_TASK takes effect only together with NEW_TASK, so the
            // open activities are cleared rather than stacked under the new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            // API 31 (S) and later require an explicit mutability flag on a PendingIntent. With
            // UPDATE_CURRENT and the fixed request code 70, each new message rewrites the extras
            // of the same pending intent.
            val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    this, 70, intent, pendingFlag
                )

            // Create a notification builder
            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Priority, sound and visibility on the builder apply below O; from O on, the
            // channel's importance and sound govern. setAutoCancel removes the notification when
            // it is tapped.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(
                this,
                this.getString(R.string.app_firebase_notification_ch)
            )
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // If Android Version is Oreo+
            // then setup with notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not change its importance or
                // sound, so these values take effect only the first time the channel is created.
                val channel =
                    NotificationChannel(
                        this.getString(R.string.app_firebase_notification_ch),
                        "General",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                channel.description = "Notification"
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.setSound(
                    soundUri,
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .build()
                )
                val notificationManager: NotificationManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }

            // Finally show the notification
            val notificationManager: NotificationManagerCompat =
                NotificationManagerCompat.from(this)
            // With a fixed id, each message replaces the notification still shown from the
            // previous one instead of adding another.
            val notificationId = 1
            notificationManager.notify(notificationId, builder.build())
        }
    }
}
