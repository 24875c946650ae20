/*
 * Describes where an image comes from, with optional request headers and cache flags.
 */
package app.image2;

import android.net.Uri;

import java.util.Map;

public class ImageSource {

    public Uri uri;

    public String url;

    public Map<String, String> headers;

    public boolean allowCache;

    public boolean skipMemory;

    /**
     * Caching is allowed by default, and skipMemory starts false.
     */
    public ImageSource() {
        allowCache = true;
    }
}
