/*
 * Broadcast receiver that forwards system events to a WallpaperEngine. Mode 0 refreshes the
 * renderer's power-save flag, and any other mode inspects screen and unlock broadcasts.
 */
package wallpaper;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class ScreenReceiver extends BroadcastReceiver {
    public final WallpaperEngine engine;
    /**
     * The engine builds one receiver with 0 for power-save changes and one with 1 for screen
     * events. onReceive treats every non-zero value like 1.
     */
    public final int mode;

    public ScreenReceiver(WallpaperEngine wallpaperEngine, int i) {
        mode = i;
        engine = wallpaperEngine;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                engine.updatePowerSave();
                return;
            default:
            // Screen-on counts only when the keyguard is not locked, while user-present and
            // screen-off match by action alone. Any exception, such as from a missing keyguard
            // service, is swallowed.
            try {
                String action = intent.getAction();
                boolean equals = Objects.equals(action, "android.intent.action.USER_PRESENT");
                WallpaperEngine wallpaperEngine = engine;
                if (equals) {
                    BaseRenderer renderer = wallpaperEngine.renderer;
                } else if (Objects.equals(intent.getAction(), "android.intent.action.SCREEN_OFF")) {
                    BaseRenderer renderer = wallpaperEngine.renderer;
                } else if (Objects.equals(intent.getAction(), "android.intent.action.SCREEN_ON") && !((KeyguardManager) wallpaperEngine.wallpaper.getSystemService("keyguard")).isKeyguardLocked()) {
                    BaseRenderer renderer = wallpaperEngine.renderer;
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }
}
