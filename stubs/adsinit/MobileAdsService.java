// Stand-in for the ads SDK's remote settings service.
package adsinit;

import android.os.RemoteException;

public final class MobileAdsService {

    public InitCallback initCallback;
    public AdapterProvider adapterProvider;

    public void setInitCallback(InitCallback callback) throws RemoteException {
        initCallback = callback;
    }

    public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
        adapterProvider = provider;
    }
}
