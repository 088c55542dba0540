package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.jvm.internal.Ref;

/**
 * Downloads the ayat files of one surah, from currentAyah to endAyah, into filesDir/<ayat>.mp3,
 * where QuranMp3Service plays them instead of streaming. The audio base comes from "audio_url" in
 * sp_qori, as for the player. Runs on the download service's executor.
 */
public final class AyahDownloadTask implements Runnable {
    public final String qoriId;
    public final Ref.IntRef currentAyah;
    public final QuranMp3ServiceDownload service;
    public final Ref.IntRef downloadProgress;
    public final int surahNumber;
    public final int endAyah;

    /**
     * currentAyah and downloadProgress are shared holders that this task advances in place, so
     * whoever holds the same refs sees where it stopped.
     */
    public AyahDownloadTask(String qoriId, Ref.IntRef currentAyah, QuranMp3ServiceDownload service, Ref.IntRef downloadProgress, int surahNumber, int endAyah) {
        this.qoriId = qoriId;
        this.currentAyah = currentAyah;
        this.service = service;
        this.downloadProgress = downloadProgress;
        this.surahNumber = surahNumber;
        this.endAyah = endAyah;
    }

    @Override
    public final void run() {
        // run() is on a worker thread; callbacks and UI work are posted through this main-thread
        // handler.
        Handler handler = new Handler(Looper.getMainLooper());
        String audioUrl = service.getSharedPreferences("sp_qori", Context.MODE_PRIVATE).getString("audio_url", "https://cdn.islamic.network/quran/audio/64/");
        // downloadProgress counts the files done; the total is the whole range of this surah
        int total = endAyah - currentAyah.element + 1 + downloadProgress.element;
        for (; currentAyah.element <= endAyah; currentAyah.element++) {
            // The file is named by the global ayat number only.
            File file = new File(service.getFilesDir(), currentAyah.element + ".mp3");
            try {
                // The URL is audio_url + qoriId + "/" + ayat + ".mp3", so audio_url must end with
                // "/".
                HttpURLConnection connection = (HttpURLConnection) new URL(audioUrl + qoriId + "/" + currentAyah.element + ".mp3").openConnection();
                // kept on the service so that cancelDownload can disconnect a running transfer
                service.connection = connection;
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                // also a RuntimeException: cancelDownload may disconnect in the middle of a call.
                // A partial file would be played as if it were downloaded
                file.delete();
                // After cancelDownload the failure is the cancel itself, not an error to report.
                // cancelDownload runs whole on the main thread, so the flag is read there.
                handler.post(() -> {
                    if (service.isDownloading) {
                        service.isDownloading = false;
                        service.stopForeground(true);
                        new DownloadErrorRunnable(service, surahNumber).run();
                    }
                });
                return;
            }
            // A cancel seen here returns before the counters advance, so currentAyah still names
            // this ayat although its file is written.
            if (!service.isDownloading) {
                return;
            }
            downloadProgress.element++;
            // Integer division rounds down: 3 of 7 files gives 42.
            int percent = downloadProgress.element * 100 / total;
            service.updateProgress(percent);
            handler.post(new DownloadProgressUpdateRunnable(service, percent));
        }
        // Reached only when every ayat in the range was written; a failure or a cancel returns
        // earlier.
        SharedPreferences.Editor editor = service.getSharedPreferences("sp_download_audio", Context.MODE_PRIVATE).edit();
        editor.putBoolean(String.valueOf(surahNumber), true);
        editor.apply();
        service.isDownloading = false;
        service.showFinishedNotification(surahNumber);
        handler.post(() -> service.quranMp3DownloadCallbacks.onDownloadComplete(surahNumber));
    }
}
