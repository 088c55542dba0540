/*
 * Callable that reports whether external storage is currently mounted; one shared instance is
 * exposed.
 */
package app.engine;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class ExternalStorageMountedCheck implements Callable {
    public static final ExternalStorageMountedCheck INSTANCE = new ExternalStorageMountedCheck();

    @Override
    public final Object call() {
        // Returns a Boolean: true only when Environment reports the state string "mounted".
        return "mounted".equals(Environment.getExternalStorageState());
    }
}
