/*
 * Builds a fixed, horizontally centered column of an icon, a bold title and a smaller grey
 * subtitle, all with fixed text. The constructor creates and adds the three views with top
 * margins, and measurement lets each view size itself. Layout stacks them top to bottom, each one
 * starting its top margin below the previous view's bottom.
 */
package com.prilanor.android.module.live_cut.detail.video.complex;

import android.content.Context;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.prilanor.android.common.widget.CustomLayout;
import com.prilanor.android.module.live_cut.R;

import org.jetbrains.annotations.NotNull;

public final class LiveEndLayout extends CustomLayout {

	@NotNull public final AppCompatImageView icon;
	@NotNull public final AppCompatTextView title;
	@NotNull public final AppCompatTextView subtitle;

	public LiveEndLayout(@NotNull Context context) {
		super(context, null, 0);
		AppCompatImageView icon = new AppCompatImageView(context);
		icon.setImageResource(R.drawable.ic_live_section_new_live);
		// -2 is WRAP_CONTENT for width and height; the title and subtitle use the same pair.
		LayoutParams iconParams = new LayoutParams(-2, -2);
		iconParams.topMargin = dp(68);
		addView(icon, iconParams);
		this.icon = icon;
		AppCompatTextView title = new AppCompatTextView(context);
		title.setText("这个直播结束很久啦~");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value from dp(15) is used without
		// further conversion.
		title.setTextSize(0, dp(15));
		title.setTextColor(ContextCompat.getColor(
				title.getContext(), R.color.app_font_normal_color));
		title.setIncludeFontPadding(false);
		// Style 1 is Typeface.BOLD.
		title.setTypeface(Typeface.defaultFromStyle(1));
		LayoutParams titleParams = new LayoutParams(-2, -2);
		titleParams.topMargin = dp(17);
		addView(title, titleParams);
		this.title = title;
		AppCompatTextView subtitle = new AppCompatTextView(context);
		subtitle.setText("创建一个新的直播，开启直播切片之旅");
		subtitle.setTextSize(0, dp(13));
		subtitle.setTextColor(-8421247);
		subtitle.setIncludeFontPadding(false);
		LayoutParams subtitleParams = new LayoutParams(-2, -2);
		subtitleParams.topMargin = dp(9);
		addView(subtitle, subtitleParams);
		this.subtitle = subtitle;
	}

	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		AppCompatImageView icon = this.icon;
		// Horizontal centering: with a 1080 px wide layout and a 240 px icon, the left edge is
		// (1080 - 240) / 2 = 420.
		int iconLeft = (getMeasuredWidth() - icon.getMeasuredWidth()) / 2;
		android.view.ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
		// If the params are not margin params, the cast below would fail, so they are nulled and a
		// top margin of 0 is used instead.
		if (!(layoutParams instanceof MarginLayoutParams)) {
			layoutParams = null;
		}
		MarginLayoutParams iconParams = (MarginLayoutParams) layoutParams;
		layoutAt(icon, iconLeft, iconParams != null ? iconParams.topMargin : 0);

		AppCompatTextView title = this.title;
		int titleLeft = (getMeasuredWidth() - title.getMeasuredWidth()) / 2;
		// The title hangs off the icon's bottom as set by the layoutAt call above, so the icon
		// must be placed first; the subtitle likewise needs the title to be placed before it.
		int iconBottom = this.icon.getBottom();
		android.view.ViewGroup.LayoutParams layoutParams2 = title.getLayoutParams();
		if (!(layoutParams2 instanceof MarginLayoutParams)) {
			layoutParams2 = null;
		}
		MarginLayoutParams titleParams = (MarginLayoutParams) layoutParams2;
		layoutAt(title, titleLeft, iconBottom + (titleParams != null ? titleParams.topMargin : 0));
		AppCompatTextView subtitle = this.subtitle;
		int subtitleLeft = (getMeasuredWidth() - subtitle.getMeasuredWidth()) / 2;
		int titleBottom = this.title.getBottom();
		android.view.ViewGroup.LayoutParams layoutParams3 = subtitle.getLayoutParams();
		if (!(layoutParams3 instanceof MarginLayoutParams)) {
			layoutParams3 = null;
		}
		MarginLayoutParams subtitleParams = (MarginLayoutParams) layoutParams3;
		layoutAt(subtitle, subtitleLeft, titleBottom + (subtitleParams != null ? subtitleParams.topMargin : 0));
	}

	@Override public void onMeasureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		autoMeasure(icon);
		autoMeasure(title);
		autoMeasure(subtitle);
	}
}
