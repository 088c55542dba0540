package services;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.renlanex.alquran_tamil.R;

/**
 * The app's rater, handed out by FirebaseApp and started on each start of the main screen. It
 * counts the starts and, as long as the app is not reviewed (sp_reviewed/already_reviewed, set
 * by the exit dialog's review button), reminds the user on every fifth start to rate it.
 */
public final class StartupService {
    private final Context context;

    public StartupService(Context context) {
        this.context = context;
    }

    public final void start() {
        SharedPreferences prefs = context.getSharedPreferences("sp_reviewed", Context.MODE_PRIVATE);
        // Kept across launches; the first start counts as 1, so reminders come on starts 5, 10, 15
        // and so on.
        int starts = prefs.getInt("start_count", 0) + 1;
        // apply writes in the background, but later reads in this process already see the new
        // count.
        prefs.edit().putInt("start_count", starts).apply();
        if (!prefs.getBoolean("already_reviewed", false) && starts % 5 == 0) {
            Toast.makeText(context, R.string.main_dialog_close_app_title_review, Toast.LENGTH_LONG).show();
        }
    }
}
