// Stand-in for the ads SDK's process-wide settings and start-up manager.
package adsinit;

import android.content.Context;

import banner.TestDeviceConfig;

public final class MobileAdsManager {

    public static MobileAdsManager instance;

    public final Object settingsLock = new Object();
    public final Object initLock = new Object();
    public TestDeviceConfig configuration;
    public boolean initializing;
    public boolean initialized;
    public Object service;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    /** Opens a new connection to the ads service. */
    public void connect(Context context) {
        service = new MobileAdsService();
    }

    /** Marks the SDK started; later calls change nothing. */
    public void initialize(Context context) {
        // Only sets the flags; no adapters start and no InitCallback is ever called, whereas the
        // SDK reports start-up to its listener.
        synchronized (initLock) {
            if (initialized) {
                return;
            }
            initialized = true;
            initializing = false;
        }
    }
}
