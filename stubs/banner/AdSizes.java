// Stand-in for the ads SDK's banner sizes.
package banner;

public final class AdSizes {

    public static final AdSizes BANNER = new AdSizes(320, 50);

    public final int width;
    public final int height;

    public AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
