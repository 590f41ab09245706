// Stand-in for the ads SDK's ad request.
package banner;

import tasks.AdListenerStub;

public final class AdLoadRequest {

    public final AdListenerStub listener;

    public AdLoadRequest(AdListenerStub listener) {
        this.listener = listener;
    }
}
