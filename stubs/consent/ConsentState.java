// Stand-in for the consent SDK's consent information, kept in its own preferences.
package consent;

import android.content.Context;

public final class ConsentState {

    public final Object lock = new Object();
    public boolean consentRequested;
    public final ConsentStore store;
    public final ConsentManager manager;

    public ConsentState(ConsentManager manager, Context context) {
        this.manager = manager;
        this.store = new ConsentStore(context.getSharedPreferences("consent_information", Context.MODE_PRIVATE));
    }

    /** Status 0 unknown, 1 not required, 2 required, 3 obtained: ads may be requested for 1 and 3. */
    public boolean canRequestAds() {
        int status = store.preferences.getInt("consent_status", 0);
        return status == 1 || status == 3;
    }
}
