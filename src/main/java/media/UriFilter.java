/*
 * Media filter that keeps a file only when FileKits.arePathsValid accepts its Uri; it holds no
 * state, so the single INSTANCE can be shared.
 */
package media;

import app.file.FileKits;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class UriFilter implements MediaScanner.MediaFilter, Serializable {

    public static final UriFilter INSTANCE = new UriFilter();

    @Override public final boolean onFilter(final MediaFile mediaFile) {
        return FileKits.arePathsValid(mediaFile.getUri());
    }
}
