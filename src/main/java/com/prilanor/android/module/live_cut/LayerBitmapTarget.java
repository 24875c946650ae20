/*
 * Fits a bitmap delivered by a Glide request into a composition layer. It works out the layer's
 * on-screen box from its position and percentage scalar, scales the bitmap to cover that box, and
 * writes the bitmap size, anchor, position and new scalar back into the layer. It then sizes the
 * holder view from the host's layer rect, runs the callback and shows the bitmap. The host's
 * shared matrix is overwritten at each step and holds nothing between calls.
 */
package com.prilanor.android.module.live_cut;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.ext.ThemeInfoKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LayerBitmapTarget extends SimpleTarget<Bitmap> {

    public final LiveCutLayerManager host;
    public final Composition.Layer layer;
    public final View view;
    public final Function0<Unit> callback;
    public final ImageView imageView;

    public LayerBitmapTarget(LiveCutLayerManager host, Composition.Layer layer, View view, Function0<Unit> callback, ImageView imageView) {
        this.host = host;
        this.layer = layer;
        this.view = view;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;

        // 重置矩阵，准备计算
        host.matrix.reset();

        // 处理图片宽高与 layer 尺寸不一致的问题
        if (bitmap != null && layer.getWidth() > 0 && layer.getHeight() > 0) {
            // Reached only for a non-null bitmap and a layer with positive width and height;
            // otherwise the layer is left unchanged and only the holder update, callback and
            // display at the end run.
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // 计算图片期望的缩放
            Point point = ThemeInfoKt.getLayerPosition(layer);
            float x = (float) point.x;
            float y = (float) point.y;

            Composition.Transform transform = layer.getTransform();
            ArrayList<Float> scalar = transform != null ? transform.getScalar() : null;
            Float scaleX = scalar != null ? CollectionsKt.getOrNull(scalar, 0) : null;
            // Scalar entries are percentages, and a missing transform, list or entry counts as
            // 100. Example: scalar [50, 50] gives a factor of 0.5 on each axis.
            float originScaleX = (scaleX != null ? scaleX.floatValue() : 100) / 100f;

            Composition.Transform transform1 = layer.getTransform();
            ArrayList<Float> scalar1 = transform1 != null ? transform1.getScalar() : null;
            Float scaleY = scalar1 != null ? CollectionsKt.getOrNull(scalar1, 1) : null;
            float originScaleY = (scaleY != null ? scaleY.floatValue() : 100) / 100f;

            float originWidth = (float) layer.getWidth() * originScaleX;
            float originHeight = (float) layer.getHeight() * originScaleY;

            // 计算图片期望的初始位置
            RectF originRect = new RectF(
                    x,
                    y,
                    x + layer.getWidth(),
                    y + layer.getHeight()
            );
            // Scaling about the box's own centre gives the on-screen box. Example: a 200x100 layer
            // at (0, 0) with scale 0.5 becomes (50, 25, 150, 75), which is originWidth by
            // originHeight.
            host.matrix.reset();
            host.matrix.setScale(
                    originScaleX,
                    originScaleY,
                    originRect.centerX(),
                    originRect.centerY());
            host.matrix.mapRect(originRect);

            float originRatio = originWidth / originHeight;
            // 图片的比例
            float ratio = (float) bitmapWidth / (float) bitmapHeight;

            // 计算上面结果
            RectF targetRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // Anchor and position are taken from targetRect after alignCenter, while it still has
            // the bitmap's pixel size. The later scaling is about targetRect's centre, so it
            // leaves that recorded position unchanged.
            host.rectMover.alignCenter(originRect, targetRect, 0F);

            // 记录
            Composition.Transform transform2 = layer.getTransform();
            if (transform2 != null) {
                transform2.setAnchor(CollectionsKt.arrayListOf(
                        targetRect.width() / 2,
                        targetRect.height() / 2,
                        0f
                ));
            }
            Composition.Transform transform3 = layer.getTransform();
            if (transform3 != null) {
                transform3.setPosition(CollectionsKt.arrayListOf(
                        targetRect.centerX(),
                        targetRect.centerY(),
                        0f));
            }

            // 计算图片尺寸是否过小
            float scaleFactor;
            float extraScale = 1f;
            host.matrix.reset();
            // A bitmap that is relatively wider than the box has its width matched first. Example:
            // a 400x100 bitmap (ratio 4) going into a 100x50 box (ratio 2) gives scaleFactor 0.25
            // and a 100x25 rect.
            if (originRatio < ratio) { // 如果横图缩放到适应比值一下的高度
                scaleFactor = originRect.width() / targetRect.width();
                host.matrix.setScale(
                        scaleFactor,
                        scaleFactor,
                        targetRect.centerX(),
                        targetRect.centerY()
                );
                host.matrix.mapRect(targetRect);
                // If the matched height is under host.baseSize, ratio / originRatio raises it to
                // exactly the box height, so the bitmap covers the box. Example: 25 * (4 / 2) =
                // 50, with width 200.
                if (targetRect.height() < host.baseSize) {
                    extraScale = ratio / originRatio;
                    host.matrix.setScale(
                            extraScale,
                            extraScale,
                            targetRect.centerX(),
                            targetRect.centerY()
                    );
                    host.matrix.mapRect(targetRect);
                }
            } else { // 如果竖图缩放到适应比值一下的宽度
                // A relatively taller or equal-ratio bitmap mirrors the branch above. Its height
                // is matched first, then originRatio / ratio lifts a width that is too narrow up
                // to the box width.
                scaleFactor = originRect.height() / targetRect.height();
                host.matrix.setScale(
                        scaleFactor,
                        scaleFactor,
                        targetRect.centerX(),
                        targetRect.centerY()
                );
                host.matrix.mapRect(targetRect);

                if (targetRect.width() < host.baseSize) {
                    extraScale = originRatio / ratio;
                    host.matrix.setScale(
                            extraScale,
                            extraScale,
                            targetRect.centerX(),
                            targetRect.centerY()
                    );
                    host.matrix.mapRect(targetRect);
                }
            }
            // resScale is relative to the bitmap's own pixels. That is why the layer size is
            // replaced with the bitmap size and the scalar is stored as a percentage. Example:
            // 0.25 * 2 = 0.5 is stored as [50, 50, 100].
            float resScale = scaleFactor * extraScale;

            // 记录
            layer.setWidth(bitmap.getWidth());
            layer.setHeight(bitmap.getHeight());
            Composition.Transform transform4 = layer.getTransform();
            if (transform4 != null) {
                transform4.setScalar(CollectionsKt.arrayListOf(
                        resScale * 100f,
                        resScale * 100f,
                        100f
                ));
            }
        }

        // 修改控制台
        RectF originRect = host.computeLayerRect(this.layer);
        // This runs after the layer fields were rewritten, so the rect is computed from the
        // updated values. The holder is resized against the design size before the callback fires.
        host.updateHolderBounds(this.view, originRect, host.designWidth, host.designHeight);
        this.callback.invoke();

        // The bitmap is displayed through a second Glide request bound to the application context.
        Glide.with(this.host.component.getAppContext())
                .load(bitmap)
                .into(this.imageView);
    }
}
