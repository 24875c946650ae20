/*
 * Helpers for loading, measuring, rotating, rescaling, converting and saving Android bitmaps. The
 * main load path runs through decodeFile: readImageInfo reads the file header, the EXIF rotation
 * and the pixel size, then decodeStreamSampled picks a power-of-two sample size from that size,
 * decodes, rotates with rotateBitmap and can make a mutable copy. scaleToShortSide and
 * decodeStreamSampled recycle any bitmap they replace, so a caller must stop using an input once a
 * different object comes back. I/O failures are printed or logged and turned into fallback values
 * ("unknown", a 0x0 size, false or null) rather than thrown.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.bitmap.BitmapInfo;

import app.file.FileKits;
import app.util.AppVersion;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class BitmapUtils {

    /**
     * Shared logger tagged with the simple class name; the decode path uses it, while the other
     * methods print stack traces instead.
     */
    public static final Logcat logger = new Logcat(BitmapUtils.class.getSimpleName(), null);

    public static String detectFormat(@NonNull String filepath) {
        RandomAccessFile file = null;
        int format = 0;
        try {
            file = new RandomAccessFile(filepath, "r");
            // Only the first 30 bytes are passed to BitmapInfo.detectFormat; a file shorter than
            // that makes readFully throw EOFException, which is an IOException, so format stays 0
            // and the method returns "unknown".
            byte[] header = new byte[30];
            file.readFully(header);

            format = BitmapInfo.detectFormat(header);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Codes 1 and 2 both map to "jpg"; 0 (the value left after a read failure) and any
        // unlisted code fall through to "unknown".
        switch (format) {
            case 1:
            case 2:
                return "jpg";
            case 3:
                return "png";
            case 4:
                return "gif";
            case 5:
                return "webp";
            default:
                break;
        }
        return "unknown";
    }

    public static boolean areValid(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // A null element or a recycled bitmap fails the whole check; called with no arguments
            // the loop never runs and the result is true.
            if (bitmap == null || bitmap.isRecycled()) {
                return false;
            }
        }
        return true;
    }

    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        // Returns the same object when there is nothing to do, so callers compare by identity to
        // learn whether a new bitmap was made; the source is never recycled here.
        if (!areValid(src) || degrees == 0)
            return src;

        Matrix matrix = new Matrix();
        int postWidth = src.getWidth();
        int postHeight = src.getHeight();
        matrix.postRotate(degrees);

        // The whole source is drawn through the rotation matrix with filtering on, so 90 or 270
        // degrees yields a bitmap with width and height swapped.
        return Bitmap.createBitmap(src, 0, 0,
                postWidth, postHeight, matrix, true);
    }

    public static boolean saveBitmap(@NonNull String filepath, Bitmap bitmap, @NonNull Bitmap.CompressFormat format) {

        // Missing parent directories are created first; if that fails nothing is written and false
        // is returned.
        if (!FileKits.createDirs(FileKits.getParentPath(filepath))) {
            return false;
        }

        boolean success = false;
        try (FileOutputStream out = new FileOutputStream(filepath)) {
            // Quality is fixed at 100; compress returns false when encoding fails, and an
            // exception from opening or writing the file also leaves success false.
            success = bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static int bytesPerPixel(Bitmap.Config config) {
        int bytesPerPixel;
        if (config == Bitmap.Config.ARGB_8888) {
            bytesPerPixel = 4;
        } else if (config == Bitmap.Config.RGB_565) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else {
            // Any config not listed above falls back to 1 byte per pixel.
            bytesPerPixel = 1;
        }
        return bytesPerPixel;
    }

    public static Size2D readSize(@NonNull String filepath) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(filepath);
            Size2D size = BitmapInfo.readSize(stream, null);
            stream.close();
            return size;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so a 0x0 result cannot be told apart from a file that
        // really measured zero.
        return new Size2D(0, 0);
    }

    public static BitmapInfo readImageInfo(@NonNull String filepath) {
        BitmapInfo data = new BitmapInfo();
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(filepath, "r");
            byte[] header = new byte[30];
            file.readFully(header);

            // The format code is stored in the width field, and later the EXIF rotation goes into
            // height and the pixel size into pixelFormat and flags; decodeStreamSampled reads the
            // fields with these meanings.
            data.width = BitmapInfo.detectFormat(header);
            // header fields are read but not used further
            switch (data.width) {
                case 3:
                    int bitDepth = header[24];
                    if ((header[25] & 0xff) != 2) {
                        int colorType = header[25];
                    }
                    break;
                case 4:
                    int packedFields = header[10];
                    break;
                default:
                    break;
            }

            // readFully moved the file position 30 bytes forward, so it is reset before the EXIF
            // reader uses the same descriptor.
            file.seek(0);
            // Rotation is only read for format code 1; for every other code height stays at its
            // default.
            if (data.width == 1) {
                // The ExifInterface constructor that takes a FileDescriptor exists only from API
                // 24, so older devices reopen the file by its path.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    FileDescriptor fd = file.getFD();
                    int orientation;
                    try {
                        ExifInterface exif = new ExifInterface(fd);
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                            // Any other EXIF value, including the mirrored and transposed
                            // orientations, is treated as no rotation.
                            default:
                                orientation = 0;
                                break;
                        }
                    } catch (IOException e) {
                        orientation = 0;
                        e.printStackTrace();
                    }
                    data.height = orientation;
                } else {
                    ExifInterface exif;
                    int orientation = 0;
                    try {
                        exif = new ExifInterface(filepath);
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                            default:
                                orientation = 0;
                        }
                    } catch (IOException e) {
                        orientation = 0;
                        e.printStackTrace();
                    }
                    data.height = orientation;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    // Runs even after a failed header read. The FileInputStream built on the same
                    // descriptor shares its position, so it is rewound again in case the EXIF read
                    // moved it.
                    file.seek(0);
                    Size2D whS = BitmapInfo.readSize(new FileInputStream(file.getFD()), null);
                    // Pixel width and height go into pixelFormat and flags, the fields
                    // decodeStreamSampled uses as the source size.
                    data.pixelFormat = whS.getWidth();
                    data.flags = whS.getHeight();
                    data.mimeType = BitmapInfo.readMimeType(filepath, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return data;
    }

    public static Bitmap scaleToShortSide(@NonNull Bitmap src, int short_side) {
        if (short_side <= 0) {
            throw new IllegalArgumentException("bitmap = " + src + "; shortSide = " + short_side);
        }

        // The target is passed through DataKits.even before use, and both results are passed
        // through it again below.
        short_side = DataKits.even(short_side, false);

        int dst_width = src.getWidth();
        int dst_height = src.getHeight();
        if (dst_width == short_side && dst_height == short_side)
            return src;

        // 长边
        int dest = short_side * Math.max(dst_width, dst_height) / Math.min(dst_width, dst_height);
        if (dst_width > dst_height) {
            dst_width = dest;
            dst_height = short_side;
        } else {
            dst_width = short_side;
            dst_height = dest;
        }

        dst_width = DataKits.even(dst_width, false);
        dst_height = DataKits.even(dst_height, false);

        Bitmap res = src;
        try {
            res = Bitmap.createScaledBitmap(src, dst_width, dst_height, true);
            // The source is recycled only when a separate bitmap came back, so a caller holding
            // src must use the return value from then on. If scaling throws, src is returned
            // untouched.
            if (res != src) {
                src.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    @Nullable
    public static Bitmap loadBitmap(String filepath, int maxSide) {
        // maxSide is used as both the requested width and the requested height, with no mutable
        // copy and ARGB_8888 preferred.
        return loadBitmapCapped(filepath, maxSide, false);
    }

    @Nullable
    public static Bitmap loadBitmapCapped(String filepath, int widthAndHeight, boolean auto) {
        return decodeFile(filepath, widthAndHeight, widthAndHeight, auto, true);
    }

    @Nullable
    public static Bitmap decodeFile(String filepath, int reqWidth, int reqHeight, boolean auto, boolean ARGB8888) {
        // The file is opened twice: once by readImageInfo to measure it and once here as the
        // stream that is decoded. Any exception is logged and turns into null.
        BitmapInfo info = readImageInfo(filepath);
        try (InputStream stream = new FileInputStream(filepath)) {
            return decodeStreamSampled(stream, info, reqWidth, reqHeight, auto, ARGB8888);
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
        return null;
    }

    @Nullable
    public static Bitmap decodeStreamSampled(InputStream stream, BitmapInfo info, int reqWidth, int reqHeight, boolean auto, boolean ARGB8888) {
        Bitmap bitmap = null;
        Bitmap result = null;
        try {
            // An empty stream, or one with nothing left to read, returns null before any decoding
            // work.
            if (stream.available() <= 0) {
                logger.log(LoggerLevel.ERROR, "smartDecodeStream: 流" + stream.getClass() + "(无可用数据" + stream.available() + ")");
                return null;
            }

            // Each request is capped at 10000 before the product below, which keeps reqWidth *
            // reqHeight within int range (10^8).
            reqWidth = DataKits.even(Math.min(10000, reqWidth), false);
            reqHeight = DataKits.even(Math.min(10000, reqHeight), false);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The source size comes from info.pixelFormat and info.flags, which readImageInfo
            // filled with the pixel width and height; after a failed size read both are 0, the
            // loop below never runs and sample stays 1.
            long width = options.outWidth = info.pixelFormat;
            long height = options.outHeight = info.flags;

            if (ARGB8888) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 以最高质量显示
            }

            int sample = 1;
            long mem = (long) (reqWidth * reqHeight * 1.5f);
            // Doubles the sample size until the sampled pixel count fits within 1.5 times the
            // requested area. Example: a request of 1000x1000 allows 1,500,000 pixels, so a
            // 4000x3000 source gives 3,000,000 at sample 2 and 750,000 at sample 4, and decodes at
            // sample 4.
            while (width / sample * (height / sample) > mem) {
                sample *= 2;
            }

            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (!areValid(bitmap)) {
                logger.log(LoggerLevel.ERROR, "解码失败：" + bitmap);
                return null;
            }
            // info.height holds the EXIF rotation in degrees; when rotation produces a new bitmap
            // the decoded one is recycled at once to free its memory.
            Bitmap rotated = rotateBitmap(bitmap, info.height);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }

            // With auto set on Android 8 or later, an immutable decode is copied into a mutable
            // bitmap; the original is then recycled in the finally block because it differs from
            // result.
            if (auto && !bitmap.isMutable() && !bitmap.isRecycled() && AppVersion.isAtLeastAndroid8()) {
                result = bitmap.copy(options.inPreferredConfig, true);
            } else {
                result = bitmap;
            }
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        } finally {
            // Recycles any intermediate that is not being returned, including a decoded bitmap
            // left behind when a later step throws, in which case result stays null.
            if (bitmap != null && !bitmap.isRecycled() && result != bitmap) {
                bitmap.recycle();
            }
        }

        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The drawable's own bitmap is returned, not a new one, so the caller shares it with
            // the drawable and must not recycle it while the drawable is in use.
            bitmap = bitmapDrawable.getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size, such as plain color fills, fall back to their
            // current bounds.
            if (width <= 0 || height <= 0) {
                width = drawable.getBounds().width();
                height = drawable.getBounds().height();
            }
            // Opaque drawables use RGB_565 at 2 bytes per pixel, and anything with transparency
            // uses ARGB_8888 at 4.
            bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            // This changes the drawable's own bounds to the bitmap size so it fills the whole
            // canvas; the earlier bounds are not restored.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }


}
