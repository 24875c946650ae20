/*
 * Holds the shared logic a container view hands to it through ClipHost: measuring to an aspect
 * ratio, clipping its drawing to rounded corners, gating touch events, and adding the status bar
 * height to its padding. onMeasure fills bounds and radii and rebuilds clipPath, and drawClipped
 * reads them afterwards, so the clip always follows the last measured size. drawClipped either
 * clips the canvas to clipPath or, with clipBitmap set, draws the content into an offscreen bitmap
 * and composites it through a rounded mask. Touch calls reach the host only while touchable is
 * true. applyInsets hands padding back to the host, with the status bar height added to the top
 * when fitSystemBar applies.
 */
package com.prilanor.android.view.core.container;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;

import app.util.AppVersion;
import app.util.DeviceUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.view.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CornerClipper {
    /**
     * Shared by every instance; setFitSystemBar looks it up only while it is still 0 and reuses
     * the value after that.
     */
    public static int statusBarHeight;

    /**
     * The owning view supplies its own measure, draw and touch handling here so this class can
     * wrap them; layoutView receives the inset values computed in applyInsets.
     */
    public interface ClipHost {
        void measureView(int width, int height);

        void layoutView(int l, int t, int r, int b);

        void drawContent(Canvas canvas);

        boolean onDispatchTouch(MotionEvent ev);

        boolean onHandleTouch(MotionEvent ev);

        boolean onInterceptTouch(MotionEvent ev);

        @NonNull
        View getView();
    }

    public boolean autoCheck = true;
    public boolean checked;
    public boolean touchable = true;
    /**
     * Width divided by height, as onMeasure uses it: above 0 forces that shape, below 0 makes
     * MATCH_PARENT sides exact, and 0 measures normally.
     */
    public float aspectRatio = 0;
    /**
     * 0 keeps the width and derives the height; any other value keeps the height and derives the
     * width.
     */
    public int orientation = 0;
    public boolean fitSystemBar;
    public final View view;
    public final ClipHost host;
    /**
     * Set during onMeasure in view coordinates; this is the rectangle that clipPath rounds.
     */
    public final RectF bounds = new RectF();
    public CornerType cornerType = CornerType.ALL;
    public int radius;
    public boolean clipPadding = true;
    /**
     * Corner radii in Path.addRoundRect order: an x/y pair each for top-left, top-right,
     * bottom-right and bottom-left. onMeasure fills them from radius and cornerType.
     */
    public final float[] radii = new float[8];
    public final Path clipPath = new Path();
    public boolean clipBitmap = false;
    /**
     * Offscreen buffers for the bitmap clip mode, kept between frames and recreated only when the
     * view's width or height changes.
     */
    public Bitmap contentBitmap, maskBitmap;
    /**
     * Used for mask compositing in drawClipped; its xfermode is set and cleared around the content
     * draw.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Callbacks registered per view, told by notifyVisibility whether that view is now VISIBLE.
     */
    public Map<View, List<ValueCallback<Boolean>>> callbackMap = new HashMap<>();
    public List<ValueCallback<Boolean>> callbacks = new ArrayList<>();
    /**
     * Padding last passed to applyInsets, stored without the status bar height, so setFitSystemBar
     * can reapply it from the same base.
     */
    public Insets insets;


    public CornerClipper(ClipHost host) {
        this.host = host;
        this.view = host.getView();
        // The view's padding at construction becomes the base insets that fitSystemBar later adds
        // to.
        insets = Insets.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * When touchable is false the host is not consulted and the event is reported as not
     * intercepted.
     */
    public boolean interceptTouch(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        return host.onInterceptTouch(ev);
    }

    /**
     * Each Super* layout has its own styleable with the same set of options, so the indices are
     * chosen by the view's class before one shared read; the current field values serve as
     * defaults.
     */
    public void loadAttributes(TypedArray a) {
        View view = this.view;
        int attrFixOrientation = 0, attrCornerRadius = 0, attrCornerType = 0, attrClipPadding = 0, attrAutoCheck = 0, attrChecked = 0, attrAspectRatio = 0, attrFitStatusBar = 0, attrTouchable = 0, attrClipBitmap =0;
        if (view instanceof SuperRelativeLayout) {
            attrFixOrientation = R.styleable.SuperRelativeLayout_srl_fix_orientation;
            attrCornerRadius = R.styleable.SuperRelativeLayout_srl_corner_radius;
            attrClipBitmap = R.styleable.SuperRelativeLayout_srl_clip_bitmap;
            attrCornerType = R.styleable.SuperRelativeLayout_srl_corner_type;
            attrClipPadding = R.styleable.SuperRelativeLayout_srl_clip_padding;
            attrAutoCheck = R.styleable.SuperRelativeLayout_srl_auto_check;
            attrChecked = R.styleable.SuperRelativeLayout_srl_checked;
            attrAspectRatio = R.styleable.SuperRelativeLayout_srl_aspect_ratio;
            attrFitStatusBar = R.styleable.SuperRelativeLayout_srl_fit_system_bar;
            attrTouchable = R.styleable.SuperRelativeLayout_srl_touchable;
        } else if (view instanceof SuperConstraintLayout) {
            attrFixOrientation = R.styleable.SuperConstraintLayout_scl_fix_orientation;
            attrCornerRadius = R.styleable.SuperConstraintLayout_scl_corner_radius;
            attrClipBitmap = R.styleable.SuperConstraintLayout_scl_clip_bitmap;
            attrCornerType = R.styleable.SuperConstraintLayout_scl_corner_type;
            attrClipPadding = R.styleable.SuperConstraintLayout_scl_clip_padding;
            attrAutoCheck = R.styleable.SuperConstraintLayout_scl_auto_check;
            attrChecked = R.styleable.SuperConstraintLayout_scl_checked;
            attrAspectRatio = R.styleable.SuperConstraintLayout_scl_aspect_ratio;
            attrFitStatusBar = R.styleable.SuperConstraintLayout_scl_fit_system_bar;
            attrTouchable = R.styleable.SuperConstraintLayout_scl_touchable;
        } else if (view instanceof SuperLinearLayout) {
            attrFixOrientation = R.styleable.SuperLinearLayout_sll_fix_orientation;
            attrCornerRadius = R.styleable.SuperLinearLayout_sll_corner_radius;
            attrClipBitmap = R.styleable.SuperLinearLayout_sll_clip_bitmap;
            attrCornerType = R.styleable.SuperLinearLayout_sll_corner_type;
            attrClipPadding = R.styleable.SuperLinearLayout_sll_clip_padding;
            attrAutoCheck = R.styleable.SuperLinearLayout_sll_auto_check;
            attrChecked = R.styleable.SuperLinearLayout_sll_checked;
            attrAspectRatio = R.styleable.SuperLinearLayout_sll_aspect_ratio;
            attrFitStatusBar = R.styleable.SuperLinearLayout_sll_fit_system_bar;
            attrTouchable = R.styleable.SuperLinearLayout_sll_touchable;
        } else if (view instanceof SuperFrameLayout) {
            attrFixOrientation = R.styleable.SuperFrameLayout_sfl_fix_orientation;
            attrCornerRadius = R.styleable.SuperFrameLayout_sfl_corner_radius;
            attrClipBitmap = R.styleable.SuperFrameLayout_sfl_clip_bitmap;
            attrCornerType = R.styleable.SuperFrameLayout_sfl_corner_type;
            attrClipPadding = R.styleable.SuperFrameLayout_sfl_clip_padding;
            attrAutoCheck = R.styleable.SuperFrameLayout_sfl_auto_check;
            attrChecked = R.styleable.SuperFrameLayout_sfl_checked;
            attrAspectRatio = R.styleable.SuperFrameLayout_sfl_aspect_ratio;
            attrFitStatusBar = R.styleable.SuperFrameLayout_sfl_fit_system_bar;
            attrTouchable = R.styleable.SuperFrameLayout_sfl_touchable;
        }
        orientation = a.getInt(attrFixOrientation, orientation);
        radius = a.getDimensionPixelSize(attrCornerRadius, radius);
        clipBitmap = a.getBoolean(attrClipBitmap, clipBitmap);
        // The stored integer is used as an ordinal into CornerType.values(), so the attribute's
        // values must follow the enum's declaration order; a missing attribute selects the first
        // constant.
        int cornerType = a.getInt(attrCornerType, 0);
        this.cornerType = CornerType.values()[cornerType];
        clipPadding = a.getBoolean(attrClipPadding, clipPadding);
        checked = a.getBoolean(attrChecked, checked);
        autoCheck = a.getBoolean(attrAutoCheck, autoCheck);
        aspectRatio = a.getFloat(attrAspectRatio, aspectRatio);
        // Goes through setFitSystemBar so that a changed value also recomputes the top inset.
        setFitSystemBar(a.getBoolean(attrFitStatusBar, fitSystemBar));
        touchable = a.getBoolean(attrTouchable, touchable);
    }

    /**
     * Passes value to each entry of callbacks, in list order.
     */
    public void notifyCallbacks(boolean value) {
        for (ValueCallback<Boolean> callback : callbacks) {
            callback.onComplete(value);
        }
    }

    /**
     * A radius of 0 or less draws straight through; otherwise the content is clipped either by
     * clipPath or by a bitmap mask, depending on clipBitmap.
     */
    public void drawClipped(Canvas canvas) {
        View view = host.getView();
        if (radius > 0) {
            if (clipBitmap) {
                View mView = host.getView();
                int width = mView.getWidth();
                int height = mView.getHeight();
                // A view that has not been laid out has no size, and Bitmap.createBitmap rejects
                // zero sizes, so that frame is skipped.
                if (width <= 0 || height <= 0) {
                    return;
                }
                // 生成蒙版
                if (contentBitmap == null || contentBitmap.getWidth() != width || contentBitmap.getHeight() != height) {
                    contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    Canvas mCanvas = new Canvas(maskBitmap);
                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.GREEN);
                    mCanvas.drawPath(path, paint);
                }
                // Clears the previous frame's pixels, so transparent parts of the new content
                // don't show old drawing.
                contentBitmap.eraseColor(Color.TRANSPARENT);
                Canvas canvas1 = new Canvas(contentBitmap);
                ((ClipHost) mView).drawContent(canvas1);
                mView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                // The mask goes down first; the content drawn next with SRC_IN keeps its pixels
                // only where the mask is opaque, which cuts away the corners.
                canvas.drawBitmap(maskBitmap, 0, 0, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(contentBitmap, 0, 0, paint);
                // Reset so that later draws with the shared paint use normal blending.
                paint.setXfermode(null);
            } else {
                Drawable background = view.getBackground();
                // With clipPadding the background is drawn only inside the padding, not under it.
                if (null != background && clipPadding) {
                    background.setBounds(view.getPaddingLeft(), view.getPaddingTop(), view.getMeasuredWidth() - view.getPaddingRight(), view.getMeasuredHeight() - view.getPaddingBottom());
                }
                // Everything drawn outside the rounded rectangle that onMeasure built is
                // discarded.
                canvas.clipPath(clipPath);
                host.drawContent(canvas);
            }
        } else {
            host.drawContent(canvas);
        }
    }

    public boolean dispatchTouch(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        return host.onDispatchTouch(ev);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 300, aspectRatio 1.5, orientation 0 gives height 300 / 1.5 = 200; both
        // specs become EXACTLY, so the host measures at 300 x 200.
        if (aspectRatio > 0) {
            if (orientation != 0) {
                widthSize = (int) (heightSize * aspectRatio);
            }
            if (orientation == 0) {
                heightSize = (int) (widthSize / aspectRatio);
            }

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            // In this branch bounds comes from the computed sizes; the other branches read the
            // measured size after measuring.
            bounds.set(0, 0, widthSize, heightSize);
            host.measureView(widthMeasureSpec, heightMeasureSpec);
        } else if (aspectRatio < 0) {
            ViewGroup.LayoutParams lp = host.getView().getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
            }
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            }
            host.measureView(widthMeasureSpec, heightMeasureSpec);
            bounds.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            host.measureView(widthMeasureSpec, heightMeasureSpec);
            bounds.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        // Rebuilt on every measure so the path follows the new bounds; skipped at radius 0, where
        // drawClipped never reads it.
        if (radius > 0) {
            clipPath.reset();
            for (int i = 0; i < 8; i++) {
                // 先全部设置一遍
                radii[i] = radius;
            }

            // Each case zeroes the pairs of the corners that stay square. TOP clears 4–7
            // (bottom-right, bottom-left), leaving only the top corners rounded; OTHER_TOP_LEFT
            // clears only 0 and 1, so only the top-left corner is square.
            switch (cornerType) {
                case ALL:
                    break;
                case TOP:
                    clearCorners(4, 5, 6, 7);
                    break;
                case BOTTOM:
                    clearCorners(0, 1, 2, 3);
                    break;
                case LEFT:
                    clearCorners(2, 3, 4, 5);
                    break;
                case RIGHT:
                    clearCorners(0, 1, 6, 7);
                    break;
                case TOP_LEFT:
                    clearCorners(2, 3, 4, 5, 6, 7);
                    break;
                case TOP_RIGHT:
                    clearCorners(0, 1, 4, 5, 6, 7);
                    break;
                case BOTTOM_LEFT:
                    clearCorners(0, 1, 2, 3, 4, 5);
                    break;
                case BOTTOM_RIGHT:
                    clearCorners(0, 1, 2, 3, 6, 7);
                    break;
                case OTHER_TOP_LEFT:
                    clearCorners(0, 1);
                    break;
                case OTHER_TOP_RIGHT:
                    clearCorners(2, 3);
                    break;
                case OTHER_BOTTOM_LEFT:
                    clearCorners(6, 7);
                    break;
                case OTHER_BOTTOM_RIGHT:
                    clearCorners(4, 5);
                    break;
            }
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            clipPath.close();
        }
    }


    public boolean handleTouch(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        return host.onHandleTouch(ev);
    }

    /**
     * A view with no entry in callbackMap is ignored; otherwise each of its callbacks gets true
     * only for View.VISIBLE.
     */
    public void notifyVisibility(@NonNull View v, int visibility) {
        List<ValueCallback<Boolean>> callbacks = callbackMap.get(v);
        if (null != callbacks) {
            for (ValueCallback<Boolean> callback : callbacks) {
                callback.onComplete(visibility == View.VISIBLE);
            }
        }
    }

    /**
     * Each index addresses radii, so valid values are 0 to 7; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void clearCorners(int... indices) {
        for (int index : indices) {
            radii[index] = 0;
        }
    }

    /**
     * Takes effect on the next measure pass, because only onMeasure reads aspectRatio.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio.getRatio();
    }

    public void setFitSystemBar(boolean value) {
        // The XOR is true only when value differs from the current flag, so setting the same value
        // again does nothing.
        if (fitSystemBar ^ value) {
            fitSystemBar = value;
            if (statusBarHeight == 0) {
                statusBarHeight = DeviceUtils.getStatusBarHeight(view.getContext());
            }
            applyInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    /**
     * The raw values are stored before the status bar height is added, so repeated calls never add
     * it twice. Example: top 10 with a 24 px bar sends 34 to the host, while insets.top stays 10.
     */
    public void applyInsets(int left, int top, int right, int bottom) {
        insets = Insets.of(left, top, right, bottom);
        Logcat logcat = AppVersion.logger;
        // The offset is added only when the view's own fitsSystemWindows flag is off.
        if (fitSystemBar && !view.getFitsSystemWindows()) {
            top += statusBarHeight;
        }
        host.layoutView(left, top, right, bottom);
    }
}
