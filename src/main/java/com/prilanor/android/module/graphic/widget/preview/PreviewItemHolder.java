/*
 * Base holder for one preview item. It keeps the view plus index and selectedIndex, both -1 until
 * assigned. Subclasses must implement onBind and onUpdate, while the other callbacks default to
 * no-ops.
 */
package com.prilanor.android.module.graphic.widget.preview;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * 预览项的视图持有者：绑定、更新数据，以及挂载、显示、隐藏时的回调。
 */
public abstract class PreviewItemHolder<T> {

    public int index;
    public int selectedIndex;
    @NotNull
    public final View view;

    public PreviewItemHolder(@NotNull View view) {
        this.view = view;
        this.index = -1;
        this.selectedIndex = -1;
    }

    public void onBindTarget(@NotNull PreviewAdapter<T> adapter) {
    }

    public abstract void onBind(T data, int position);

    public abstract void onUpdate(T data, int position);

    public void onAttach(@NotNull ViewGroup parent) {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
