package actions;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.R;
import com.renlanex.alquran_tamil.SettingsActivity;

/**
 * "Share this app" in the settings: sends the share message with the store link as plain text,
 * as MenuItemClickListener mode 0 does from the main screen. kind is the number the caller passes.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public ShareClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Message and store link are joined with one space into a single text extra.
        String shareText = activity.getString(R.string.setting_share_app_message) + " " + activity.getString(R.string.app_url_playstore);
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
        shareIntent.setType("text/plain");
        // A chooser with a null title makes the system picker appear every time instead of going
        // straight to a default app.
        activity.startActivity(Intent.createChooser(shareIntent, null));
    }
}
