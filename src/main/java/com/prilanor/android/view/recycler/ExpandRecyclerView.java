/*
 * Caps the size of a RecyclerViewWrapper along its scrolling axis at maxSize, and turns off
 * over-scroll and nested scrolling.
 */
package com.prilanor.android.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ExpandRecyclerView extends RecyclerViewWrapper {
	public int maxSize = Integer.MAX_VALUE >> 2;// 1024^2*512-1

	public ExpandRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		if (null != attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandRecyclerView);
			maxSize = a.getDimensionPixelSize(R.styleable.ExpandRecyclerView_max_size, maxSize);
			a.recycle();
		}
		setOverScrollMode(OVER_SCROLL_NEVER);
		setNestedScrollingEnabled(false);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		if (VERTICAL == getOrientation()) {
			// The cap replaces the parent's spec on that axis, so the list grows to fit its
			// content up to maxSize.
			heightSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthSpec, heightSpec);
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		// Re-measures at once so the new cap takes effect.
		requestLayout();
	}
}
