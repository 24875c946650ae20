/*
 * Static helpers inspect an image without decoding its pixels. detectFormat turns a header byte
 * array into an integer code. readSize and readMimeType run BitmapFactory in bounds-only mode to
 * read the size or the MIME type.
 */
package com.prilanor.android.media.bitmap;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapInfo {
    public int width;
    public int height;
    public int pixelFormat;
    public int flags;
    public String mimeType;

    /**
     * Tests fixed byte patterns in order and returns the code of the first match, or 0. The second
     * pattern ignores head[0]. Once the first three bytes pass the third test, the result is 1 or
     * 2 and the last test is skipped. Reaching the last test needs at least 12 bytes, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static int detectFormat(byte[] head) {
        if (head[0] == 71 && head[1] == 73 && head[2] == 46 && head[3] == 56 || head[0] == 71 && head[1] == 73 && head[2] == 70)
            return 4;
        if (head[0] == -119 && head[1] == 80 && head[2] == 78 && head[3] == 71 || (head[1] == 80 && head[2] == 78 && head[3] == 71))
            return 3;
        if (head[0] == -1 && head[1] == -40 && head[2] == -1) {
            if (head[6] == 69 && head[7] == 120 && head[8] == 105 && head[9] == 102)
                return 1;
            if (head[6] == 74 && head[7] == 70 && head[8] == 73 && head[9] == 70)
                return 2;
            return 2;
        }
        if (head[0] == 82 && head[1] == 73 && head[2] == 70 && head[3] == 70 && head[8] == 87 && head[9] == 69 && head[10] == 66
                && head[11] == 80)
            return 5;
        return 0;
    }

    /**
     * Decodes only the header, so outWidth and outHeight of the caller's options object receive
     * the size. The stream has been read from, so decoding the pixels afterwards needs a new
     * stream.
     */
    public static Size2D readSize(@NonNull InputStream from,  @Nullable BitmapFactory.Options options) {
        options = options == null ? new BitmapFactory.Options():options;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(from, null, options);
        // Reset so the same options object can decode the full bitmap afterwards.
        options.inJustDecodeBounds = false;
        return new Size2D(options.outWidth, options.outHeight);
    }

    /**
     * Opens the file at path, decodes only its header and returns whatever outMimeType that
     * bounds-only decode reports.
     */
    public static String readMimeType(@NonNull String path, @Nullable BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(path);
        BitmapFactory.Options _options = new BitmapFactory.Options();
        _options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, _options);
        _options.inJustDecodeBounds = false;
        String mimeType = _options.outMimeType;
        in.close();
        return mimeType;
    }
}
