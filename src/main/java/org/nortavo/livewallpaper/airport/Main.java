/*
 * Launcher activity that sends the user to set up the live wallpaper. In television UI mode it
 * opens Prefs instead. Otherwise it asks the system to preview Wallpaper2 directly. If no activity
 * handles that request, it shows a toast and falls back to the generic live wallpaper chooser.
 */
package org.nortavo.livewallpaper.airport;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

public class Main extends Activity {
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        int mode = ((UiModeManager) getSystemService(UI_MODE_SERVICE)).getCurrentModeType();
        if (mode == Configuration.UI_MODE_TYPE_TELEVISION) {
            startActivity(new Intent(this, Prefs.class));
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        // The extra names this package's wallpaper service, so the preview opens on this wallpaper
        // rather than on a list.
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getPackageName(), Wallpaper2.class.getCanonicalName()));
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Resources r = getResources();
            // no_preview is used as a format string, and the app name fills its placeholder.
            Toast.makeText(Main.this, String.format(r.getString(R.string.no_preview), r.getString(R.string.app_name)), Toast.LENGTH_LONG).show();
            // The same intent is reused, so the component extra is still attached when the chooser
            // is started.
            intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            // If the chooser cannot be found either, finish is never reached and this activity
            // stays open.
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException ignore) {
                // No wallpaper chooser available either
            }
        }
    }
}
