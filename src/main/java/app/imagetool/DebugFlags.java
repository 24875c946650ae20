/*
 * Static, process-wide settings and image helpers for debug builds. Lookups read two string maps:
 * getValue prefers channelValues and falls back through getMeta to metaValues, ending at an empty
 * string. compressImageToFile loads and scales a bitmap, lowers JPEG quality until the output fits
 * a size limit, and writes the bytes to a file. addWatermark loads a bitmap, passes it to
 * drawWatermark for a centered drawable and a red text label, and saves the result beside the
 * source.
 */
package app.imagetool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.image.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class DebugFlags {
    /**
     * Static and off by default; none of the helpers below consult it.
     */
    public static boolean enabled = false;

    /** The app's folder for temporary files, once the workspace is set up. */
    public static String tempDir;

    /** The folder shared images are written to, when one is set (ShareEntity reads it first). */
    public static String shareDir;

    /**
     * Fallback source for getValue; getMeta turns a missing key into an empty string rather than
     * null.
     */
    public static final Map<String, String> metaValues = new HashMap<>();

    /**
     * Checked first by getValue and read directly by getChannel.
     */
    public static final Map<String, String> channelValues = new HashMap<>();

    /**
     * Returns null, not an empty string, when there is no channel entry, because getChannelValue
     * does a plain map get.
     */
    public static String getChannel() {
        return getChannelValue("channel");
    }

    /**
     * 获取meta集合内的Value值，不存在时返回空串
     */
    public static String getMeta(String value) {
        return metaValues.containsKey(value) ? metaValues.get(value) : "";
    }

    /**
     * 获取渠道集合内的Value值
     */
    public static String getChannelValue(String value) {
        return channelValues.get(value);
    }

    /**
     * A debug value: the debug file's (channelValues) first, else the manifest's meta-data, else "".
     */
    public static String getValue(String key) {
        // Uses containsKey, so a key stored in channelValues with a null value returns null
        // instead of falling back to metaValues.
        return channelValues.containsKey(key) ? channelValues.get(key) : getMeta(key);
    }

    /**
     * The build's flavor ("Beta" for beta builds), a debug value.
     */
    public static String getFlavor() {
        return getValue("flavor");
    }

    public static String defaultChannel = null;

    public static UriForwarder forwarder = null;

    /**
     * Returns outputFilePath in every case, including when the source can't be decoded or the
     * write fails, so the result doesn't show whether a file was produced.
     */
    public static String compressImageToFile(String sourceFilePath, int maxWidth, int maxKb, String outputFilePath) {
        Bitmap bitmap = BitmapUtils.loadBitmap(sourceFilePath, maxWidth);
        if (bitmap == null) return outputFilePath;
        bitmap = BitmapUtils.scaleToShortSide(bitmap, maxWidth);

        ByteArrayOutputStream byeOutStream = new ByteArrayOutputStream();

        // 首先尝试质量为100时，将其压缩到byteOutStream中
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byeOutStream);

        // 循环判断压缩后图片是否超过maxKb大小
        while ((byeOutStream.toByteArray().length / 1024f) > maxKb) {
            if (quality < 10) {
                break;
            }
            // The stream must be emptied before each re-encode, or the new JPEG would be appended
            // to the old bytes.
            byeOutStream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byeOutStream);
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(outputFilePath, "rw");
            raf.seek(0);
            byte[] bytes = byeOutStream.toByteArray();
            // Truncates a longer existing file to exactly the new length, so no stale bytes remain
            // after the JPEG.
            raf.setLength(bytes.length);
            raf.write(bytes);
            raf.close();
            byeOutStream.flush();
            byeOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                byeOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputFilePath;
    }

    /**
     * 在原图的基础上绘制水印
     *
     * @param resId   资源水印
     * @param text    文本水印
     * @return 新合成的图像
     */
    public static Bitmap drawWatermark(@NonNull Context context, @NonNull Bitmap bitmap, @DrawableRes int resId, String text, float ratio) {
        // The input is copied into a new ARGB_8888 bitmap and all drawing goes there, so the
        // caller's bitmap is only read.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Bitmap mutable = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutable);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        Bitmap watermark = null;
        if (resId != 0) {
            watermark = BitmapFactory.decodeResource(context.getResources(), resId);
            if (watermark != null) {
                paint.setAlpha(255);
                // Target size is width / ratio, e.g. 1080 / 4 = 270 for a 1080-wide image; the
                // scaled bitmap is then centered by halving the leftover width and height.
                Bitmap scaled = BitmapUtils.scaleToShortSide(watermark, (int) (width / ratio));
                canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2, (height - scaled.getHeight()) / 2, paint);
            }
        }

        if (!TextUtils.isEmpty(text)) {
            Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);

            String message = text;
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(40);
            // width and height are reused as the text origin, so this step must come after the
            // drawable, which needs the full size. A 1080x1920 image gets its baseline at x=680,
            // y=1880.
            width -= 400;
            height -= 40;
            canvas.drawText(message, width, height, textPaint);
        }

        canvas.save();
        canvas.restore();

        // The decoded resource is only needed while drawing, so it is freed here; the returned
        // bitmap belongs to the caller.
        if (watermark != null && !watermark.isRecycled()) {
            watermark.recycle();
        }
        return mutable;
    }

    /**
     * 图像水印
     * @return 新文件地址，失败时返回原地址
     */
    public static String addWatermark(@NonNull Context context, @NonNull String imageFilePath, @DrawableRes int resId, String text, float ratio) {
        Bitmap bitmap = BitmapUtils.loadBitmap(imageFilePath, 300);
        if (bitmap == null) return imageFilePath;

        try {
            bitmap = drawWatermark(context, bitmap, resId, text, ratio);
            // The output sits beside the source with "mask" appended to the full name, e.g. a.jpg
            // becomes a.jpgmask.
            if (BitmapUtils.saveBitmap(imageFilePath + "mask", bitmap, Bitmap.CompressFormat.JPEG)) {
                return imageFilePath + "mask";
            }
        } catch (Exception ignored) {
        }

        return imageFilePath;
    }
}
