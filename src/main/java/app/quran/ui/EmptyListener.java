package app.quran.ui;

import l2.Intrinsics;

/**
 * Stateless listener that ignores its callback; one shared instance is enough.
 */
public final class EmptyListener implements f4.b_2 {
   public static final EmptyListener instance;

   static {
      EmptyListener listener = new EmptyListener();
      instance = listener;
   }

   @Override
   public final void a(f4.a_2 it) {
      Intrinsics.d(it, "it");
   }
}
