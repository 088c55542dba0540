/*
 * Fans a signal out to every listener in the given set.
 */
package app.engine;

import java.util.Set;

public final class ForEachObserver extends ListenerSet implements SignalListener {
    public ForEachObserver(Set set) {
        super(set);
    }

    @Override
    public final void onSignal() {
        // Each listener in the set must be a SignalListener, or the cast fails.
        forEachListener(listener -> ((SignalListener) listener).onSignal());
    }
}
