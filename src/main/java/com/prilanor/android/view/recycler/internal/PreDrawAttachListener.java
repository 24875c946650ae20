/*
 * Keeps a pre-draw listener registered on a view's ViewTreeObserver while the view is attached to
 * a window. The constructor registers both the pre-draw and the attach-state listener. Detaching
 * removes the pre-draw listener, and reattaching fetches the possibly new observer and adds the
 * listener back. The attached flag records whether the pre-draw listener is currently registered,
 * so adds and removes never double up. Subclasses supply onPreDraw and call release when done.
 */
package com.prilanor.android.view.recycler.internal;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;

import org.jetbrains.annotations.NotNull;

public abstract class PreDrawAttachListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    @NotNull
    public final View view;
    @NotNull
    public ViewTreeObserver observer;
    public boolean attached = false;
    
    public PreDrawAttachListener(@NotNull
    View view) {
        super();
        this.view = view;
        ViewTreeObserver observer = this.observer = view.getViewTreeObserver();
        if (!attached) {
            attached = true;
            observer.addOnPreDrawListener(this);
        }
        view.addOnAttachStateChangeListener(this);
    }
    
    /**
     * 移除绘制前监听，并移除附着状态监听
     */
    public final void release() {
        removePreDrawListener();
        view.removeOnAttachStateChangeListener(this);
    }
    
    public final void removePreDrawListener() {
        // The early return makes repeated calls harmless, such as a detach followed by release.
        if (!attached) {
            return;
        }
        attached = false;
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            // 旧的 observer 已失效，从当前 observer 上移除
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }
    
    /**
     * 附着到窗口后 observer 可能已更换，重新获取并注册
     */
    @Override()
    @CallSuper()
    public void onViewAttachedToWindow(@NotNull
    View v) {
        ViewTreeObserver observer = this.observer = v.getViewTreeObserver();
        if (!attached) {
            attached = true;
            observer.addOnPreDrawListener(this);
        }
    }
    
    @Override()
    @CallSuper()
    public void onViewDetachedFromWindow(@NotNull
    View v) {
        removePreDrawListener();
    }
}
