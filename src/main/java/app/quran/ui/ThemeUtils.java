/*
 * Reads the theme and premium flags and sets window colours through one shared helper instance.
 * Dark mode comes either from the system configuration or from the "is_dark" flag in "sp_theme".
 * Premium status is read from the same "sp_premium_status" store that BillingManager writes.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Objects;

public final class ThemeUtils {
    public static final ThemeHelper helper = new ThemeHelper();

    public static final class ThemeHelper {
        public final boolean isSystemDarkMode(final Context context){
            // Masking uiMode keeps only the night bits, so a configuration with UI_MODE_NIGHT_YES
            // set gives true.
            final int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            final Boolean darkMode;
            switch(nightMode){
                case Configuration.UI_MODE_NIGHT_NO:
                    darkMode = Boolean.FALSE;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    darkMode = Boolean.TRUE;
                    break;
                default:
                    darkMode = null;
            }

            // When night mode is undefined, darkMode is null and requireNonNull throws
            // NullPointerException instead of returning.
            Objects.requireNonNull(darkMode);
            return darkMode;
        }

        public final boolean isDarkMode(final Context context){
            final SharedPreferences prefs = context.getSharedPreferences("sp_theme", Context.MODE_PRIVATE);
            final boolean is_dark = prefs.getBoolean("is_dark", false);
            return is_dark;
        }

        public final boolean isPremium(final Activity context){
            final SharedPreferences prefs = context.getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE);
            final boolean is_premium = prefs.getBoolean("is_premium", false);
            return is_premium;
        }

        public final void applyStatusBarColor(final Activity context){
            // Black status and navigation bars are set only below API 23; on M and newer the
            // method returns without touching the window.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                return;
            }
            final int black = 0xFF000000;
            context.getWindow().setStatusBarColor(black);
            context.getWindow().setNavigationBarColor(black);
        }
    }
}
