package actions;

import android.view.View;

import com.renlanex.alquran_tamil.SettingsActivity;

import app.quran.ui.PlayerOrStoreClickListener;

/**
 * "Manage subscription" in the settings: opens the store's subscriptions page, which is
 * PlayerOrStoreClickListener's default kind, so the click is handed to it with the same kind.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public SubscriptionClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A fresh PlayerOrStoreClickListener is made per click; kind goes through as given, so
        // that listener decides what the click does.
        new PlayerOrStoreClickListener(activity, kind).onClick(view);
    }
}
