/*
 * RecyclerView adapter for the create screen's modules, each shown as an icon above a one-line
 * title in a ModuleItemView built in code. Items count as the same when their type matches.
 * Binding loads the icon from its URL through the adapter's Glide manager, or from a local
 * resource when the URL is null or empty. ModuleItemView measures and places its two children
 * itself and centers both horizontally.
 */
package com.prilanor.android.module.create;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.extension.recycler.ListAdapterExtensionsKt;
import com.prilanor.android.common.widget.CustomLayout;
import com.prilanor.android.view.recycler.list.RecyclerListAdapter;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class ModuleAdapter extends RecyclerListAdapter<CreateModule, ModuleViewHolder> {

    @Override
    public boolean areItemsSame(@NotNull CreateModule oldModule, @NotNull CreateModule newModule) {
        // Only type is compared, so two modules of one type count as the same item even if their
        // title or icon differ.
        return oldModule.type == newModule.type;
    }

    @Override
    public void bindItem(@NotNull ModuleViewHolder holder, @NotNull CreateModule module) {
        ModuleItemView itemView = (ModuleItemView)holder.itemView;
        String iconUrl = module.iconUrl;

        if (iconUrl == null || iconUrl.length() == 0) {
            itemView.imageView.setImageResource(module.iconResId);
        } else {
            ListAdapterExtensionsKt.getGlideManager(this).buildRequest(itemView.imageView, module.iconUrl, R.color.gray_eaeaea, R.color.gray_eaeaea).start();
        }

        itemView.titleView.setText(module.title);
    }


    @Override
    @NotNull
    public ModuleViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ModuleItemView view = new ModuleItemView(context);
        return new ModuleViewHolder(view);
    }

    public ModuleAdapter() {
        // The default coroutine dispatcher is handed to the base list adapter.
        super(Dispatchers.getDefault());
    }

    public static final class ModuleItemView extends CustomLayout {

        @NotNull
        public final AppCompatTextView titleView;

        @NotNull
        public final AppCompatImageView imageView;

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            AppCompatImageView imageView = this.imageView;
            // The icon goes at the top, centered: for a 300px wide item and a 120px icon, its left
            // edge is (300 - 120) / 2 = 90.
            this.layoutView(imageView, (getMeasuredWidth() - imageView.getMeasuredWidth()) / 2, 0);
            AppCompatTextView titleView = this.titleView;
            int left = (getMeasuredWidth() - titleView.getMeasuredWidth()) / 2;
            // The title goes below the icon plus its top margin (11dp, set in the constructor) and
            // is centered the same way; layout params without margins add no gap.
            int top = this.imageView.getBottom();
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            ViewGroup.MarginLayoutParams lp = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            this.layoutView(titleView, left, top + (lp != null ? lp.topMargin : 0));
        }

        @Override
        public void onMeasureChildren(int widthMeasureSpec, int heightMeasureSpec) {
            this.measureDefault(this.imageView);
            AppCompatTextView titleView = this.titleView;
            // The title may use at most the item's width minus its horizontal margins, and with
            // one max line and END ellipsize, longer text is cut with an ellipsis.
            this.measureView(titleView, MeasureSpec.makeMeasureSpec(this.getMeasuredWidth() - this.horizontalMargins(titleView), MeasureSpec.AT_MOST), this.defaultHeightSpec(titleView));
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.imageView.getMeasuredHeight();
            // The height is the icon's height plus the title's height with its margins; the width
            // stays as already measured.
            this.setMeasuredDimension(measuredWidth, this.heightWithMargins(titleView) + measuredHeight);
        }

        public ModuleItemView(@NotNull Context context) {
            super(context, null);

            AppCompatImageView iconView = new AppCompatImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The icon is a fixed 40dp square, cropped to fill.
            this.addView(iconView, this.dp(40), this.dp(40));
            this.imageView = iconView;

            AppCompatTextView textView = new AppCompatTextView(context);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.dp(13));
            textView.setTextColor(-9474193);
            ViewGroup.MarginLayoutParams params = new CustomLayout.LayoutParams(-2, -2);
            params.topMargin = this.dp(11);
            this.setHorizontalMargin(params, this.dp(5));
            this.addView(textView, params);
            this.titleView = textView;
            // Items fill the parent's width and wrap their height.
            this.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        }
    }

}
