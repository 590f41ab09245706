// Stand-in for the consent SDK's queued consent-information update request.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentManager;
import consent.ConsentManagerHolder;
import consent.ConsentState;
import consentparams.AdRequestSettings;
import failures.ConsentFailureListener;
import updates.ConsentUpdateListener;

public final class DeferredTask implements Runnable {

    public final ConsentManager manager;
    public final Activity activity;
    public final AdRequestSettings settings;
    public final ConsentUpdateListener onUpdate;
    public final ConsentFailureListener onFailure;
    public final int kind;
    public final boolean flag;

    public DeferredTask(ConsentManager manager, Activity activity, AdRequestSettings settings,
            ConsentUpdateListener onUpdate, ConsentFailureListener onFailure, int kind, boolean flag) {
        this.manager = manager;
        this.activity = activity;
        this.settings = settings;
        this.onUpdate = onUpdate;
        this.onFailure = onFailure;
        this.kind = kind;
        this.flag = flag;
    }

    /** Stores the status of a place with no consent form (1, not required), then answers on the main thread. */
    @Override
    public void run() {
        ConsentState state = (ConsentState) ((ConsentManagerHolder) manager.consentHolder).get();
        Handler main = new Handler(Looper.getMainLooper());
        if (state.store.preferences.edit().putInt("consent_status", 1).commit()) {
            main.post(onUpdate::onConsentInfoUpdateSuccess);
        } else {
            main.post(() -> onFailure.onConsentInfoUpdateFailure("consent status not stored"));
        }
    }
}
