/*
 * Logs a failed consent update as a warning with the message appended; nothing else changes.
 */
package failures;

import android.util.Log;

/**
 * Answers a failed consent update: logs what failed.
 */
public final class ConsentFailureListener {

    public void onConsentInfoUpdateFailure(String message) {
        Log.w("PrefsWithAds", "Consent update failed: " + message);
    }
}
