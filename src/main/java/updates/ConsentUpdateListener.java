/*
 * Calls initAds on the preference activity after a consent update succeeds, but only when
 * canRequestAds returns true; otherwise it does nothing.
 */
package updates;

import org.nortavo.livewallpaper.airport.Prefs;

/**
 * Answers a finished consent update for the preference screen: starts the ads when consent allows them.
 */
public final class ConsentUpdateListener {

    public final Prefs activity;

    public ConsentUpdateListener(Prefs activity) {
        this.activity = activity;
    }

    public void onConsentInfoUpdateSuccess() {
        if (activity.consentInformation.canRequestAds()) {
            activity.initAds();
        }
    }
}
