/*
 * Keeps an overlay's view client aligned with reported bounds by moving it to the top-left corner
 * of each new rectangle.
 */
package app.engine;

import android.graphics.Rect;

public final class BoundsListener implements BoundsEventListener {
    public final AdContainer overlay;

    public BoundsListener(AdContainer overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onBoundsChanged(BoundsEvent bounds) {
        ViewClient client = overlay.getViewClient();
        Rect rect = bounds.rect;
        ((DefaultViewClient) client).updatePosition(rect.left, rect.top);
    }
}
