/*
 * An interface the time scale view uses to query and drive scaling, dragging, seeking and
 * per-frame activity.
 */
package com.prilanor.android.module.live_cut.widget;

/**
 * 刻度尺的时间轴事件
 */
public interface TimeScaleCallback {

    void setScaleVisible(boolean visible);

    boolean isScaling();

    boolean isDragging();

    boolean isFrameActive();

    void reset();

    void setSeekable(boolean enable);

    void setScale(int progress);
}
