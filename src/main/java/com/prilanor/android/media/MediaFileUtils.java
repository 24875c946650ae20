/*
 * Static helpers that read media metadata and copy images and videos into a public gallery folder,
 * registering each copy with the system media store. getDuration, getMimeType and getSize each
 * open a MediaMetadataRetriever on the path and release it in finally; they return 0, an empty
 * string or a 0x0 size on any failure. Image checks decode only the bitmap header through
 * BitmapFactory. saveImage and saveVideo choose a folder with getSaveDirectory, copy the source
 * there unless a file already exists and isReplace is false, then register the copy. They use
 * MediaStoreHelper.insertMedia when the target SDK is 30 or higher; otherwise they insert directly
 * through the ContentResolver and send a media-scan broadcast.
 */
package com.prilanor.android.media;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.file.FileKits;
import app.image.BitmapUtils;
import app.util.AppVersion;
import app.util.DeviceUtils;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class MediaFileUtils {

    /**
     * The first two branches depend only on DeviceUtils and SDK checks and ignore subDir. Only the
     * last branch uses it, and a null or empty subDir gives the DCIM root itself.
     */
    public static String getSaveDirectory(String subDir) {
        if ((DeviceUtils.isVivo() && !AppVersion.isAtLeastAndroid8()) || (Build.MODEL.startsWith("") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
            return Environment.getExternalStorageDirectory() + File.separator + "";
        } else {
            if (DeviceUtils.isOppoOrVivo()) {
                // This branch always uses the DCIM Camera folder, whatever subDir is.
                return FileKits.getDcimDirectory() + File.separator + "Camera";
            } else {
                if (TextUtils.isEmpty(subDir)) {
                    return FileKits.getDcimDirectory().getAbsolutePath();
                } else {
                    return FileKits.getDcimDirectory() + File.separator + subDir;
                }
            }
        }
    }

    /**
     * Returns the container's duration metadata, which Android gives in milliseconds. It returns 0
     * for an invalid path or an unreadable source.
     */
    public static long getDuration(@NonNull String filePath) {
        if (!FileKits.arePathsValid(filePath))
            return 0;

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            // When the key is missing, extractMetadata gives null and parseLong throws
            // NumberFormatException, which the catch turns into 0.
            return Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            // finally runs after the return value is computed, so the retriever is released on
            // every path.
            release(mediaMetadataRetriever);
        }
    }

    /**
     * Returns an empty string for anything isImage rejects. Note that the header is decoded twice:
     * once in isImage and once here.
     */
    @NonNull
    public static String getImageMimeType(String filePath) {
        if (!isImage(filePath))
            return "";

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header and returns no bitmap, but
        // it still fills outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType == null ? "" : options.outMimeType;
    }

    @NotNull
    public static String getMimeType(@NonNull String filePath) {
        if (!FileKits.arePathsValid(filePath))
            return "";

        String mimeType = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = getImageMimeType(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mimeType = getImageMimeType(filePath);
        } finally {
            release(retriever);
        }

        return mimeType;
    }

    /**
     * Reads the video width and height keys, so images and audio usually leave the size at 0x0.
     */
    public static Size2D getSize(@NonNull String filePath) {
        Size2D size = new Size2D(0, 0);
        if (!FileKits.arePathsValid(filePath))
            return size;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // Both parses run before set is called, so if either one throws, set is skipped and
            // the size stays 0x0 rather than half-filled.
            size.set(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }

        return size;
    }

    /**
     * Here fileName is only the media store description, not the output name. The output name
     * comes from the source file plus the detected format extension. The method returns
     * outputFilePath whether or not anything was copied.
     */
    public static String saveImage(@NonNull Context context, @NonNull String subDir,
                                      @NonNull String srcFilePath, @NonNull String fileName, boolean isReplace) {
        logger.print(LoggerLevel.ERROR, "" + srcFilePath);
        String saveDirectory = getSaveDirectory(subDir);
        FileKits.createDirs(saveDirectory);

        FileKits.FileInfo2 info = FileKits.getFileInfo(srcFilePath);

        String format = BitmapUtils.detectFormat(srcFilePath);
        // When the format can't be detected, the copy is saved with a jpg extension.
        if ("unknown".equals(format)) format = "jpg";
        String outputFilePath = saveDirectory + File.separator + (info != null ? (TextUtils.isEmpty("") ? info.name : "") : FileKits.getFileName(srcFilePath)) + "." + format;

        // If a valid file already exists at the output path and isReplace is false, the copy and
        // registration are skipped entirely.
        if (isReplace || !FileKits.arePathsValid(outputFilePath)) {
            Uri uri = null;
            FileKits.copyFile(srcFilePath, outputFilePath);

            // For target SDK 30 and up, insertMedia writes the bytes through the resolver's
            // stream. Below that, the DATA column points the media store at the copy already on
            // disk.
            if (AppVersion.isTargetSdkAtLeast30(context)) {
                uri = MediaStoreHelper.insertMedia(context, outputFilePath, fileName);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, FileKits.getFileName(outputFilePath));
                values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
                String mimeType = getMimeType(outputFilePath);
                // MIME_TYPE is written only for an image type; otherwise the column is left unset.
                if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image"))
                    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.ImageColumns.DATA, outputFilePath);
                Size2D size = BitmapUtils.readSize(outputFilePath);
                values.put(MediaStore.Images.Media.WIDTH, size.getWidth());
                values.put(MediaStore.Images.Media.HEIGHT, size.getHeight());
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    logger.print(LoggerLevel.ERROR, "ContentResolver photo insert uri = " + uri.getPath());
                }
                if (uri == null) {
                    // Falls back to a file Uri so the scan broadcast below always has data.
                    uri = Uri.fromFile(new File(outputFilePath));

                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
            }
            uri = uri == null ? Uri.fromFile(new File(srcFilePath)) : uri;
            logger.print(LoggerLevel.ERROR, "" + uri.getPath());
        }

        return outputFilePath;
    }

    /**
     * Unlike saveImage, a non-empty fileName becomes the output name when getFileInfo succeeds.
     * The description goes to the media store.
     */
    public static String saveVideo(@NonNull Context context, @NonNull String subDir,
                                   @NonNull String srcFilePath,
                                   @NonNull String fileName, @NonNull String description, boolean isReplace) {
        logger.print(LoggerLevel.ERROR, "" + srcFilePath);
        String saveDirectory = getSaveDirectory(subDir);
        FileKits.createDirs(saveDirectory);

        FileKits.FileInfo2 info = FileKits.getFileInfo(srcFilePath);
        getMimeType(srcFilePath);
        String outputFilePath = saveDirectory + File.separator + (info != null ? (TextUtils.isEmpty(fileName) ? info.name : fileName) : FileKits.getFileName(srcFilePath)) + "";

        if (isReplace || !FileKits.arePathsValid(outputFilePath)) {
            Uri uri = null;
            FileKits.copyFile(srcFilePath, outputFilePath);

            if (AppVersion.isTargetSdkAtLeast30(context)) {
                uri = MediaStoreHelper.insertMedia(context, outputFilePath, description);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.VideoColumns.DATA, outputFilePath);
                values.put(MediaStore.Video.Media.DISPLAY_NAME, FileKits.getFileName(outputFilePath));
                values.put(MediaStore.Video.Media.DESCRIPTION, description);
                values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(outputFilePath));
                // If the metadata can't be read, getSize gives 0x0, so width and height are stored
                // as zero.
                Size2D size = getSize(outputFilePath);
                values.put(MediaStore.Video.Media.WIDTH, size.getWidth());
                values.put(MediaStore.Video.Media.HEIGHT, size.getHeight());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Video.Media.DURATION, getDuration(outputFilePath));
                } else {
                    values.put(MediaStore.Video.Media.DURATION, getDuration(outputFilePath));
                }
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    logger.print(LoggerLevel.ERROR, "ContentResolver video insert uri = " + uri.getPath());
                }
                if (uri == null) {
                    uri = Uri.fromFile(new File(outputFilePath));
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
            }

            uri = uri == null ? Uri.fromFile(new File(srcFilePath)) : uri;
            logger.print(LoggerLevel.ERROR, "insertVideo2MediaStore() -> uri = " + uri.getPath());
        }

        return outputFilePath;
    }

    public static boolean isAudio(@NonNull String filePath) {
        String mimeType = getMimeType(filePath);
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("audio");
    }

    public static boolean isImage(@NonNull String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return !TextUtils.isEmpty(options.outMimeType) && options.outMimeType.contains("image");
    }

    public static boolean isVideo(@NonNull String filePath) {
        String mimeType = getMimeType(filePath);
        return !TextUtils.isEmpty(mimeType) && mimeType.contains("video");
    }

    // release() declares IOException on newer SDKs; it is passed on unchecked
    private static void release(MediaMetadataRetriever retriever) {
        // release is called from each reader's finally block, so if it throws, that exception
        // replaces the reader's return value.
        try {
            retriever.release();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The 44-byte RIFF/WAVE header for pcmSize bytes of PCM (little-endian fields).
     */
    @NonNull
    public static byte[] createWaveFileHeader(long pcmSize, int channels, long sampleRate, int bitsPerSample) {
        // Example: 44100 Hz, 2 channels, 16 bits gives 44100*2*16/8 = 176400 bytes per second.
        long byteRate = sampleRate * channels * bitsPerSample / 8;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size field counts everything after its first 8 bytes: the remaining 36 header
        // bytes plus pcmSize.
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (pcmSize + 36)).put(new byte[]{'W', 'A', 'V', 'E'});
        // fmt chunk length 16 and audio format 1, which marks uncompressed PCM.
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels);
        // Block align is bytes per sample frame; for example, 2 channels at 16 bits gives 2*16/8 =
        // 4.
        b.putInt((int) sampleRate).putInt((int) byteRate).putShort((short) (channels * bitsPerSample / 8)).putShort((short) bitsPerSample);
        // The int casts wrap any pcmSize larger than Integer.MAX_VALUE - 36.
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) pcmSize);
        return b.array();
    }

    /**
     * Shared by both save methods, which log the source path and the resulting Uri.
     */
    public static final Logcat logger = new Logcat(MediaFileUtils.class.getSimpleName(), null);
}
