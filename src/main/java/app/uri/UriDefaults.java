package app.uri;

import android.net.Uri;

/**
 * Parses the wildcard and the empty [Uri] values when the class is loaded.
 *
 * @see Uri
 */
public abstract class UriDefaults {

    /**
     * Always 0; nothing in this class assigns it any other value.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The parsed values are not kept
        Uri.parse("*");
        Uri.parse("");
    }
}
