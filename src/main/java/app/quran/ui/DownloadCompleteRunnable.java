package app.quran.ui;

import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;

/**
 * Forwards a progress value to the download callbacks; it is a Runnable so it can be posted to
 * another thread.
 */
public final class DownloadCompleteRunnable implements Runnable{
    public final QuranMp3ServiceDownload downloadService;
    public final int progress;

    public DownloadCompleteRunnable(final QuranMp3ServiceDownload downloadService, final int progress){
        this.downloadService = downloadService;
        this.progress = progress;
    }

    @Override
    public final void run(){
        // Despite the class name, this reports progress through onProgress, not a completion call.
        downloadService.quranMp3DownloadCallbacks.onDownloadProgress(progress);
    }
}
