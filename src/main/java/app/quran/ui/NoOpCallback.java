/*
 * A Kotlin zero-argument function that does nothing and returns Unit. The shared instance avoids
 * allocating a new one for each use.
 */
package app.quran.ui;

public final class NoOpCallback extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
   public static final NoOpCallback instance = new NoOpCallback();

   @Override
   public final Object invoke() {
      return kotlin.Unit.INSTANCE;
   }

   public NoOpCallback() {
      super(0);
   }
}
