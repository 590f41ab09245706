// Stand-in for the ads SDK's record of the HDMI audio plug state (0 unknown, 1 unplugged, 2 plugged).
package adsutil;

public final class HdmiAudioState {

    public static int state;
}
