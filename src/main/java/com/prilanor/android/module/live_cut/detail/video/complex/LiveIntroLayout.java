/*
 * Builds an intro panel with a bold heading, three feature rows and a full-width member button
 * with 40 dp side margins. Each row has a 40 dp icon, a title level with the icon's top edge and a
 * description level with its bottom edge. The create helpers both build and add each child, so
 * constructor order fixes child order. Measurement sizes the button to the panel width minus its
 * margins. Layout then uses the button's width to find a shared left edge for the rows and the
 * button, and stacks each row below the previous icon.
 */
package com.prilanor.android.module.live_cut.detail.video.complex;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.prilanor.android.common.widget.AppThemeButton;
import com.prilanor.android.common.widget.CustomLayout;
import com.prilanor.android.module.live_cut.R;

import org.jetbrains.annotations.NotNull;

public final class LiveIntroLayout extends CustomLayout {

	@NotNull
	public final AppCompatTextView titleView;

	@NotNull
	public final AppCompatImageView smartIcon;
	@NotNull
	public final AppCompatTextView smartTitle;
	@NotNull
	public final AppCompatTextView smartDesc;

	@NotNull
	public final AppCompatImageView manualIcon;
	@NotNull
	public final AppCompatTextView manualTitle;
	@NotNull
	public final AppCompatTextView manualDesc;

	@NotNull
	public final AppCompatImageView packIcon;
	@NotNull
	public final AppCompatTextView packTitle;
	@NotNull
	public final AppCompatTextView packDesc;

	@NotNull
	public final AppThemeButton vipButton;

	public LiveIntroLayout(@NotNull Context context) {
		super(context, null, 0);
		AppCompatTextView title = new AppCompatTextView(context);
		title.setText("实时直播切片");
		title.setTextSize(0, dp(22));
		title.setTextColor(ContextCompat.getColor(
				title.getContext(), R.color.app_font_normal_color));
		title.setIncludeFontPadding(false);
		title.setTypeface(Typeface.defaultFromStyle(1));
		LayoutParams titleParams = new LayoutParams(-2, -2);
		titleParams.topMargin = dp(40);
		addView(title, titleParams);
		this.titleView = title;

		// Each create call adds its view at once, so these nine calls add children in row order
		// after the heading.
		this.smartIcon = createIcon(R.drawable.ic_live_section_smart);
		this.smartTitle = createTitle("智能截取精彩片段");
		this.smartDesc = createDescription("无需动手，AI智能识别并截取精彩片段");

		this.manualIcon = createIcon(R.drawable.ic_live_section_manual);
		this.manualTitle = createTitle("一键裁取直播片段");
		this.manualDesc = createDescription("选中想要直播片段，一键裁剪并导出");

		this.packIcon = createIcon(R.drawable.ic_live_section_pack);
		this.packTitle = createTitle("直播内容自由包装");
		this.packDesc = createDescription("基于传播需求，对切片内容进行二次创作");

		AppThemeButton vipButton = new AppThemeButton(
				context, null, 0);
		vipButton.setText("开通会员体验");
		vipButton.setTextSize(0, dp(16));
		vipButton.setTypeface(Typeface.defaultFromStyle(1));
		vipButton.setIncludeFontPadding(false);
		vipButton.setPadding(vipButton.getPaddingLeft(), dp(16), vipButton.getPaddingRight(), dp(16));
		// -1 is MATCH_PARENT; onMeasureChildren replaces it with an exact width that leaves the
		// horizontal margins free.
		LayoutParams buttonParams = new LayoutParams(-1, -2);
		buttonParams.topMargin = dp(38);
		setHorizontalMargin(buttonParams, dp(40));
		addView(vipButton, buttonParams);
		this.vipButton = vipButton;
	}

	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		AppCompatTextView titleView = this.titleView;
		int titleLeft = (getMeasuredWidth() - titleView.getMeasuredWidth()) / 2;
		android.view.ViewGroup.LayoutParams layoutParams2 = titleView.getLayoutParams();
		if (!(layoutParams2 instanceof MarginLayoutParams)) {
			layoutParams2 = null;
		}
		MarginLayoutParams titleParams = (MarginLayoutParams) layoutParams2;
		layoutAt(titleView, titleLeft, titleParams != null ? titleParams.topMargin : 0);
		// Rows start at the left edge of the centered button.
		int centerX = getWidth() / 2 - vipButton.getMeasuredWidth() / 2;
		// The button was measured to the panel width minus its margins, so this left edge equals
		// the side margin when getWidth matches the measured width: at 3x density, an 840 px
		// button on a 1080 px panel gives 540 - 420 = 120 px. Each row starts below the previous
		// row's icon bottom, so the rows must be laid out in this order.
		layoutRow(centerX, this.titleView.getBottom(), smartIcon, smartTitle, smartDesc);
		layoutRow(centerX, smartIcon.getBottom(), manualIcon, manualTitle, manualDesc);
		layoutRow(centerX, manualIcon.getBottom(), packIcon, packTitle, packDesc);
		AppThemeButton vipButton = this.vipButton;
		int packBottom = packIcon.getBottom();
		android.view.ViewGroup.LayoutParams layoutParams10 = vipButton.getLayoutParams();
		if (!(layoutParams10 instanceof MarginLayoutParams)) {
			layoutParams10 = null;
		}
		MarginLayoutParams buttonParams = (MarginLayoutParams) layoutParams10;
		// The button shares the rows' left edge, which places it between its margins, and sits its
		// top margin below the last icon.
		layoutAt(vipButton, centerX, packBottom + (buttonParams != null ? buttonParams.topMargin : 0));
	}

	@Override public void onMeasureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		autoMeasure(titleView);
		resetRow(smartIcon, smartTitle, smartDesc);
		resetRow(manualIcon, manualTitle, manualDesc);
		resetRow(packIcon, packTitle, packDesc);
		AppThemeButton vipButton = this.vipButton;
		// Exact width of the panel less the button's horizontal margins: margins totalling 240 px
		// on a 1080 px panel give 840 px. onLayout uses this width to find the rows' left edge.
		int widthSpec = exactly(getMeasuredWidth() - horizontalMargins(vipButton));
		int heightSpec = defaultHeightSpec(vipButton);
		measureView(vipButton, widthSpec, heightSpec);
	}

	/**
	 * Creates a grey, bold, 13 dp description, adds it with a 20 dp left margin, which is its gap
	 * from the icon in layoutRow, and returns it. Each call adds another child.
	 */
	public final AppCompatTextView createDescription(String string) {
		AppCompatTextView description = new AppCompatTextView(getContext());
		description.setText(string);
		description.setTextSize(0, dp(13));
		description.setTextColor(-8421247);
		description.setIncludeFontPadding(false);
		description.setTypeface(Typeface.defaultFromStyle(1));
		LayoutParams layoutParams = new LayoutParams(-2, -2);
		layoutParams.leftMargin = dp(20);
		addView(description, layoutParams);
		return description;
	}

	/**
	 * Same as createDescription, but with a 15 dp size and the normal font color resource.
	 */
	public final AppCompatTextView createTitle(String text) {
		AppCompatTextView title = new AppCompatTextView(this.getContext());
		title.setText(text);
		title.setTextSize(0, dp(15));
		title.setTextColor(ContextCompat.getColor(
				title.getContext(), R.color.app_font_normal_color));
		title.setIncludeFontPadding(false);
		title.setTypeface(Typeface.defaultFromStyle(1));
		LayoutParams layoutParams = new LayoutParams(-2, -2);
		layoutParams.leftMargin = dp(20);
		addView(title, layoutParams);
		return title;
	}

	/**
	 * Adds a fixed 40 dp square icon; its 36 dp top margin is the gap layoutRow leaves above each
	 * row.
	 */
	public final AppCompatImageView createIcon(@DrawableRes int id) {
		AppCompatImageView imageView = new AppCompatImageView(this.getContext());
		imageView.setImageResource(id);
		LayoutParams layoutParams = new LayoutParams(dp(40), dp(40));
		layoutParams.topMargin = dp(36);
		addView(imageView, layoutParams);
		return imageView;
	}

	public final void resetRow(ImageView layoutIcon, TextView layoutTitle, TextView layoutDesc) {
		autoMeasure(layoutIcon);
		autoMeasure(layoutTitle);
		autoMeasure(layoutDesc);
	}

	// The title is aligned with the icon's top edge, the description with its bottom edge.
	public final void layoutRow(int l, int t, ImageView layoutIcon, TextView layoutTitle, TextView layoutDesc) {
		// The icon is placed at the given left edge and its top margin below t, where t is the
		// bottom of the heading or of the previous row's icon.
		android.view.ViewGroup.LayoutParams layoutParams = layoutIcon.getLayoutParams();
		if (!(layoutParams instanceof MarginLayoutParams)) {
			layoutParams = null;
		}
		MarginLayoutParams iconParams = (MarginLayoutParams) layoutParams;
		layoutAt(layoutIcon, l, t + (iconParams != null ? iconParams.topMargin : 0));
		int right = layoutIcon.getRight();
		android.view.ViewGroup.LayoutParams layoutParams2 = layoutTitle.getLayoutParams();
		if (!(layoutParams2 instanceof MarginLayoutParams)) {
			layoutParams2 = null;
		}
		MarginLayoutParams titleParams = (MarginLayoutParams) layoutParams2;
		// The gap between the icon's right edge and the title is the title's 20 dp left margin.
		layoutAt(layoutTitle, right + (titleParams != null ? titleParams.leftMargin : 0), layoutIcon.getTop());
		int right2 = layoutIcon.getRight();
		android.view.ViewGroup.LayoutParams layoutParams3 = layoutDesc.getLayoutParams();
		if (!(layoutParams3 instanceof MarginLayoutParams)) {
			layoutParams3 = null;
		}
		MarginLayoutParams descParams = (MarginLayoutParams) layoutParams3;
		// Bottom alignment: an icon spanning 300 to 420 px and a 39 px tall description give a top
		// of 420 - 39 = 381. A description taller than the icon would start above the icon's top.
		layoutAt(layoutDesc, right2 + (descParams != null ? descParams.leftMargin : 0), layoutIcon.getBottom() - layoutDesc.getMeasuredHeight());
	}

}
