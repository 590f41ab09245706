/*
 * One receiver type serves two broadcast roles, chosen by the int given at construction: mode 0
 * resets the shared ad debug logging flags and then refreshes AdSettings, while any other mode
 * records HDMI audio plug broadcasts in the static HdmiAudioState.state.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import adlogging.AdDebugLogging;
import adsutil.AdLog;
import adsutil.HdmiAudioState;
import adsinit.AdSettings;

public final class ModeReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction; 0 is the only value with its own branch in onReceive.
     */
    public final int mode;

    public ModeReceiver(int mode) {
        this.mode = mode;
    }

    // Mode 0 invalidates the ad debug logging state; any other mode tracks HDMI audio plug changes.
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(this.mode) {
            case 0:
                // Both flags change together for any code that also holds this lock.
                synchronized (AdDebugLogging.lock) {
                    AdDebugLogging.stateLoaded = false;
                    AdDebugLogging.loggingEnabled = false;
                    AdLog.log("Ad debug logging enablement is out of date.");
                }
                // Runs after the lock is released, so the refresh never holds it.
                AdSettings.refresh(context);
                return;
            default:
                if ("android.media.action.HDMI_AUDIO_PLUG".equals(intent.getAction())) {
                    // A missing extra yields -1, which, like any state other than 0 or 1, leaves
                    // HdmiAudioState.state unchanged.
                    int intExtra = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1);
                    // Plug state 0 (unplugged) is stored as 1, and plug state 1 (plugged) is
                    // stored as 2.
                    if (intExtra == 0) {
                        HdmiAudioState.state = 1;
                        return;
                    }
                    if (intExtra == 1) {
                        HdmiAudioState.state = 2;
                        return;
                    }
                    return;
                }
        }
    }
}
