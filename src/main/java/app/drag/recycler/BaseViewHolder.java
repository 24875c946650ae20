/*
 * Holds the item and adapter position that the adapter writes at bind time, plus the bound flag
 * that the adapter sweeps on. Both getters sync through adapterCallback before reading, so it must
 * already be set; the adapter sets it at creation and at every bind.
 */
package app.drag.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.Payload;

public abstract class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder {
    public int position;
    public ITEM item;
    public final Context appContext;
    public boolean bound;
    public HolderObserver adapterCallback;

    public BaseViewHolder(View itemView) {
        super(itemView);
        appContext = itemView.getContext().getApplicationContext();
    }

    public int getBoundPosition() {
        adapterCallback.sync(this);
        return position;
    }

    public ITEM getItem() {
        adapterCallback.sync(this);
        return item;
    }

    /**
     * Attached means the RecyclerView still reports an adapter position for this holder.
     */
    public boolean isAttached() {
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    public void onPayloadBind(ITEM item, int position, Payload<ITEM> payload) {
    }

    public void onBind(ITEM item, int position) {

    }

    /**
     * Overrides must call this so the bound flag is cleared.
     */
    @CallSuper
    public void onUnbind() {
        bound = false;
    }
}
