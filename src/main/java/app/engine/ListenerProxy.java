/*
 * Forwarding hub for ad callbacks, holding one slot per listener kind. Each callback locks this
 * object, reads its slot, and forwards the call only when the slot is non-null, so unset listeners
 * simply drop events.
 */
package app.engine;

import android.os.Bundle;

public final class ListenerProxy implements client.AdActionListener, AppEventListener, fullscreen.FullScreenListener, InfoEventListener, fullscreen.RewardListener {
    /**
     * Slots are public and may be assigned or cleared at any time; a null slot silently ignores
     * its events.
     */
    public client.AdActionListener adListener;
    public AppEventListener appEventListener;
    public fullscreen.FullScreenListener fullScreenListener;
    /**
     * Receives onInfoEvent calls.
     */
    public InfoEventListener rewardedListener;
    /**
     * Receives onRewardEarned calls; it must hold a RewardForwarder.
     */
    public fullscreen.RewardListener userEarnedRewardListener;

    @Override
    public final synchronized void onOverlayOpened() {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onOverlayOpened();
        }
    }

    @Override
    public final synchronized void onAction() {
        client.AdActionListener listener = this.adListener;
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    public final synchronized void onPaused() {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public final synchronized void onResumed() {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onResumed();
        }
    }

    @Override
    public final synchronized void onInfoEvent(String str, String str2) {
        InfoEventListener listener = this.rewardedListener;
        if (listener != null) {
            listener.onInfoEvent(str, str2);
        }
    }

    @Override
    public final synchronized void onShown() {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public final synchronized void onHidden() {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onHidden();
        }
    }

    @Override
    public final synchronized void onAppEvent(String str, Bundle bundle) {
        AppEventListener appEventListener = this.appEventListener;
        if (appEventListener != null) {
            appEventListener.onAppEvent(str, bundle);
        }
    }

    @Override
    public final synchronized void onOverlayClosed(int i) {
        fullscreen.FullScreenListener listener = this.fullScreenListener;
        if (listener != null) {
            listener.onOverlayClosed(i);
        }
    }

    @Override
    public final synchronized void onRewardEarned() {
        fullscreen.RewardListener listener = this.userEarnedRewardListener;
        if (listener != null) {
            ((RewardForwarder) listener).delegate.dispatch();
        }
    }
}
