// Stand-in for the ads SDK's start-up completion callback.
package adsinit;

public final class InitCallback {

    public final MobileAdsManager manager;
    public final int kind;

    public InitCallback(MobileAdsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
