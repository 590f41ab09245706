/*
 * Base for stubs that deliver results on a chosen looper: the handler is bound to the looper
 * passed in, and the constructor registers this object under DESCRIPTOR with attachInterface.
 */
package host;

import android.os.Handler;
import android.os.Looper;

import app.parcel.ConfigResult;
import app.parcel.ServiceStub;

/**
 * The stub a service runs as: code 8's ConfigResult is posted to {@link #handler} and handed to
 * {@link #onConfigResult} there.
 */
public abstract class HandlerHost extends ServiceStub {
    public static final String DESCRIPTOR = "ipc.proxy.RemoteService";
    public final Handler handler;

    public HandlerHost(Looper looper) {
        this.handler = new Handler(looper);
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onConfigResult(ConfigResult result);
}
