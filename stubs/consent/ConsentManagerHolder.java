// Stand-in for the consent SDK's holder of the consent state.
package consent;

public final class ConsentManagerHolder {

    public final Object state;

    public ConsentManagerHolder(Object state) {
        this.state = state;
    }

    public Object get() {
        return state;
    }
}
