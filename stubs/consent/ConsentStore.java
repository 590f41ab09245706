// Stand-in for the consent SDK's store of consent information.
package consent;

import android.content.SharedPreferences;

public final class ConsentStore {

    public final SharedPreferences preferences;

    public ConsentStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
