/*
 * A one-item recycler adapter that shows a "更多" (more) button once the watched data source reaches
 * a threshold item count. It follows the same attach/listen/detach cycle as the empty-state
 * adapter. On each list change it compares the item count with the threshold and toggles its
 * visibility only when the result flips. The button is a centered text with an icon, placed inside
 * a rounded frame.
 */
package com.prilanor.android.module.live_cut.ui.video;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.extension.view.DrawableTextExtensions;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.recycler.concat.ViewAdapter;
import com.prilanor.android.view.recycler.list.RecyclerListAdapter;
import com.prilanor.android.view.recycler.list.CurrentListListener;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import dimension.Dimens;
import app.recycler.SpanSizeHelper;

/**
 * 更多按钮
 */
public final class MoreButtonAdapter extends ViewAdapter<RecyclerView.ViewHolder> implements CurrentListListener<Object> {

    /**
     * 显示按钮的阈值
     */
    public final int threshold;

    /**
     * 数据源
     */
    @NotNull
    public final RecyclerListAdapter<?, ?> dataSource;

    /**
     * The last visibility decision, starting false, which suppresses redundant setVisible calls.
     */
    public boolean hasMore;

    public MoreButtonAdapter(int threshold, @NotNull RecyclerListAdapter<?, ?> dataSource) {
        super(false, 1);
        this.threshold = threshold;
        this.dataSource = dataSource;
    }

    /**
     *
     * @param list 最新数据
     */
    @Override
    public void onDataChanged(@NotNull List<?> list) {
        // The comparison is greater-than-or-equal. With threshold 6, five items give false and six
        // give true. A threshold of 0 or below keeps the button visible even when the list is
        // empty.
        boolean hasMore = this.dataSource.getItemCount() >= threshold;

        // When the state has not changed, the method returns without calling setVisible, so
        // repeated refreshes at the same count cause no animation.
        if (this.hasMore == hasMore) {
            return;
        }

        this.hasMore = hasMore;

        setVisible(hasMore, ViewAdapter.NeedAnim.NOT_ALL);
    }

    @Override
    public int getTypeId() {
        return MoreButtonAdapter.class.hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        delegate.onAttachedToRecyclerView(recyclerView);
        // Span lookup is bound after the delegate attaches, so this row can take its configured
        // span in a grid.
        SpanSizeHelper.bindSpanSizeLookup(this, recyclerView);

        // Registration happens only while the adapter is attached. The matching removal on detach
        // stops updates after the adapter leaves the RecyclerView.
        this.dataSource.addCurrentListListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        delegate.onDetachedFromRecyclerView(recyclerView);

        this.dataSource.removeCurrentListListener(this);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setText("更多");
        textView.setGravity(Gravity.CENTER);
        // The text size is converted from dp to pixels and applied with COMPLEX_UNIT_PX, so system
        // font scaling does not apply to it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.dpToPxFloat(13));
        textView.setCompoundDrawablePadding(Dimens.dpToPx(4));
        DrawableTextExtensions.setDrawables(textView, null, R.mipmap.live_cut_video_view_more, null, null, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.app_font_normal_color));
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        FrameLayout frameLayout = new FrameLayout(context);
        // The frame gets a light gray solid background with 4dp rounded corners, built in code
        // rather than from a drawable resource.
        frameLayout.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(Dimens.dpToPxFloat(4))
                .setSolidColor(0xfff5f5f5)
                .build());

        // The button is 71dp wide and fills the parent's height (-1 is MATCH_PARENT), with 10dp
        // left and bottom margins added next.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(Dimens.dpToPx(71), -1);

        layoutParams.leftMargin = Dimens.dpToPx(10);
        layoutParams.bottomMargin = Dimens.dpToPx(10);

        frameLayout.setLayoutParams(layoutParams);
        // The text view's FrameLayout params use CENTER gravity, so it sits in the middle of the
        // 71dp-wide frame.
        frameLayout.addView(textView);

        return new MoreButtonViewHolder(frameLayout);
    }
}
