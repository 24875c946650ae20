/*
 * Shrinks a bitmap or image file until its encoded size is below CompressParams.compressedBytes
 * and its longer side is at most baseDimension. compressFile first loads the file downsampled,
 * then compressInternal encodes once at firstQuality. It then alternates two steps: a RecodeStep
 * that re-encodes at stepQuality and a ResizeStep that scales down. Each step decodes the current
 * bytes back into a reused mutable bitmap. A step drops out once it fails or saves 3% or less, and
 * the loop ends when no step remains or both limits are met.
 */
package app.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.file.FileKits;
import app.image.BitmapUtils;
import app.util.AppVersion;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.bitmap.compress.CompressParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageCompressor {
    public final static Logcat LOG = new Logcat(ImageCompressor.class.getSimpleName(), null);

    /**
     * Returns null only when BitmapUtils rejects the bitmap; otherwise it returns a CompressResult
     * whose stream stays null if encoding failed or produced no bytes.
     */
    public static @Nullable
    @WorkerThread
    CompressResult compressInternal(String path, Bitmap bitmap, CompressParams params) {
        if (!BitmapUtils.areValid(bitmap)) {
            LOG.log(LoggerLevel.ERROR, "无效图片：" + bitmap);
            return null;
        }

        LOG.log(LoggerLevel.ERROR, "smartCompress: " + params);
        CompressResult result = new CompressResult();
        ExposedBuffer finalResult = new ExposedBuffer();
        Bitmap.CompressFormat format;
        boolean execute;

        // firstQuality is a fraction, so 0.5 becomes quality 50.
        int stepQuality = (int) (params.firstQuality * 100F);
        // Without an explicit format, bitmaps with alpha go to PNG so transparency is kept, and
        // others go to JPEG.
        if (params.getFormat() != null) {
            format = params.getFormat();
        } else {
            if (bitmap.hasAlpha()) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }

        long firstStart = System.currentTimeMillis();
        execute = bitmap.compress(format, stepQuality, finalResult);
        // Measuring here makes summary[0] the duration of the first encode only.
        LOG.stop();
        result.summary[0] = (int) (System.currentTimeMillis() - firstStart);
        // summary[1] is the bytes saved by the first encode relative to the source file, or 0 when
        // the path fails FileKits.arePathsValid.
        result.summary[1] = FileKits.arePathsValid(path) ? (int) (FileKits.getFilesSize(path) - finalResult.size()) : 0;
        LOG.log(LoggerLevel.ERROR, "首次压缩：质量参数：" + stepQuality + ", 耗时：" + result.summary[0] + "毫秒，减量：" + FileKits.bytesToKb(result.summary[1]) + "KB");

        Step resize = new ResizeStep();
        Step recode = new RecodeStep();

        // The two steps point at each other, forming a cycle. A first quality above 95, such as
        // firstQuality 0.98, starts with recode; 0.8 starts with resize.
        Step root;
        if (stepQuality > 95) {
            resize.next = recode;
            recode.next = resize;
            root = recode;
        } else {
            recode.next = resize;
            resize.next = recode;
            root = resize;
        }

        LOG.start();
        Step step;
        Bitmap target = bitmap;
        while (execute) {
            step = root;
            // Walks the cycle from root to the first enabled step, stopping after one full turn so
            // two disabled steps cannot loop forever.
            while (step != null && !step.enabled) {
                step = step.next;
                if (step == root) break;
            }

            // Stops when both steps are disabled, or when the current bytes and target size
            // already meet both limits.
            if (step == null || !step.enabled) break;
            if (!isOverLimit(params, new Size2D(target.getWidth(), target.getHeight()), finalResult)) break;

            // If root is disabled the other step is enabled, so it becomes root and the pass
            // retries. Past this check, step and root are the same object, so root.apply below
            // runs the chosen step.
            if (!root.enabled) {
                root = root.next;
                continue;
            }

            long last = System.currentTimeMillis();
            long outSize = finalResult.size();
            // Decoding with inBitmap needs a mutable bitmap, so an immutable source is copied once
            // before the first step.
            if (bitmap == target && !target.isMutable()) {
                if (bitmap.isMutable()) {
                    target = bitmap;
                } else target = bitmap.copy(bitmap.getConfig(), true);
            }
            // Rereads the current encoding straight from the buffer's internal array, bounded by
            // size().
            InputStream encodeStream = new ByteArrayInputStream(ExposedBuffer.bytesOf(finalResult), 0, finalResult.size());

            if (step instanceof RecodeStep) {
                // For recode, params.stepQuality travels in the scaled slot and becomes the
                // quality. Recode is switched off once the output falls below compressedBytes.
                execute = root.apply(encodeStream, target, params.stepQuality, format, 100, finalResult);
                if (finalResult.size() < params.compressedBytes) {
                    root.enabled = false;
                }
            } else if (step instanceof ResizeStep) {
                // Factor that brings the longer side to baseDimension, e.g. 1280 / 4000 = 0.32.
                // When the side already fits, the ratio is at least 1, so stepScaled is used
                // instead.
                float scaled = (1F * params.baseDimension) / Math.max(target.getWidth(), target.getHeight());
                if (scaled >= 1) {
                    scaled = params.stepScaled;
                }
                execute = root.apply(encodeStream, target, scaled, format, (int) (params.stepQuality * 100F), finalResult);
            }

            // A step that fails or saves 3% or less is switched off, e.g. 100 KB down to 98 KB is
            // 2%. A NaN reduction from an empty input also fails the comparison.
            if (!execute || !(root.reduction > 0.03)) {
                root.enabled = false;
            }

            // outSize becomes the bytes this pass saved, added to that step's [runs, bytes]
            // counters.
            outSize = outSize - finalResult.size();
            if (step instanceof RecodeStep) {
                result.recodeStats[0] += 1;
                result.recodeStats[1] += outSize;
            } else {
                result.resizeStats[0] += 1;
                result.resizeStats[1] += outSize;
            }

            LOG.log(LoggerLevel.ERROR, (step instanceof RecodeStep ? "recode: " : "resize: ") + "decrease " + FileKits.bytesToKb(outSize) + " KB(" + root.reduction * 100 + "%)" + ", cost " + (System.currentTimeMillis() - last) + "ms");
            // Hands the next pass to the other step.
            root = root.next;
        }

        LOG.stop();
        LOG.getCostMillis();
        LOG.printCost("smartEncode");
        if (!execute || finalResult.size() == 0) {
            LOG.log(LoggerLevel.ERROR, "压缩失败：encodeSize " + finalResult.size() + ", execute " + (execute ? "succeed" : "failed"));
            return result;
        }

        // Exceeding a limit after the loop is only logged; the smallest bytes reached are still
        // returned.
        if (isOverLimit(params, new Size2D(target.getWidth(), target.getHeight()), finalResult)) {
            LOG.log(LoggerLevel.ERROR, "无法压缩到目标参数：dimension " + params.baseDimension + " and " + FileKits.bytesToKb(params.compressedBytes) + "KB");
        }

        result.stream = new ByteArrayInputStream(ExposedBuffer.bytesOf(finalResult), 0, finalResult.size());
        return result;
    }

    /**
     * Builds decode options matching the bitmap's config, density, mutability and
     * premultiplication, plus its color space from Android 8 on. This lets a decode that targets
     * it as inBitmap fit the existing bitmap.
     */
    public static BitmapFactory.Options optionsFrom(Bitmap bitmap) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmap.getConfig();
        if (AppVersion.isAtLeastAndroid8()) {
            options.inPreferredColorSpace = bitmap.getColorSpace();
        }
        options.inDensity = bitmap.getDensity();
        options.inMutable = bitmap.isMutable();
        options.inPremultiplied = bitmap.isPremultiplied();
        return options;
    }

    /**
     * True while the encoded bytes reach compressedBytes or the longer side exceeds baseDimension;
     * the compression loop continues only while this holds.
     */
    public static boolean isOverLimit(CompressParams params, Size2D size2D, ByteArrayOutputStream out) {
        return out.size() >= params.compressedBytes || Math.max(size2D.getWidth(), size2D.getHeight()) > params.baseDimension;
    }

    /**
     * 压缩图片。
     * @param bitmap 源图。
     * @return 压缩结果。
     */
    public static @Nullable
    @WorkerThread
    CompressResult compress(Bitmap bitmap, CompressParams params) {
        return compressInternal(null, bitmap, params);
    }

    /**
     * 压缩文件。
     * @param path 文件绝对路径。
     * @param params 压缩参数。
     * @return 压缩结果。
     */
    public static @Nullable
    @WorkerThread
    CompressResult compressFile(String path, CompressParams params) {
        if (!FileKits.arePathsValid(path)) {
            LOG.log(LoggerLevel.ERROR, "文件不存在：" + path);
            return null;
        }

        // Doubles a divisor until the divided area fits baseDimension squared, then steps back
        // one. For example, 4000×3000 with baseDimension 1000: halving gives 3,000,000, which is
        // over 1,000,000, and quartering gives 750,000, so scale becomes 2 and the side cap is
        // (int) sqrt(3,000,000) = 1732. If halving already fits, scale ends at 1.
        long limit = params.baseDimension * params.baseDimension;
        Size2D size2D = BitmapUtils.readSize(path);
        long width = size2D.getWidth(), height = size2D.getHeight();
        int scale = 2;
        while ((width / scale) * (height / scale) > limit) {
            scale *= 2;
        }
        scale = scale / 2;
        long scaled1 = (width / scale) * (height / scale);

        return compressInternal(path, BitmapUtils.loadBitmapCapped(path, (int) Math.sqrt(scaled1), true), params);
    }

    /**
     * Exposes ByteArrayOutputStream's protected buf so steps can reread bytes without the copy
     * toByteArray makes; only the first size() bytes belong to the encoding.
     */
    public static class ExposedBuffer extends ByteArrayOutputStream {
        public static byte[] bytesOf(ExposedBuffer outputStream) {
            return outputStream.buf;
        }
    }

    /**
     * One stage of the cycle. next links to the other stage, enabled is cleared once the stage
     * stops helping, and reduction is the fraction of bytes its last apply removed.
     */
    public static abstract class Step {
        public Step next;
        public boolean enabled = true;
        public float reduction;

        public abstract boolean apply(InputStream in, Bitmap bitmap, float scaled, Bitmap.CompressFormat format, int stepQuality, ByteArrayOutputStream out);
    }

    public static class ResizeStep extends Step {

        @Override
        public boolean apply(InputStream in, Bitmap bitmap, float scaled, Bitmap.CompressFormat format, int stepQuality, ByteArrayOutputStream out) {
            // Only scales down: a factor of 1 or more, or a disabled step, returns false without
            // touching out.
            if (scaled >= 1 || !enabled) return false;
            LOG.log(LoggerLevel.ERROR, "resize...");

            // 复用原位图解码
            int encodeSize = 0;
            // For the ByteArrayInputStream passed here, available() is the byte count of the
            // current encoding and serves as the base for reduction.
            try { encodeSize = in.available(); } catch (Exception ignored) {}
            BitmapFactory.Options options = optionsFrom(bitmap);
            options.inBitmap = bitmap;
            bitmap = BitmapFactory.decodeStream(in, null, options);

            // 真正需要缩放的图片解码后的尺寸
            int width = (int) (bitmap.getWidth() * scaled);
            int height = (int) (bitmap.getHeight() * scaled);
            // Both sides go through DataKits.even before the scaled bitmap is built.
            width = DataKits.even(width, false);
            height = DataKits.even(height, false);

            Bitmap temp = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // When inBitmap was reused, this is the caller's target, so it now reports the smaller
            // size to isOverLimit and to later decodes.
            bitmap.reconfigure(temp.getWidth(), temp.getHeight(), temp.getConfig());

            out.reset();
            boolean execute = temp.compress(format, stepQuality, out);
            // For example, 200,000 bytes down to 150,000 gives 0.25.
            reduction = (encodeSize - out.size()) * 1f / encodeSize; // 减量百分比
            return execute;
        }
    }

    public static class RecodeStep extends Step {

        @Override
        public boolean apply(InputStream in, Bitmap bitmap, float scaled, Bitmap.CompressFormat format, int stepQuality, ByteArrayOutputStream out) {
            // Here scaled carries a quality fraction, so 1 or more is refused.
            if (scaled >= 1 || !enabled) return false;
            LOG.log(LoggerLevel.ERROR, "recode...");

            int encodeByteCount = 0;
            try { encodeByteCount = in.available(); } catch (Exception ignored) {}
            BitmapFactory.Options options = optionsFrom(bitmap);
            options.inBitmap = bitmap;
            bitmap = BitmapFactory.decodeStream(in, null, options);

            out.reset();
            // The quality fraction is rounded, so 0.7 gives quality 70.
            boolean execute = bitmap.compress(format, Math.round(scaled * 100), out);
            // The sign matches ResizeStep's: a smaller output gives a positive value, and a larger
            // one fails the check above 0.03 and disables this step.
            reduction = (encodeByteCount - out.size()) * 1F / encodeByteCount;
            return execute;
        }
    }
}
