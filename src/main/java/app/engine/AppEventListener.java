/*
 * Callback interface for receiving a named app event together with a Bundle of extra values.
 */
package app.engine;

import android.os.Bundle;

public interface AppEventListener {
    void onAppEvent(String name, Bundle extras);
}
