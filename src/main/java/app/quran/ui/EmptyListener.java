/*
 * A do-nothing callback for the mobile ads SDK's initialization: it only checks that the status it
 * receives is non-null, then ignores it.
 */
package app.quran.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyListener implements OnInitializationCompleteListener {
   /**
    * One shared instance is created at class load, so callers can pass it without allocating.
    */
   public static final EmptyListener instance;

   static {
      EmptyListener listener = new EmptyListener();
      instance = listener;
   }

   @Override
   public final void onInitializationComplete(InitializationStatus it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }
}
