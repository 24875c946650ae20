/*
 * Geometry helpers for views. They include a value type for a view's size and positions, the
 * callback that receives it, and a check on the parent's auto-check state. Two methods place an
 * image of one aspect ratio in a drawing area, either fitted inside it or cropped to cover it.
 * Both reuse the RectF they are given, or allocate one when it is null.
 */
package com.prilanor.android.view.core.container;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;

import check.AutoCheckView;

public class ViewRects {

    /**
     * LayoutWatcher fills these fields: lawX/lawY with screen coordinates and x/y with window
     * coordinates.
     */
    public static class ViewSize {
        public int lawX = 0;
        public int lawY = 0;
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;

        /**
         * Two sizes are equal only when all six fields match.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ViewSize) {
                ViewSize viewSize = (ViewSize) obj;
                return viewSize.x == x && viewSize.y == y && viewSize.width == width &&
                        viewSize.height == height && viewSize.lawX == lawX && viewSize.lawY == lawY;
            }
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "ViewSize{" +
                    "x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    ", lawX=" + lawX +
                    ", lawY=" + lawY +
                    '}';
        }
    }

    public static abstract class SizeCallback {
        public abstract void onSizeChanged(ViewSize rect);
    }

    /**
     * 缩放并居中, 内切
     */
    public static RectF fitRect(@NonNull Size2D imgSize, @NonNull Size2D drawSize, RectF rect) {
        if (null == rect)
            rect = new RectF();

        int containerWidth = drawSize.getWidth();
        int containerHeight = drawSize.getHeight();

        float imgRatio = imgSize.ratio();
        // Example: a 400 x 400 area with imgRatio 2 gives height 400 / 2 = 200, top (400 - 200) /
        // 2 = 100 and bottom 300, a full-width band centred vertically.
        if (imgRatio > drawSize.ratio()) { // 内切横向
            float hRatio = containerWidth / imgRatio;
            rect.top = (containerHeight - hRatio) / 2;
            rect.bottom = containerHeight - rect.top;
            rect.left = 0;
            rect.right = containerWidth;
        } else { // 纵向
            // Otherwise the image spans the full height, its width is imgRatio * containerHeight,
            // and it is centred horizontally.
            float vRatio = imgRatio * containerHeight;
            rect.top = 0;
            rect.bottom = containerHeight;
            rect.left = (containerWidth - vRatio) / 2;
            rect.right = containerWidth - rect.left;
        }
        return rect;
    }

    /**
     * 裁剪并居中
     * 按照较小比例进行放大裁剪
     * 外切
     */
    public static RectF cropRect(@NonNull Size2D imgSize, @NonNull Size2D drawSize, RectF rect) {
        if (null == rect)
            rect = new RectF();

        int containerWidth = drawSize.getWidth();
        int containerHeight = drawSize.getHeight();

        float imgRatio = imgSize.ratio();
        // Example: a 400 x 400 area with imgRatio 2 gives width 2 * 400 = 800, left (400 - 800) /
        // 2 = -200 and right 600, so the rect overflows equally on both sides and the area is
        // fully covered.
        if (imgRatio > drawSize.ratio()) { // 按照横向进行放大
            float wRatio = imgRatio * containerHeight;
            float top = 0;
            float left = (containerWidth - wRatio) / 2;
            rect.set(left, top, (wRatio - containerWidth) / 2 + containerWidth, containerHeight);
        } else { // 纵向比例放大
            // A relatively taller image spans the full width, with height containerWidth /
            // imgRatio, and overflows equally at the top and bottom.
            float hRatio = containerWidth / imgRatio;
            float top = (containerHeight - hRatio) / 2;
            float left = 0;
            rect.set(left, top, containerWidth, (hRatio - containerHeight) / 2 + containerHeight);
        }
        return rect;
    }

    /**
     * Only the direct parent is checked; more distant ancestors are not.
     */
    public static boolean isParentIdle(@NonNull View view) {
        // A null parent, or one that is not an AutoCheckView, returns false.
        Object parent = view.getParent();
        return parent instanceof AutoCheckView && ((AutoCheckView) parent).isAutoCheckEnabled();
    }
}
