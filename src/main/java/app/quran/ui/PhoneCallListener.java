/*
 * Pauses the audio service when the phone rings or a call is under way, and records on the service
 * whether a call is active.
 */
package app.quran.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.renlanex.alquran_tamil.QuranMp3Service;

public final class PhoneCallListener extends PhoneStateListener{
    public final QuranMp3Service service;

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber){
        switch(state){
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if(service.mediaPlayer != null){
                    // Pauses only when play was requested or audio is playing, and
                    // resumeAfterInterruption records that the call caused the pause; with no
                    // media player nothing is paused, but callActive is still set.
                    if(service.getPlayRequested() || service.isPlaying()){
                        service.pause();
                        service.resumeAfterInterruption = true;
                    }
                }
                service.callActive = true;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if(service.callActive){
                    service.callActive = false;
                }
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }

    public PhoneCallListener(final QuranMp3Service service){
        super();
        this.service = service;
    }
}
