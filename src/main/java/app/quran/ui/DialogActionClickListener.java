/*
 * Handles the action button of two dialogs, with the constructor chosen deciding the branch: the
 * MainActivity constructor sets mode 0 and the QuranMp3Activity one sets mode 1. Mode 0 clears the
 * dialog's container and dismisses it. It records a review and opens the store link only when no
 * review is recorded yet, and finishes MainActivity in every case. Mode 1 stores that the audio
 * screen's first run is over and closes the dialog.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.renlanex.alquran_tamil.MainActivity;
import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol aksi di dialog (review di MainActivity, pertama kali di QuranMp3Activity)
public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final FrameLayout container;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public DialogActionClickListener(FrameLayout container, androidx.appcompat.app.AlertDialog dialog, MainActivity activity) {
        this.mode = 0;
        this.container = container;
        this.dialog = dialog;
        this.activity = activity;
    }
    public DialogActionClickListener(QuranMp3Activity activity, FrameLayout container, androidx.appcompat.app.AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.container = container;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) activity;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                container.removeAllViews();
                dialog.dismiss();
                // Tandai sudah di-review lalu buka halaman Play Store
                if (!mainActivity.isAlreadyReviewed()) {
                    mainActivity.getSharedPreferences("sp_reviewed", 0).edit().putBoolean("already_reviewed", true).apply();
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW")
                            .setData(Uri.parse(mainActivity.getString(R.string.app_url_playstore))));
                }
                mainActivity.finish();
                return;
            default:
                Context mp3Activity = (QuranMp3Activity) activity;
                Intrinsics.checkNotNullParameter(mp3Activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The 0 passed to getSharedPreferences is MODE_PRIVATE; writing is_first_time as
                // false here is what marks the first run as done.
                mp3Activity.getSharedPreferences("sp_audio", 0).edit().putBoolean("is_first_time", false).apply();
                container.removeAllViews();
                dialog.dismiss();
                return;
        }
    }
}
