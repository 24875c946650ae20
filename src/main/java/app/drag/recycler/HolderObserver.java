package app.drag.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Brings a holder's position and item up to date with its place in the adapter before they are
 * read: a drag or a removal moves rows without binding them again. Written from its callers
 * ({@link BaseViewHolder#getBoundPosition}, {@link BaseViewHolder#getItem}).
 */
public final class HolderObserver {
    public final BaseRecyclerAdapter<?, ?> adapter;

    public HolderObserver(BaseRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sync(BaseViewHolder holder) {
        int pos = holder.getBindingAdapterPosition();
        if (pos != RecyclerView.NO_POSITION && pos < adapter.getItemCount()) {
            holder.position = pos;
            holder.item = adapter.getItem(pos);
        }
    }
}
