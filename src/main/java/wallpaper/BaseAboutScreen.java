/*
 * Shows an activity whose whole content is one centred text view: the app name on the first line
 * and, under it, the installed package's version name, or a question mark when the package manager
 * cannot find this package.
 */
package wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.nortavo.livewallpaper.airport.R;

/**
 * The about screen: the app's name and its version.
 */
public class BaseAboutScreen extends Activity {
    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        this.text = new TextView(this);
        this.text.setGravity(Gravity.CENTER);
        this.text.setTextSize(20.0f);
        // The version string resource takes the version as its format argument, so a missing
        // version shows as "?" in the same sentence.
        this.text.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version));
        setContentView(this.text);
    }
}
