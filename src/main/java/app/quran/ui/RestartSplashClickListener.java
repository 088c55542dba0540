package app.quran.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renlanex.alquran_tamil.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol restart splash dari dialog
public final class RestartSplashClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity context;
    public RestartSplashClickListener(AlertDialog dialog, Activity context) {
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Tutup dialog lalu buka ulang SplashActivity
        dialog.dismiss();
        Intent intent = new Intent(context, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK, with FLAG_ACTIVITY_NEW_TASK that it needs, clears the old
        // task, so SplashActivity starts the app afresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
