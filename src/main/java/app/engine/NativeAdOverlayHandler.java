/*
 * Event handler that hides the native ads overlay and marks it as not visible in the controller's
 * state.
 */
package app.engine;

import java.util.Map;
import java.util.Objects;

public final class NativeAdOverlayHandler implements AdEventHandler {
    public final OverlayController overlay;

    public NativeAdOverlayHandler(OverlayController overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        OverlayController controller = this.overlay;
        // The event source must be an AdContainer; the event map is not used.
        AdContainer container = (AdContainer) obj;
        Objects.requireNonNull(controller);
        AdLogger.info("Hiding native ads overlay.");
        // 8 is View.GONE, so the view is hidden and takes no layout space.
        container.getView().setVisibility(8);
        controller.state.overlayVisible = false;
    }
}
