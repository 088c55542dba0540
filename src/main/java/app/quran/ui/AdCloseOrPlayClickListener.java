package app.quran.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

/**
 * Shared click handler: 0 is the close "x" of the custom ad, which offers premium in the general
 * dialog; 1 is the player's play/pause button.
 */
public final class AdCloseOrPlayClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public AdCloseOrPlayClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Inflated with no parent; setView on the builder makes the dialog its parent.
                View layout = View.inflate(activity, R.layout.view_dialog_general, null);
                ((MaterialTextView) layout.findViewById(R.id.dialog_title)).setText(R.string.view_my_ad_close_dialog_title);
                ((MaterialTextView) layout.findViewById(R.id.dialog_message)).setText(R.string.view_my_ad_close_dialog_message);
                FrameLayout container = layout.findViewById(R.id.dialog_banner_ad);
                // One banner view serves every dialog, and a view can have only one parent, so
                // adding it while still attached would throw.
                View banner = AdManager.dialogBannerAd;
                if (banner != null) {
                    // A cancelled dialog leaves the shared banner attached: take it out first.
                    if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
                    container.addView(banner);
                }
                AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setView(layout).create();
                // The buttons are wired after show(); they only need the dialog and container
                // references.
                dialog.show();
                // Yes clears the banner, closes the dialog and starts the subscription; No only closes.
                layout.findViewById(R.id.dialog_btn_positive).setOnClickListener(new DismissAndLoadClickListener(container, dialog, activity));
                layout.findViewById(R.id.dialog_btn_negative).setOnClickListener(new MultiTargetClickListener(container, dialog, 0));
                return;
            }
            // Any kind other than 0 lands here and casts the activity, so it must be a
            // QuranMp3Activity.
            default: {
                QuranMp3Activity player = (QuranMp3Activity) activity;
                // Only while bound: idle plays the saved ayat from its source, anything else pauses.
                if (player.serviceBound) {
                    if (!player.isPlaying() && !player.isPaused()) {
                        player.quranMp3Service.play(player.getLastPlayAyat(), player.getLastPlayFrom());
                    } else {
                        player.quranMp3Service.pause();
                    }
                }
            }
        }
    }
}
