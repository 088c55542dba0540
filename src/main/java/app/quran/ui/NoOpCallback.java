package app.quran.ui;

/**
 * Shared callback instance whose invocation does nothing.
 */
public final class NoOpCallback extends rd.b_2 implements qd.a_2<Object> {
   public static final NoOpCallback instance = new NoOpCallback();

   @Override
   public final void a() {
   }
}
