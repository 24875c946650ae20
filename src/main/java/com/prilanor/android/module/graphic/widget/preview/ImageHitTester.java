/*
 * Decides whether a touch falls on transparent pixels of the image that imageProvider returns.
 * hitTest removes the container's offset, rotation and scale, mirrors the point when the image is
 * flipped, and then maps it into bitmap pixels through the image matrix. The matrix, pointBuffer
 * and rectCache's rects and matrix are overwritten by every call.
 */
package com.prilanor.android.module.graphic.widget.preview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilanor.android.module.graphic.repository.ImageAlphaFetcher;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 点击测试：把坐标变换到图片的 bitmap 内，检查触摸区域内的像素是否全部透明。
 */
public final class ImageHitTester implements HitTester {

    @NotNull
    public final ViewGroup container;
    @NotNull
    public final Function0<ImageView> imageProvider;
    /**
     * Supplies the scratch rects, the matrix and the log tag used in hitTest.
     */
    @NotNull
    public final ImageAlphaFetcher rectCache;
    @NotNull
    public final Matrix matrix = new Matrix();
    @NotNull
    public final float[] pointBuffer = new float[2];

    public ImageHitTester(
            @NotNull ViewGroup container,
            @NotNull Function0<? extends ImageView> imageProvider
    ) {
        this.container = container;
        this.imageProvider = (Function0<ImageView>) imageProvider;
        this.rectCache = new ImageAlphaFetcher();
    }

    @Override
    public boolean hitTest(float screenX, float screenY) {
        ImageView image = imageProvider.invoke();
        // With no image there is nothing to test, so the result is false.
        if (image == null) return false;

        // 把点击坐标减去容器偏移，让后续矩阵变换统一为"容器内坐标系"处理
        float localX = screenX - container.getLeft();
        float localY = screenY - container.getTop();
        pointBuffer[0] = localX;
        pointBuffer[1] = localY;

        // 图片视图 rotationY 为 180 时是水平翻转的，需要把点击点按中心轴翻回原坐标系
        boolean inverted = image.getRotationY() == 180;

        // 按容器的旋转、缩放变换坐标：旋转 → 缩放
        matrix.reset();
        // The negative angle undoes the container's rotation about its own pivot; scale is then
        // applied about the same pivot.
        matrix.postRotate(-container.getRotation(), container.getPivotX(), container.getPivotY());
        matrix.postScale(
                container.getScaleX(),
                container.getScaleY(),
                container.getPivotX(),
                container.getPivotY()
        );

        matrix.mapPoints(pointBuffer);
        float mappedX = pointBuffer[0];
        float mappedY = pointBuffer[1];

        // A 180-degree turn about (centerX, y) mirrors x and keeps y. For example, with width 400
        // and left 0, centerX is 200 and x 50 becomes 350.
        if (inverted) {
            matrix.reset();
            float screenCenterX = (container.getWidth() + container.getLeft()) / 2.0F;
            float screenCenterY = pointBuffer[1];
            matrix.postRotate(180, screenCenterX, screenCenterY);
            matrix.mapPoints(pointBuffer);
            mappedX = pointBuffer[0];
            mappedY = pointBuffer[1];
        }

        // Reads the buffer, which holds the mirrored point when inverted and the transformed point
        // otherwise; the cast truncates toward zero.
        int x = (int) pointBuffer[0];
        int y = (int) pointBuffer[1];
        // An unmeasured view gives no bounds to map against, so the call logs and reports no hit.
        if (image.getWidth() == 0 || image.getHeight() == 0) {
            Log.e(rectCache.tag, "getImageAlphaRect()\u53ea\u652f\u6301\u5df2\u6d4b\u91cf\u7684imageView");
            return false;
        }
        // Negative coordinates pass this check; the per-pixel bounds test below skips them.
        if (image.getDrawable() == null || x >= image.getWidth() || y >= image.getHeight()) {
            return false;
        }

        Drawable drawable = image.getDrawable();
        Bitmap frame;
        // Animated GIF and WebP drawables are tested against their first frame only. Any other
        // non-bitmap drawable gives null and a false result.
        if (drawable instanceof GifDrawable) {
            frame = ((GifDrawable) drawable).getFirstFrame();
        } else if (drawable instanceof WebpDrawable) {
            frame = ((WebpDrawable) drawable).getFirstFrame();
        } else if (drawable instanceof BitmapDrawable) {
            frame = ((BitmapDrawable) drawable).getBitmap();
        } else {
            frame = null;
        }
        if (frame == null || frame.getWidth() <= 0 || frame.getHeight() < 0) {
            return false;
        }
        frame.getWidth();
        frame.getHeight();

        // 把视图内的触摸点换算到 bitmap 像素坐标
        rectCache.srcRect.set(0.0F, 0.0F, image.getWidth(), image.getHeight());
        rectCache.dstRect.set(0.0F, 0.0F, frame.getWidth(), frame.getHeight());
        image.getImageMatrix().mapRect(rectCache.dstRect);
        RectF viewRect = rectCache.srcRect;
        RectF imageRect = rectCache.dstRect;
        // Maps the touch point from view space into bitmap space using the image matrix's bounds;
        // for example, with the bitmap drawn at twice its size, scale is 0.5.
        float offsetX = viewRect.left - imageRect.left;
        float offsetY = viewRect.top - imageRect.top;
        float scaleX = frame.getWidth() / imageRect.width();
        float scaleY = frame.getHeight() / rectCache.dstRect.height();
        Objects.toString(rectCache.dstRect);
        // Maps a one-pixel square centered on the touch. At scale 0.5 it spans half a bitmap
        // pixel, so bounds such as 29.25 to 29.75 give no column and the result is true.
        rectCache.tmpRect.set(x - 0.5F, y - 0.5F, x + 0.5F, y + 0.5F);
        rectCache.matrix.reset();
        rectCache.matrix.postTranslate(offsetX, offsetY);
        rectCache.matrix.postScale(scaleX, scaleY);
        rectCache.matrix.mapRect(rectCache.tmpRect);
        Objects.toString(rectCache.tmpRect);

        // 触摸区域内有不透明像素时返回 false，全部透明时返回 true
        int right = (int) rectCache.tmpRect.right;
        // Pixels outside the bitmap are skipped, so a touch that maps entirely outside it counts
        // as transparent.
        for (int pixelX = (int) rectCache.tmpRect.left; pixelX < right; pixelX++) {
            int bottom = (int) rectCache.tmpRect.bottom;
            for (int pixelY = (int) rectCache.tmpRect.top; pixelY < bottom; pixelY++) {
                boolean inside = pixelX >= 0 && pixelX < frame.getWidth() && pixelY >= 0 && pixelY < frame.getHeight();
                if (inside && Color.alpha(frame.getPixel(pixelX, pixelY)) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
