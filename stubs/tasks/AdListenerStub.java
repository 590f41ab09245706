// Stand-in for the ads SDK's ad listener given to a banner load request.
package tasks;

public final class AdListenerStub {

    public final int kind;

    public AdListenerStub(int kind) {
        this.kind = kind;
    }
}
