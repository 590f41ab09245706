// Stand-in for the consent SDK's process-wide manager: its consent state and request executor.
package consent;

import android.content.Context;

import java.util.concurrent.Executors;

public final class ConsentManager {

    public static ConsentManager instance;

    public final Object consentHolder;
    public Object executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "consent");
        thread.setDaemon(true);
        return thread;
    });

    ConsentManager(Context context) {
        consentHolder = new ConsentManagerHolder(new ConsentState(this, context));
    }

    public static synchronized ConsentManager get(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }
}
