// Stand-in for the ads SDK's flags choosing where it starts: on a background or the secondary thread.
package adsinit;

public final class AdFlag {

    public static final AdFlag BACKGROUND_START = new AdFlag(false);
    public static final AdFlag SECONDARY_START = new AdFlag(false);

    public final Object value;

    public AdFlag(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
