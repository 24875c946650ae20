/*
 * Holds a compression's output stream plus timing and byte statistics filled in by
 * ImageCompressor. It can also test that stream's size and bounds against CompressParams.
 */
package app.compress;

import android.graphics.BitmapFactory;

import com.prilanor.android.media.bitmap.compress.CompressParams;

import java.io.IOException;
import java.io.InputStream;

public class CompressResult {
    public InputStream stream;

    /**
     * 统计
     */
    public final int[] summary = new int[2];
    /**
     * Each array holds [number of runs, total bytes removed] for that step.
     */
    public final int[] resizeStats = new int[2];
    public final int[] recodeStats = new int[2];

    /**
     * Returns false without a stream or when available() reaches compressedBytes. Otherwise it
     * decodes only the bounds and returns true for a positive area whose longer side is within
     * baseDimension.
     */
    public boolean needsCompression(CompressParams params) {
        if (stream == null) {
            return false;
        }

        try {
            if (stream.available() >= params.compressedBytes) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Mark and reset return the stream to its start after the bounds-only decode, so later
        // readers still see the whole image.
        stream.mark(0);
        BitmapFactory.decodeStream(stream, null, options);
        try {
            stream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int width = options.outWidth, height = options.outHeight;
        return width * height > 0 && Math.max(width, height) <= params.baseDimension;
    }
}
