/*
 * Hosts one drawing surface view and one PanelView overlay inside a RelativeLayout, and sizes and
 * positions both to an aspect ratio. The container's onMeasure first fixes its own size from
 * ratio. Each child's onMeasure then reads that measured size and computes a rectangle from
 * fitMode. It applies the rectangle as an exact size plus a translation, with optional clip
 * bounds. The surface view is a SurfaceView or a TextureView, chosen by wrapperType. Its lifecycle
 * events all go to one SurfaceCallbacks, which updates the shared surface fields and forwards them
 * to an optional SurfaceListener. Setters change the public fields and then either relayout the
 * children or rebuild them through refreshSurface.
 */
package com.prilanor.android.view.core.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.R;

@SuppressLint("ViewConstructor")
public class SurfaceContainer extends RelativeLayout {

    public static final Logcat LOGGER = new Logcat(SurfaceContainer.class.getSimpleName(), null);
    /**
     * Selects the surface view built by refreshSurface: 1 builds a FitSurfaceView and 2 builds a
     * FitTextureView.
     */
    public int wrapperType = 2;
    /**
     * Used only when ratio is positive: 1 derives the height from the width, and any other value
     * derives the width from the height.
     */
    public int measureMode = 1;
    /**
     * Container width divided by height; a negative value means free sizing, so no dimension is
     * derived.
     */
    public float ratio = 1f;
    /**
     * surfaceScale is applied only when a surface view is constructed, which happens on every
     * refreshSurface.
     */
    public float surfaceRatio = 1f, surfaceScale = 1f;
    /**
     * panelScale is read only when the panel is first created, because refreshSurface reuses an
     * existing panel.
     */
    public float panelRatio = 1f, panelScale = 1f;
    /**
     * Consulted only in fitMode 2, where it clips a child that ends up larger than the container.
     */
    public boolean clipForCrop = false;

    public View sourceView;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Set on the first sized callback and cleared when the surface is destroyed.
     */
    public boolean surfaceAvailable;
    /**
     * Used only on the SurfaceView path, to tell the first surfaceChanged apart from later ones.
     */
    public boolean surfaceAttached;
    /**
     * Read by the surface view constructors, so a change takes effect only after refreshSurface.
     */
    public boolean surfaceTransparent;
    public SurfaceHolder surfaceHolder;
    public SurfaceListener listener;
    public PanelView panel;
    /**
     * Only the two entries are compared: if the first is greater the surface view sits above the
     * panel, otherwise the panel is on top, as with the default {0, 1}.
     */
    public int[] zOrder = new int[]{0, 1};
    public Drawable fillBackground;
    /**
     * 1 lays children out with ViewRects.cropRect, 2 with ViewRects.fitRect plus optional
     * clipping, and any other value fills the width and centres the derived height vertically.
     */
    public int fitMode = 1;
    /**
     * Holds the buffer size last reported by a callback as (0, 0, width, height); it is mutated in
     * place, and getSurfaceSize returns this same object.
     */
    public final Rect surfaceSize = new Rect();
    public final SurfaceCallbacks callbacks = new SurfaceCallbacks();
    /**
     * The *Position points receive the layout-computed top-left of each child, while the *Offset
     * points are extra translations added on top of it.
     */
    public PointF surfacePosition = new PointF();
    public PointF surfaceOffset = new PointF();
    public PointF panelPosition = new PointF();
    public PointF panelOffset = new PointF();

    /**
     * Turns the styled attributes into field values and then builds the children; refreshSurface
     * runs after recycle because it no longer needs the array.
     */
    public SurfaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets children that are translated or sized past the container still draw outside its
        // bounds.
        setClipChildren(false);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SurfaceContainer);
        wrapperType = array.getInt(R.styleable.SurfaceContainer_wrapperType, wrapperType);
        fitMode = array.getInt(R.styleable.SurfaceContainer_fitMode, fitMode);
        clipForCrop = array.getBoolean(R.styleable.SurfaceContainer_isClipForCrop, clipForCrop);
        measureMode = array.getInt(R.styleable.SurfaceContainer_measureMode, measureMode);
        fillBackground = array.getDrawable(R.styleable.SurfaceContainer_fillBackground);
        surfaceTransparent = array.getBoolean(R.styleable.SurfaceContainer_surfaceTransparent, this.surfaceTransparent);
        // Maps the enum code to a ratio; the default code 1 gives a square, and an unknown code
        // leaves ratio at its initial 1.
        int aspectRatio = array.getInt(R.styleable.SurfaceContainer_aspectRatio, 1);
        switch (aspectRatio) {
            case 0: // free aspect ratio
                ratio = -1f;
                break;
            case 1:
                ratio = 1.0f;
                break;
            case 2:
                ratio = 4 / 3f;
                break;
            case 3:
                ratio = 16 / 9f;
                break;
            case 4:
                ratio = 9 / 16f;
                break;
        }
        // The container, surface and panel all start with one ratio; setSurfaceRatio later changes
        // only surfaceRatio.
        panelRatio = surfaceRatio = ratio;
        array.recycle();
        refreshSurface();
    }

    /**
     * Rebuilds the children from scratch, so the new surface view reports its surface through the
     * callbacks again.
     */
    public final void refreshSurface() {
        // These are cleared because the view that owned them is about to be removed.
        surfaceAvailable = false;
        surfaceTexture = null;
        surfaceHolder = null;
        // Falls back to black when no fillBackground drawable was given.
        if (null == fillBackground) setBackgroundColor(Color.BLACK);
        else setBackground(fillBackground);
        removeAllViews();
        // The panel is created once and reused, so whatever the caller has on it survives a
        // rebuild.
        if (null == panel) panel = new FitPanelView(getContext());
        setGravity(Gravity.TOP | Gravity.START);
        // Only the callback type that matches the new view is registered, and the shared callbacks
        // object is reused.
        if (1 == wrapperType) {
            sourceView = new FitSurfaceView(getContext());
            ((SurfaceView) sourceView).getHolder().addCallback(callbacks);
        } else if (2 == wrapperType) {
            sourceView = new FitTextureView(getContext());
            ((TextureView) sourceView).setSurfaceTextureListener(callbacks);
        }
        // Later-added children draw on top, so the add order together with bringChildToFront sets
        // the stacking from zOrder.
        if (zOrder[0] > zOrder[1]) {
            addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(sourceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bringChildToFront(sourceView);
        } else {
            addView(sourceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bringChildToFront(panel);
        }
        requestLayout();
    }

    /**
     * Makes each child run its onMeasure again, so it picks up changed ratio, fit or offset
     * fields.
     */
    public final void requestChildrenLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.requestLayout();
        }
    }

    /**
     * Relayouts when the new ratio differs from the stored one or from the current buffer's shape.
     * Example: a 1920x1080 buffer gives 1.777…, so passing 4/3 triggers a layout. Before any
     * callback the size is 0x0, which gives 0/0 = NaN, so the comparison is always unequal and a
     * layout is always requested. The comparison uses exact float equality.
     */
    public SurfaceContainer setSurfaceRatio(@FloatRange(from = 0f) float aspectRatio) {
        Rect size = getSurfaceSize();
        float ratio = 1f * size.width() / size.height();
        if (surfaceRatio != aspectRatio || (ratio != aspectRatio)) {
            surfaceRatio = aspectRatio;
            requestChildrenLayout();
        }
        return this;
    }

    /**
     * Relayouts only when the mode actually changes.
     */
    public SurfaceContainer setFitMode(int innerOrOuter) {
        if (fitMode != innerOrOuter) {
            fitMode = innerOrOuter;
            requestChildrenLayout();
        }
        return this;
    }

    /**
     * Overlay that follows the same sizing rules as the surface views, but uses panelRatio,
     * panelOffset and panelPosition.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final class FitPanelView extends PanelView {

        public FitPanelView(Context context) {
            super(context, null);
            setScaleX(panelScale);
            setScaleY(panelScale);
        }

        /**
         * These scratch objects are reused on every measure pass.
         */
        public Rect clipRect = new Rect();
        public Size2D sourceSize = new Size2D(0, 0);
        public Size2D targetSize = new Size2D(0, 0);
        public RectF fitRect = new RectF();

        /**
         * Reads the container's measured size, which is valid here because the container calls
         * setMeasuredDimension before measuring its children.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A negative ratio leaves the panel with the normal MATCH_PARENT measurement.
            if (panelRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int orgWidth = SurfaceContainer.this.getMeasuredWidth();
                int orgHeight = SurfaceContainer.this.getMeasuredHeight();
                if (fitMode == 2) {
                    // Only the shape matters, so the source is a 1000-wide box; ratio 16/9 gives
                    // 1000x562, since 562.5 is truncated.
                    sourceSize.set(1000, (int) (1000 / panelRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.fitRect(sourceSize, targetSize, fitRect);
                    panelPosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    // The child is laid out at the container's top-left, so the translation alone
                    // moves it onto the rectangle, plus any user offset.
                    setTranslationX(rect.left + panelOffset.x);
                    setTranslationY(rect.top + panelOffset.y);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    // Clip bounds are in the child's own coordinates. Example: a 1080x1920
                    // container and a 1200-wide child with rect.left -60 give clipLeft 60, so the
                    // clip is (60, 0, 1140, 1920), the part that falls inside the container.
                    if (clipForCrop && (width > orgWidth || height > orgHeight)) {
                        // keep only the part that lies inside the container
                        int clipLeft = width > orgWidth ? (int) Math.abs(rect.left) : 0;
                        int clipTop = height > orgHeight ? (int) Math.abs(rect.top) : 0;
                        clipRect.set(clipLeft, clipTop, orgWidth + clipLeft, orgHeight + clipTop);
                        setClipBounds(clipRect);
                    } else setClipBounds(null);
                } else if (fitMode == 1) {
                    sourceSize.set(1000, (int) (1000 / panelRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.cropRect(sourceSize, targetSize, fitRect);
                    panelPosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    setTranslationX(rect.left + panelOffset.x);
                    setTranslationY(rect.top + panelOffset.y);
                    // The width and height variables are reused to hold exact measure specs.
                    width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    super.onMeasure(width, height);
                    // This mode never clips and clears any clip left by an earlier fitMode 2 pass.
                    setClipBounds(null);
                } else {
                    // Fills the width and derives the height. Example: a 1080x1000 container with
                    // ratio 1 gives height 1080 and offsetY -40.
                    int height = (int) (orgWidth / panelRatio);
                    // Also writes the height into the layout params.
                    getLayoutParams().height = height;
                    int offsetY = (orgHeight - height) / 2;
                    panelPosition.set(0, offsetY);
                    setTranslationX(panelOffset.x);
                    setTranslationY(offsetY + panelOffset.y);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    // Skipped in the layout editor preview.
                    if (!isInEditMode()) {
                        // A negative offset means the child overflows above and below. In the
                        // example the clip (0, 40, 1080, 1040) keeps the 1000 rows that lie inside
                        // the container.
                        if (offsetY < 0) {
                            clipRect.set(0, -offsetY, getMeasuredWidth(), -offsetY + orgHeight);
                            setClipBounds(clipRect);
                        } else setClipBounds(null);
                    } else setClipBounds(null);
                }
            }
        }
    }

    public PanelView getPanel() {
        return panel;
    }

    public float getPanelRatio() {
        return panelRatio;
    }

    public float getRatio() {
        return ratio;
    }

    public View getSourceView() {
        return sourceView;
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public float getSurfaceRatio() {
        return surfaceRatio;
    }

    public Rect getSurfaceSize() {
        return surfaceSize;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Derives the missing dimension from ratio and forces it exactly. Example: a width of 1080
     * with ratio 4/3 gives height 810.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken whatever the spec mode is.
        int innerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 0) {
            // measure mode 1 derives the height from the width, otherwise the width from the height
            if (measureMode == 1) {
                innerHeight = (int) (innerWidth / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                innerWidth = (int) (innerHeight * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            }
        }
        // Sets the size before super.onMeasure, because the children's onMeasure reads
        // getMeasuredWidth and getMeasuredHeight from this container; super then measures the
        // children and sets the final size.
        setMeasuredDimension(innerWidth, innerHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * SurfaceView variant of the same sizing; it writes surfacePosition and applies surfaceOffset.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final class FitSurfaceView extends SurfaceView {

        public FitSurfaceView(Context context) {
            super(context);
            setScaleX(surfaceScale);
            setScaleY(surfaceScale);
            // The pixel format is chosen once here from surfaceTransparent.
            getHolder().setFormat(surfaceTransparent ? PixelFormat.TRANSPARENT : PixelFormat.OPAQUE);
        }

        public Rect clipRect = new Rect();
        public Size2D sourceSize = new Size2D(0, 0);
        public Size2D targetSize = new Size2D(0, 0);
        public RectF fitRect = new RectF();

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A negative surfaceRatio keeps the default MATCH_PARENT measurement.
            if (surfaceRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int orgWidth = SurfaceContainer.this.getMeasuredWidth();
                int orgHeight = SurfaceContainer.this.getMeasuredHeight();
                if (fitMode == 2) {
                    // Same 1000-wide shape box as the panel, built from surfaceRatio.
                    sourceSize.set(1000, (int) (1000 / surfaceRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.fitRect(sourceSize, targetSize, fitRect);
                    surfacePosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    setTranslationX(rect.left + surfaceOffset.x);
                    setTranslationY(rect.top + surfaceOffset.y);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    // Clips away the part of an oversized rectangle that lies outside the
                    // container, only when clipForCrop is set.
                    if (clipForCrop && (width > orgWidth || height > orgHeight)) {
                        // keep only the part that lies inside the container
                        int clipLeft = width > orgWidth ? (int) Math.abs(rect.left) : 0;
                        int clipTop = height > orgHeight ? (int) Math.abs(rect.top) : 0;
                        clipRect.set(clipLeft, clipTop, orgWidth + clipLeft, orgHeight + clipTop);
                        setClipBounds(clipRect);
                    } else setClipBounds(null);
                } else if (fitMode == 1) {
                    sourceSize.set(1000, (int) (1000 / surfaceRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.cropRect(sourceSize, targetSize, fitRect);
                    surfacePosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    setTranslationX(rect.left + surfaceOffset.x);
                    setTranslationY(rect.top + surfaceOffset.y);
                    width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    super.onMeasure(width, height);
                    setClipBounds(null);
                } else {
                    // Full-width layout centred vertically, with the same example numbers as the
                    // panel.
                    int height = (int) (orgWidth / surfaceRatio);
                    getLayoutParams().height = height;
                    int offsetY = (orgHeight - height) / 2;
                    surfacePosition.set(0, offsetY);
                    setTranslationX(surfaceOffset.x);
                    setTranslationY(offsetY + surfaceOffset.y);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    if (!isInEditMode()) {
                        if (offsetY < 0) {
                            clipRect.set(0, -offsetY, getMeasuredWidth(), -offsetY + orgHeight);
                            setClipBounds(clipRect);
                        } else setClipBounds(null);
                    } else setClipBounds(null);
                }
            }
        }
    }

    /**
     * TextureView variant of the same sizing; its opacity is taken from surfaceTransparent at
     * construction.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final class FitTextureView extends TextureView {

        public FitTextureView(Context context) {
            super(context);
            setScaleX(surfaceScale);
            setScaleY(surfaceScale);
            setOpaque(!surfaceTransparent);
        }

        public Rect clipRect = new Rect();
        public Size2D sourceSize = new Size2D(0, 0);
        public Size2D targetSize = new Size2D(0, 0);
        public RectF fitRect = new RectF();

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A negative surfaceRatio keeps the default measurement.
            if (surfaceRatio < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int orgWidth = SurfaceContainer.this.getMeasuredWidth();
                int orgHeight = SurfaceContainer.this.getMeasuredHeight();
                if (fitMode == 2) {
                    // The rectangle and its translation match the FitSurfaceView branch exactly.
                    sourceSize.set(1000, (int) (1000 / surfaceRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.fitRect(sourceSize, targetSize, fitRect);
                    surfacePosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    setTranslationX(rect.left + surfaceOffset.x);
                    setTranslationY(rect.top + surfaceOffset.y);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    // The clip is applied only when clipForCrop is set and the rectangle exceeds
                    // the container.
                    if (clipForCrop && (width > orgWidth || height > orgHeight)) {
                        // keep only the part that lies inside the container
                        int clipLeft = width > orgWidth ? (int) Math.abs(rect.left) : 0;
                        int clipTop = height > orgHeight ? (int) Math.abs(rect.top) : 0;
                        clipRect.set(clipLeft, clipTop, orgWidth + clipLeft, orgHeight + clipTop);
                        setClipBounds(clipRect);
                    } else setClipBounds(null);
                } else if (fitMode == 1) {
                    sourceSize.set(1000, (int) (1000 / surfaceRatio));
                    targetSize.set(orgWidth, orgHeight);
                    RectF rect = ViewRects.cropRect(sourceSize, targetSize, fitRect);
                    surfacePosition.set(rect.left, rect.top);
                    int width = (int) rect.width();
                    int height = (int) rect.height();
                    setTranslationX(rect.left + surfaceOffset.x);
                    setTranslationY(rect.top + surfaceOffset.y);
                    width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    super.onMeasure(width, height);
                    setClipBounds(null);
                } else {
                    // Full-width layout centred vertically; a negative offsetY leads to clipping.
                    int height = (int) (orgWidth / surfaceRatio);
                    getLayoutParams().height = height;
                    int offsetY = (orgHeight - height) / 2;
                    surfacePosition.set(0, offsetY);
                    setTranslationX(surfaceOffset.x);
                    setTranslationY(offsetY + surfaceOffset.y);
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    if (!isInEditMode()) {
                        if (offsetY < 0) {
                            clipRect.set(0, -offsetY, getMeasuredWidth(), -offsetY + orgHeight);
                            setClipBounds(clipRect);
                        } else setClipBounds(null);
                    } else setClipBounds(null);
                }
            }
        }
    }

    /**
     * Sets clipForCrop and always relayouts, even when the value is unchanged.
     */
    public void set(boolean clipForCrop) {
        this.clipForCrop = clipForCrop;
        requestChildrenLayout();
    }

    /**
     * Switching the wrapper type replaces the surface view through a full rebuild; an equal value
     * does nothing.
     */
    public void setWrapperType(final int wrapperType) {
        if (this.wrapperType != wrapperType) {
            this.wrapperType = wrapperType;
            refreshSurface();
        }
    }

    /**
     * Optional receiver of surface events; only onSurfaceAvailable must be implemented.
     */
    public static abstract class SurfaceListener {

        public abstract void onSurfaceAvailable(@NonNull View target, @NonNull Surface surface, int width, int height);

        public void onSurfaceUpdated(@NonNull View target, @NonNull Surface surface, int width, int height) {
        }

        /**
         * On the TextureView path, returning false lets the container release the Surface and
         * SurfaceTexture, while true leaves them to the listener. The SurfaceView path ignores the
         * result.
         */
        public boolean onSurfaceDestroyed(@NonNull View target, @NonNull Surface surface) {
            return false;
        }
    }

    /**
     * One instance serves both view types: SurfaceHolder.Callback2 methods come from the
     * SurfaceView, and SurfaceTextureListener methods come from the TextureView.
     */
    public class SurfaceCallbacks implements SurfaceHolder.Callback2, TextureView.SurfaceTextureListener {

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
            // Only records the holder and logs; nothing is forwarded to the listener.
            surfaceHolder = holder;
            if (null != listener) {
                LOGGER.log(LoggerLevel.DEBUG, "onSurfaceRedraw-->" + holder.getSurface());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Records the surface without marking it available, because availability is signalled
            // from surfaceChanged once the size is known.
            surfaceHolder = holder;
            surface = holder.getSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            surface = holder.getSurface();
            // The first surfaceChanged after creation reports availability; later calls report
            // updates.
            if (!surfaceAttached) {
                LOGGER.log(LoggerLevel.ERROR, "onSurfaceAvailable-->" + ": " + width + "; " + height);
                surfaceAvailable = true;
                surfaceSize.set(0, 0, width, height);
                if (null != listener) {
                    listener.onSurfaceAvailable(sourceView, surface, width, height);
                }
            } else {
                LOGGER.log(LoggerLevel.ERROR, "onSurfaceUpdate-->" + ": " + width + "; " + height);
                surfaceSize.set(0, 0, width, height);
                if (null != listener) {
                    listener.onSurfaceUpdated(sourceView, surface, width, height);
                }
            }
            // Set after either branch, so the next change is reported as an update.
            surfaceAttached = true;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing surfaceAttached makes the next surfaceChanged report availability again.
            // The holder's surface is passed because the field was just set to null.
            surfaceHolder = holder;
            surfaceAttached = false;
            surface = null;
            if (null != listener) {
                LOGGER.log(LoggerLevel.ERROR, "onSurfaceDestroy-->" + holder.getSurface());
                listener.onSurfaceDestroyed(sourceView, holder.getSurface());
            }
            surfaceAvailable = false;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the new SurfaceTexture in a Surface that the container owns and hands to the
            // listener.
            surfaceTexture = surface;
            SurfaceContainer.this.surfaceAvailable = true;
            SurfaceContainer.this.surface = new Surface(surfaceTexture);
            LOGGER.log(LoggerLevel.ERROR, "onSurfaceAvailable-->" + surface + ": " + width + "; " + height);
            surfaceSize.set(0, 0, width, height);
            if (null != listener) {
                listener.onSurfaceAvailable(sourceView, SurfaceContainer.this.surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A Surface is wrapped again only when a different SurfaceTexture object arrives;
            // otherwise the existing one is kept.
            if (surfaceTexture != surface) {
                SurfaceContainer.this.surface = new Surface(surface);
            }
            surfaceTexture = surface;
            LOGGER.log(LoggerLevel.DEBUG, "onSurfaceUpdate-->" + surface + ": " + width + "; " + height);
            surfaceSize.set(0, 0, width, height);
            if (null != listener) {
                listener.onSurfaceUpdated(sourceView, SurfaceContainer.this.surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            surfaceTexture = surface;
            LOGGER.log(LoggerLevel.ERROR, "onSurfaceDestroy-->" + surface);
            if (null != listener) {
                // When the listener returns false, both objects are released here, and false is
                // returned so TextureView does not release the texture again.
                if (!listener.onSurfaceDestroyed(sourceView, SurfaceContainer.this.surface)) {
                    SurfaceContainer.this.surface.release();
                    surface.release();
                }
                SurfaceContainer.this.surfaceAvailable = false;
                SurfaceContainer.this.surface = null;
                return false;
            } else {
                // With no listener, only the Surface is released here, and true lets TextureView
                // release the texture.
                SurfaceContainer.this.surface.release();
                SurfaceContainer.this.surface = null;
                SurfaceContainer.this.surfaceAvailable = false;
                return true;
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Runs for each new frame and rewraps only when the SurfaceTexture object has changed.
            if (surfaceTexture != surface) SurfaceContainer.this.surface = new Surface(surface);
            surfaceTexture = surface;
        }
    }
}
