// Stand-in for the ads SDK's start-up task run off the calling thread.
package adsinit;

import android.content.Context;

public final class InitRunnable implements Runnable {

    public final MobileAdsManager manager;
    public final Context context;
    public final int kind;

    public InitRunnable(MobileAdsManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
