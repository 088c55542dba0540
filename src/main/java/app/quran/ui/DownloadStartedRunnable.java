/*
 * Wraps a download-started report with its progress value as a Runnable, calling the service's
 * callbacks only when it is run.
 */
package app.quran.ui;

import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;

public final class DownloadStartedRunnable implements Runnable{
    public final QuranMp3ServiceDownload downloadService;
    public final int progress;

    public DownloadStartedRunnable(final QuranMp3ServiceDownload downloadService, final int progress){
        this.downloadService = downloadService;
        this.progress = progress;
    }

    @Override
    public final void run(){
        downloadService.quranMp3DownloadCallbacks.onDownloadStarted(progress);
    }
}
