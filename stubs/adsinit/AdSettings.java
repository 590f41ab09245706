// Stand-in for the ads SDK's loaded flag values.
package adsinit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdSettings {

    public static final AdSettings INSTANCE = new AdSettings();

    public final Map<Object, Object> flags = new ConcurrentHashMap<>();

    /** Drops the loaded flags and loads them again from the context. */
    public static void refresh(Context context) {
        INSTANCE.flags.clear();
        AdFlags.load(context);
    }
}
