/*
 * Checks the two behaviours that ModeReceiver's constructor argument selects. Mode 0 resets the ad
 * debug-logging flags on any broadcast. Mode 1 records the HDMI audio plug state carried by that
 * broadcast and ignores everything else.
 */
package app.receivers;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import adlogging.AdDebugLogging;
import adsutil.HdmiAudioState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mode0ClearsDebugLoggingState() {
        // Both flags are set first, so the test proves the receiver clears them rather than
        // finding them already false.
        AdDebugLogging.stateLoaded = true;
        AdDebugLogging.loggingEnabled = true;
        new ModeReceiver(0).onReceive(app, new Intent("any"));
        assertFalse(AdDebugLogging.stateLoaded);
        assertFalse(AdDebugLogging.loggingEnabled);
    }

    @Test
    public void mode1RecordsHdmiAudioPlugState() {
        ModeReceiver receiver = new ModeReceiver(1);
        String plug = "android.media.action.HDMI_AUDIO_PLUG";
        String state = "android.media.extra.AUDIO_PLUG_STATE";
        // Starting from 0, plug state 1 records 2 and plug state 0 records 1, so the stored value
        // is the extra plus one. An intent without the extra, or with another action, leaves the
        // value unchanged.
        HdmiAudioState.state = 0;
        receiver.onReceive(app, new Intent(plug).putExtra(state, 1));
        assertEquals(2, HdmiAudioState.state);
        receiver.onReceive(app, new Intent(plug).putExtra(state, 0));
        assertEquals(1, HdmiAudioState.state);
        receiver.onReceive(app, new Intent(plug));
        assertEquals(1, HdmiAudioState.state);
        receiver.onReceive(app, new Intent("other").putExtra(state, 1));
        assertEquals(1, HdmiAudioState.state);
    }
}
