package util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast; posted with runOnUiThread by billing callbacks that may run off the UI
 * thread.
 */
public final class ShowMessageRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    // The callers always pass 3; the toast is the same whatever the kind.
    public final int kind;

    public ShowMessageRunnable(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        // Stored but never read by run.
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A toast must be created on a looper thread, which is why callers post this with
        // runOnUiThread.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
