// Stand-in for the consent SDK's debug settings of a consent request.
package consentparams;

import java.util.List;

public final class AdRequestBuilder {

    public final int kind;
    public final List<String> testDeviceIds;

    public AdRequestBuilder(int kind, List<String> testDeviceIds) {
        this.kind = kind;
        this.testDeviceIds = testDeviceIds;
    }
}
