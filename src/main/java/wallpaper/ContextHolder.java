package wallpaper;

import android.content.Context;

/**
 * Provides access to a Context.
 */
public interface ContextHolder {
	Context getContext();
}
