// Stand-in for the ads SDK's flag registry: the off-thread start flag, loaded into AdSettings.
package adsinit;

import android.content.Context;

public final class AdFlags {

    public static final AdFlag OFF_THREAD_START = new AdFlag(false);

    /** Loads the registered flags that are not loaded yet. */
    public static void load(Context context) {
        AdSettings.INSTANCE.flags.putIfAbsent(OFF_THREAD_START, OFF_THREAD_START.get());
    }
}
