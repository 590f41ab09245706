// Stand-in for the ads SDK's banner view: once loaded it shows a plain placeholder marked "Ad".
package banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BannerAdView extends FrameLayout {

    public AdSizes adSize;
    public String adUnitId;
    /** The last request loaded, null before the first load. */
    public AdLoadRequest request;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fetches no ad and never calls request.listener, whereas the SDK's banner requests an ad and
     * reports the result.
     */
    public void load(AdLoadRequest request) {
        this.request = request;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
    }
}
