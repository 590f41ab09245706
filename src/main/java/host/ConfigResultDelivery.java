/*
 * A Runnable that carries one ConfigResult to a HandlerHost. run acts only for variant 2 and does
 * nothing for any other variant; it runs on whichever thread executes it.
 */
package host;

import app.parcel.ConfigResult;

/**
 * Runnable that ServiceStub posts for code 8. Variant 2 hands the result to the host; the flag is
 * kept as given and not read by variant 2.
 */
public final class ConfigResultDelivery implements Runnable {
    public final HandlerHost host;
    public final ConfigResult result;
    public final int variant;
    public final boolean flag;

    public ConfigResultDelivery(HandlerHost host, ConfigResult result, int variant, boolean flag) {
        this.host = host;
        this.result = result;
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (this.variant == 2) {
            this.host.onConfigResult(this.result);
        }
    }
}
