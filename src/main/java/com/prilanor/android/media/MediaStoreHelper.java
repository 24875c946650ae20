/*
 * Registers an existing file with the media store and streams its bytes into the new entry.
 * insertMedia classifies the file with MediaFileUtils.getMimeType, fills ContentValues for a video
 * or an image, inserts into the matching collection, and copies the file into the Uri the resolver
 * returns. The method returns null when the type is neither video nor image, when the insert gives
 * no Uri, or when the copy throws.
 */
package com.prilanor.android.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.file.FileKits;
import app.image.BitmapUtils;
import app.util.DeviceUtils;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.bitmap.BitmapInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.OutputStream;

public class MediaStoreHelper {

    @Nullable
    @WorkerThread
    public static Uri insertMedia(@NonNull Context context, @NonNull String filePath,
                                  @NonNull String description) {
        Uri uri = null;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, FileKits.getFileName(filePath));
        String mimeType = MediaFileUtils.getMimeType(filePath);
        // getMimeType never returns null, so contains needs no null check here; an empty type
        // matches neither branch.
        if (mimeType.contains("video")) {
            values.put(MediaStore.Video.Media.DESCRIPTION, description);
            Size2D size = MediaFileUtils.getSize(filePath);
            values.put(MediaStore.MediaColumns.WIDTH, size.getWidth());
            values.put(MediaStore.MediaColumns.HEIGHT, size.getHeight());
            // Duration is stored on Android Q and later, and also when the DeviceUtils check
            // matches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || DeviceUtils.isVivo()) {
                values.put(MediaStore.Video.Media.DURATION, MediaFileUtils.getDuration(filePath));
            }
        } else if (mimeType.contains("image")) {
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            BitmapInfo info = BitmapUtils.readImageInfo(filePath);
            values.put(MediaStore.MediaColumns.WIDTH, info.pixelFormat);
            values.put(MediaStore.MediaColumns.HEIGHT, info.flags);
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // On Q and later the entry is placed by RELATIVE_PATH under DCIM, and the bytes arrive
        // through the stream copy below. Earlier versions point the DATA column at the given path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.MediaColumns.DATA, filePath);
        }
        ContentResolver resolver = context.getContentResolver();
        if (mimeType.contains("video")) {
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else if (mimeType.contains("image")) {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // Null here means either the type was neither video nor image, so no insert happened, or
        // the resolver rejected the insert.
        if (uri == null) return null;

        OutputStream outputStream = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // If openOutputStream gives null, nothing is copied and the inserted Uri is still
            // returned.
            outputStream = resolver.openOutputStream(uri);
            if (outputStream != null) {
                bos = new BufferedOutputStream(outputStream);
                bis = new BufferedInputStream(new FileInputStream(filePath));
                // Copies in 8 KiB chunks until read returns -1 at end of file; only the bytes
                // actually read are written each time.
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, read);
                }
                bos.flush();
                bis.close();
                bos.close();
            }
        } catch (Exception e) {
            // Any failure while opening or copying makes the method return null, even though the
            // insert already succeeded.
            uri = null;
            e.printStackTrace();
        } finally {
            closeQuietly(bis);
            closeQuietly(bos);
        }

        return uri;
    }

    /**
     * Accepts null and prints close errors instead of throwing, so a call in a finally block can't
     * hide the exception that started the cleanup.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
