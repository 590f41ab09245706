// Stand-in for the ads SDK's remote settings service.
package adsinit;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.fb;

public final class MobileAdsService {

    public InitCallback initCallback;
    public fb adapterProvider;

    public void setInitCallback(InitCallback callback) throws RemoteException {
        initCallback = callback;
    }

    public void setAdapterProvider(fb provider) throws RemoteException {
        adapterProvider = provider;
    }
}
