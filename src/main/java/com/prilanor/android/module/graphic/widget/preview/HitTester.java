/*
 * Contract for testing whether a point lands on fully transparent image pixels.
 */
package com.prilanor.android.module.graphic.widget.preview;

public interface HitTester {
    /**
     * 判断坐标处的图片像素是否全部透明。
     */
    boolean hitTest(float screenX, float screenY);
}
