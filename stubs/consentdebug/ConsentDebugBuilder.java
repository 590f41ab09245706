// Stand-in for the consent SDK's debug settings builder.
package consentdebug;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import consentparams.AdRequestBuilder;

public final class ConsentDebugBuilder {

    public final Context context;
    public final int kind;
    public final List<String> testDeviceIds = new ArrayList<>();

    public ConsentDebugBuilder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public AdRequestBuilder build() {
        return new AdRequestBuilder(kind, new ArrayList<>(testDeviceIds));
    }
}
