/*
 * Keeps a tab segment's selected and visible flags and mirrors selection onto an icon and a text
 * view, fetched from the providers on every change. select and deselect do nothing when the flag
 * already matches, so the views are only written on a real change. toggle goes through
 * SegmentToggleKt.toggleItem to pick one of them. setVisible reports to the callback only when
 * visibility changes, except that the first call always reports.
 */
package com.prilanor.android.shanjian.segment;

import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.common.common.R;
import com.prilanor.android.common.extension.AppContextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 切换Toggle
 * visible 是否显示
 * selected 当前是否激活
 */
public final class SegmentToggle implements SegmentItem {

    @NotNull
    public final Function0<ImageView> imageProvider;

    @NotNull
    public final Function0<TextView> textProvider;

    // 每次可见状态切换的回调，相同状态不重复回调
    @NotNull
    public final Function1<Boolean, kotlin.Unit> visibilityCallback;

    /**
     * Starts false; setVisible reads it to suppress repeated callbacks.
     */
    public boolean visible;

    public final int selectedIconRes;

    public final int unselectedIconRes;

    public final int selectedTextColor;

    public final int unselectedTextColor;

    public boolean selected;

    //第一次更新变量
    public boolean firstUpdate;

    // defaultsMask 的 0x20 / 0x40 位表示使用默认的选中 / 未选中文字颜色
    public SegmentToggle(Function0 imageProvider, Function0 textProvider, Function1 visibilityCallback,
                         int selectedIconRes, int unselectedIconRes, int selectedTextColor,
                         int unselectedTextColor, int defaultsMask) {
        // Example: createSegment passes mask 32, so 32 & 32 is nonzero and the selected color
        // becomes the secondary color. Since 32 & 64 is 0, the given unselected color is kept.
        int selectedColor = (defaultsMask & 32) != 0 ? AppContextKt.getColor(R.color.app_secondary_color) : selectedTextColor;
        int unselectedColor = (defaultsMask & 64) != 0 ? AppContextKt.getColor(R.color.white) : unselectedTextColor;
        this.imageProvider = imageProvider;
        this.textProvider = textProvider;
        this.visibilityCallback = visibilityCallback;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.selectedTextColor = selectedColor;
        this.unselectedTextColor = unselectedColor;
        firstUpdate = true;
    }

    @Override
    public void select() {
        if (selected) return;
        selected = true;
        imageProvider.invoke().setImageResource(selectedIconRes);
        textProvider.invoke().setTextColor(selectedTextColor);
    }


    @Override
    public void deselect() {
        // selected starts false, so deselect on a new toggle writes neither the unselected icon
        // nor its color.
        if (!selected) return;
        selected = false;
        imageProvider.invoke().setImageResource(unselectedIconRes);
        textProvider.invoke().setTextColor(unselectedTextColor);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setVisible(boolean visible) {
        // firstUpdate lets the first call through even when it passes false, which equals the
        // field's default, so the callback always learns the initial state.
        if (!firstUpdate && this.visible == visible) return;
        firstUpdate = false;
        this.visible = visible;
        visibilityCallback.invoke(visible);
    }


    @Override
    public void toggle() {
        SegmentToggleKt.toggleItem(this);
    }
}
