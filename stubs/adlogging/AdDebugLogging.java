// Stand-in for the ads SDK's debug-logging enablement state.
package adlogging;

public final class AdDebugLogging {

    public static final Object lock = new Object();
    public static boolean stateLoaded;
    public static boolean loggingEnabled;
}
