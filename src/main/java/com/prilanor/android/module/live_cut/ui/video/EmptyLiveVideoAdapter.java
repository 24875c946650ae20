/*
 * A one-item recycler adapter that shows an "empty list" view only while the watched data source
 * has no items. Once attached to a RecyclerView, it registers itself as a list listener on the
 * data source. On each list change it recomputes emptiness and toggles its own visibility, and it
 * unregisters when detached. The view it creates is an EmptyView built from a ViewConfig with the
 * module's empty-videos text and color.
 */
package com.prilanor.android.module.live_cut.ui.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.widget.EmptyView;
import com.prilanor.android.common.widget.ViewConfig;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.recycler.concat.ViewAdapter;
import com.prilanor.android.view.recycler.list.RecyclerListAdapter;
import com.prilanor.android.view.recycler.list.CurrentListListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.recycler.SpanSizeHelper;

public final class EmptyLiveVideoAdapter extends ViewAdapter<RecyclerView.ViewHolder> implements CurrentListListener<Object> {
    @NotNull
    public final RecyclerListAdapter<?, ?> dataSource;
    /**
     * Caches the last visibility decision, starting false, so setVisible runs only when emptiness
     * actually flips.
     */
    public boolean empty;

    public EmptyLiveVideoAdapter(@NotNull RecyclerListAdapter<?, ?> dataSource) {
        super(false, 1);
        this.dataSource = dataSource;
    }

    @Override
    public void onDataChanged(@NotNull List<?> list) {
        // Emptiness is read from the data source's item count, not from the list argument passed
        // in.
        boolean empty = this.dataSource.getItemCount() == 0;

        // When nothing changed, returning early avoids repeated visibility updates and animations
        // on every list refresh.
        if (this.empty == empty) {
            return;
        }

        this.empty = empty;

        setVisible(empty, ViewAdapter.NeedAnim.NOT_ALL);
    }

    @Override
    public int getTypeId() {
        // Uses the class hash as the view type, so every instance of this adapter shares one type
        // id.
        return EmptyLiveVideoAdapter.class.hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        delegate.onAttachedToRecyclerView(recyclerView);
        // Span size is bound after the delegate attaches, so the empty view can take its
        // configured span in a grid.
        SpanSizeHelper.bindSpanSizeLookup(this, recyclerView);

        // Listening starts only on attach and stops on detach, which keeps a detached adapter from
        // receiving list changes.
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

        //构造配置
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.text = context.getResources().getString(R.string.live_cut_live_videos_empty);
        viewConfig.backgroundColor = ContextCompat.getColor(context, R.color.app_font_primary_desc_color);
        viewConfig.visible = false;
        viewConfig.clickable = true;

        final EmptyView mEmptyView = new EmptyView(context, viewConfig);

        mEmptyView.setVisibility(View.VISIBLE);
        // A value of -1 is MATCH_PARENT for both dimensions, so the empty view fills the list
        // area.
        mEmptyView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));

        return new EmptyViewHolder(mEmptyView);
    }
}
