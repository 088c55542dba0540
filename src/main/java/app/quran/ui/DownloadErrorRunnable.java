/*
 * Holds a download service and an integer when built, and on run forwards that integer unchanged
 * to the error callback of the service's download listener.
 */
package app.quran.ui;

import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports a failed download to the service's callbacks.
 */
public final class DownloadErrorRunnable implements Runnable {
    public final QuranMp3ServiceDownload service;
    public final int progress;

    /**
     * The progress value is not checked or changed here; it becomes the exact argument of
     * onDownloadError.
     */
    public DownloadErrorRunnable(QuranMp3ServiceDownload quranMp3ServiceDownload, int progress) {
        this.service = quranMp3ServiceDownload;
        this.progress = progress;
    }

    @Override
    public final void run() {
        QuranMp3ServiceDownload quranMp3ServiceDownload = this.service;
        int value = this.progress;
        int defaultValue = QuranMp3ServiceDownload.defaultValue;
        Intrinsics.checkNotNullParameter(quranMp3ServiceDownload, "this$0");
        QuranMp3ServiceDownload.DownloadListener downloadListener = quranMp3ServiceDownload.quranMp3DownloadCallbacks;
        // The listener must be assigned on the service before this runs; if it is still null,
        // running throws rather than silently dropping the error.
        if (downloadListener != null) {
            downloadListener.onDownloadError(value);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("quranMp3DownloadCallbacks");
            throw null;
        }
    }
}
