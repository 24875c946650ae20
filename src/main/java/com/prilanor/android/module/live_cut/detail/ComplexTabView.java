package com.prilanor.android.module.live_cut.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.common.widget.CustomLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tab view that shows a title, optionally followed by an arrow on the right that rotates to show
 * open or closed.
 */
public final class ComplexTabView extends CustomLayout {
    @Nullable
    public AppCompatImageView arrowView;
    @NotNull
    public final AppCompatTextView titleView;
    public boolean arrowUp;
    public final float arrowRotation;

    public ComplexTabView(@NotNull Context context) {
        // resetStyle runs before arrowView is set, so only the title is styled at that point.
        super(context, null, 0, 6);

        AppCompatTextView titleView = new AppCompatTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(15));

        addView(titleView, -2, -2);
        this.titleView = titleView;
        arrowRotation = 180.0F;
        resetStyle();

        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int paddingStart = dpToPx(12);
        int paddingEnd = dpToPx(12);
        setPadding(paddingStart, getPaddingTop(), paddingEnd, getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title is aligned to the left padding. The arrow is then centred against the title,
        // not against this view.
        layoutChild(titleView, getPaddingLeft(), verticalCenterTop(titleView, this));
        View arrowView = this.arrowView;
        if (arrowView != null) {
            int left = titleView.getRight();
            ViewGroup.LayoutParams lp = arrowView.getLayoutParams();
            // A left margin is added only when the arrow has margin layout params. Otherwise the
            // arrow sits right against the title.
            layoutChild(arrowView, left + (lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0),
                    verticalCenterTop(arrowView, titleView));
        }
    }

    @Override
    public void onMeasureContent(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildView(titleView);
        if (arrowView != null) {
            measureChildView(arrowView);
        }

        // Width is the title plus the arrow with its margins plus horizontal padding. The existing
        // measured height is kept.
        int width = (arrowView != null ? measuredWidthWithMargins(arrowView) : 0) + titleView.getMeasuredWidth();
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), getMeasuredHeight());
    }

    public final void rotateArrow(long duration) {
        ImageView arrowView = this.arrowView;
        if (arrowView == null) {
            return;
        }
        // Toggles between 0 and arrowRotation, based on the current rotation and not on arrowUp. A
        // rotation left partway by an interrupted animation counts as nonzero and is animated back
        // to 0.
        float deg = arrowView.getRotation() == 0.0F ? arrowRotation : 0.0F;
        // arrowUp is true when the target rotation is 0.
        arrowUp = deg == 0.0F;

        arrowView.animate()
                .setDuration(duration)
                .rotation(deg)
                .start();
    }

    /** Adds the selector arrow once, pointing up (rotation 0) when the selector is shown. */
    public final void ensureArrowView(boolean up) {
        if (arrowView != null) {
            return;
        }
        arrowView = new AppCompatImageView(getContext());
        arrowView.setImageResource(com.prilanor.android.module.live_cut.R.drawable.ic_live_tab_arrow);
        arrowView.setRotation(up ? 0.0F : arrowRotation);
        arrowUp = up;
        addView(arrowView, -2, -2);
    }

    public final void resetStyle() {
        // Restores the unselected look: grey normal-weight text, with the arrow hidden if there is
        // one.
        titleView.setTextColor(0xffa7a7a7);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (arrowView != null) {
            arrowView.setVisibility(View.GONE);
        }
    }
}
