/*
 * A View that stacks PanelLayer objects. It sizes itself from an optional aspect ratio, clips
 * drawing to its measured size and draws the layers in list order. Each touch goes first to the
 * interceptors, then to the layers, stopping at the first that returns true. WeakPanelLayer
 * forwards every layer call to a delegate.
 */
package com.prilanor.android.view.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PanelView extends View {

    /**
     * Width divided by height; 0 means no fixed ratio, which leaves the height to the normal
     * measure spec.
     */
    public float ratio;
    public List<PanelLayer> layers = new ArrayList<>();
    public List<PanelTouchInterceptor> interceptors = new ArrayList<>();

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
        int value = typedArray.getInt(R.styleable.PanelView_ratio, 0);
        // Attribute values 1, 2 and 3 map to 1:1, 4:3 and 16:9; 0 or any other value leaves ratio
        // at 0.
        switch (value) {
            case 0:
                ratio = 0;
                break;
            case 3:
                ratio = 16f / 9f;
                break;
            case 2:
                ratio = 4f / 3f;
                break;
            case 1:
                ratio = 1f;
                break;
        }
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Interceptors run in list order before normal dispatch, and the first to return true
        // consumes the event so the view's own handling never sees it.
        for (PanelTouchInterceptor interceptor : interceptors) {
            if (interceptor.intercept(ev)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    @CallSuper
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Later layers in the list paint over earlier ones.
        for (PanelLayer layer : layers) {
            layer.draw(canvas);
        }
    }

    @Override
    @CallSuper
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (0 < ratio) {
            // Example: a width of 1600 at 16:9 gives an exact height of 900.
            int height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (PanelLayer layer : layers) {
            // Layers get the possibly replaced height spec, and only once the view has a non-zero
            // measured size.
            if (null != layer && 0 < getMeasuredWidth() && 0 < getMeasuredHeight()) {
                layer.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @CallSuper
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the View's own handling only when no layer consumes the event.
        for (PanelLayer layer : layers) {
            if (layer.onTouchEvent(event)) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public interface PanelLayer {

        void draw(@NonNull Canvas canvas);

        void measure(int widthSpec, int heightSpec);

        boolean onTouchEvent(@NonNull MotionEvent event);
    }

    public interface PanelTouchInterceptor extends PanelLayer {
        boolean intercept(@NonNull MotionEvent event);
    }

    public static class WeakPanelLayer implements PanelLayer, PanelObserver {

        public PanelLayer delegate;

        public WeakPanelLayer(PanelView panelView, PanelLayer delegate) {
            new WeakReference<>(panelView);
            this.delegate = delegate;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            delegate.draw(canvas);
        }

        @Override
        public void measure(int widthSpec, int heightSpec) {
            delegate.measure(widthSpec, heightSpec);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            return delegate.onTouchEvent(event);
        }
    }

    public interface PanelObserver {

    }
}
