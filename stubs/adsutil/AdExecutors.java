// Stand-in for the ads SDK's background executors.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {

    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor(AdExecutors::daemon);
    public static final Executor SECONDARY = Executors.newSingleThreadExecutor(AdExecutors::daemon);

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "ads");
        thread.setDaemon(true);
        return thread;
    }
}
