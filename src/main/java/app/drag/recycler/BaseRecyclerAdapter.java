/*
 * Provides a RecyclerView adapter base that keeps a capped list of items plus an optional trailing
 * footer row, with click, long-click and drag-to-reorder support. While tempItems holds anything,
 * every data operation works on it and sends no change notices. Otherwise operations work on items
 * and send the matching notify call. Each holder is registered with an ItemClickHandler when it is
 * created or first bound. bindViewHolder stores the item and position in the holder and routes to
 * the footer, payload or full bind path, then unbinds registered holders that are bound but
 * detached. The drag helper and the data observer exist only between attach and detach, and the
 * list-changing methods call ComponentUtils.checkUiThread before they mutate.
 */
package app.drag.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.recycler.Payload;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import ui.ViewInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply the layout or custom view, the holder type and the bind logic. The footer row
 * uses view type -2 and data rows use the default type 0.
 */
public abstract class BaseRecyclerAdapter<ITEM, VH extends BaseViewHolder<ITEM>> extends RecyclerView.Adapter<VH> implements DragAdapterControl {
    public static final int DEFAULT_TYPE = 0;

    /**
     * The tag is the runtime subclass's simple name, and it is also passed as the tag when
     * inflating layouts.
     */
    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);
    public RecyclerView.AdapterDataObserver dataObserver = new AdapterObserver();
    public RecyclerView recyclerView;
    public DragItemTouchHelper dragHelper;

    /**
     * Caps the data rows only; the footer is not counted. Adds beyond the cap are dropped or
     * truncated.
     */
    public int maxCount = Integer.MAX_VALUE;
    /**
     * The key is the footer's adapter position, or -1 when there is no footer; the value is the
     * footer item, or null when absent. The footer is kept after the last data row.
     */
    public KeyValuePair<Integer, ITEM> footer = new KeyValuePair<>(-1, null);

    /**
     * Live data list that backs the rows whenever tempItems is empty.
     */
    public final List<ITEM> items = Collections.synchronizedList(new ArrayList<>());
    /**
     * While non-empty, this list replaces items as the data source, and these methods send no
     * change notices for edits to it.
     */
    public final List<ITEM> tempItems = new ArrayList<>();
    public List<ItemPositionCallback<ITEM>> itemClickListeners = new ArrayList<>();
    public List<ItemPredicate<ITEM>> itemLongClickListeners = new ArrayList<>();
    public final HolderObserver holderObserver = new HolderObserver(this);

    /**
     * Registry of every holder this adapter has created or bound, each with the click handler
     * installed on its item view. It is also the set scanned when unbinding.
     */
    public final Map<VH, ItemClickHandler> holderHandlers = new ConcurrentHashMap<>();
    /**
     * Per-view-type pools that onCreateViewHolder draws from before creating a new holder.
     */
    public final Map<Integer, LinkedList<VH>> recycledViews = new HashMap<>();

    public final Context context;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @SuppressWarnings("DataFlowIssue")
    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The observer is reassigned on every bind so the holder's getters can sync through it. A
        // holder seen for the first time also gets its click handler here.
        holder.adapterCallback = holderObserver;
        if (!holderHandlers.containsKey(holder))
            holderHandlers.put(holder, new ItemClickHandler(holder));
        bindViewHolder(holder, position, null);
    }

    @SuppressWarnings("DataFlowIssue")
    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.adapterCallback = holderObserver;
        if (!holderHandlers.containsKey(holder))
            holderHandlers.put(holder, new ItemClickHandler(holder));
        // Only Payload instances are kept; other payload objects are dropped before binding.
        ArrayList<Payload<ITEM>> temp = new ArrayList<>(payloads.size());
        for (Object payload : payloads) {
            if (payload instanceof Payload) {
                temp.add((Payload<ITEM>) payload);
            }
        }
        bindViewHolder(holder, position, temp);
    }

    /**
     * Called once per payload, just before the holder's onPayloadBind, and only when the payload
     * bind path is taken.
     */
    public void onItemPayloadUpdate(VH holder, ITEM item, int position, Payload<ITEM> payload) {
        logger.log(LoggerLevel.DEBUG, "onPayloadUpdate: " + position + ", " + payload);
    }

    @UiThread
    public void removeAt(int index) {
        ComponentUtils.checkUiThread();
        // While tempItems holds data, the removal is neither validated nor notified, and an
        // out-of-range index throws from the list itself.
        if (!tempItems.isEmpty()) {
            tempItems.remove(index);
        } else {
            // Rejects footer and out-of-range positions with IllegalArgumentException before
            // anything changes.
            checkPositions(index);
            items.remove(index);
            // The footer key moves to the new last position; the removal notice already shifts
            // the footer row, so no separate move is sent.
            if (footer.value != null)
                footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
            notifyItemRemoved(index);
        }
    }

    @UiThread
    public void remove(ITEM item) {
        // An item that is not found is ignored. The footer item maps to the footer position, which
        // removeAt does not accept.
        int position = indexOfItem(item);
        if (position >= 0) {
            removeAt(position);
        }
    }

    @UiThread
    public final void setItem(int index, ITEM item) {
        ComponentUtils.checkUiThread();
        if (!tempItems.isEmpty()) {
            tempItems.set(index, item);
        } else {
            // There is no range check here, so a bad index throws IndexOutOfBoundsException from
            // the list. The change notice carries diffPayload of the old and new item; the default
            // is null, which asks for a full rebind.
            ITEM oldItem = items.set(index, item);
            notifyItemChanged(index, diffPayload(oldItem, item));
        }
    }

    @UiThread
    public void updateFooter(@Nullable ITEM item) {
        ComponentUtils.checkUiThread();
        // Nothing is done when the same footer is passed and it is either absent or already on the
        // last row.
        if (footer.value == item) {
            if (footer.value == null
                    || footer.key == getItemCount() - 1) {
                return;
            }
        }
        // Adding a footer: before the update, getItemCount equals the data size, which becomes the
        // footer's position. For example, 5 data rows give key 5, the count becomes 6 and position
        // 5 is inserted.
        if (footer.value == null) {
            footer = new KeyValuePair<>(getItemCount(), item);
            notifyItemInserted(getItemCount() - 1);
        } else {
            // Replacing or re-placing a footer re-keys it to the last row. A footer already there
            // is refreshed; otherwise a move from its old key is sent.
            if (item != null) {
                int old = footer.key;
                footer = new KeyValuePair<>(getItemCount() - 1, item);
                //noinspection ConstantConditions
                if (old == -1 || old == footer.key) {
                    notifyItemChanged(footer.key);
                } else {
                    notifyItemMoved(old, footer.key);
                }
            } else {
                // Removing the footer: once the value is null the count drops to the data size,
                // which is the row the footer occupied.
                footer = new KeyValuePair<>(-1, null);
                notifyItemRemoved(getItemCount());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @CallSuper
    @Override
    public boolean moveItem(int from, int to, boolean onlyPreview) {
        // A preview only logs, and data moves only when the drop is committed. Both cases report
        // success.
        if (onlyPreview) {
            logger.log(LoggerLevel.DEBUG, "onItemSwapped--->from: " + from + "---to: " + to);
        } else {
            List<ITEM> list = !tempItems.isEmpty() ? tempItems : items;
            ComponentUtils.checkUiThread();
            // The item is taken out and reinserted at the target, shifting the rows in between.
            // The move notice is sent even when tempItems is the source.
            list.add(to, list.remove(from));
            notifyItemMoved(from, to);
        }
        return true;
    }

    @Override
    public boolean canDragItem(int pos) {
        logger.log(LoggerLevel.DEBUG, "onAllowDragStart--->" + pos);
        // By default no position may be dragged; a subclass opts in by overriding this.
        return false;
    }

    /**
     * A non-null result makes change notices carry a payload and lets bindViewHolder take the
     * payload path. The default null leads to full binds.
     */
    public Payload<ITEM> diffPayload(ITEM oldItem, ITEM newItem) {
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts data rows from the active list, plus one when a footer is present.
        int count = getDataSize();
        if (footer.value != null)
            count++;
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer row takes the key from getFooterType, which is -2. Every other row gets the
        // default type 0 from the base adapter.
        KeyValuePair<Integer, Integer> ftp = getFooterType(position);
        if (ftp != null)
            return ftp.key;
        return super.getItemViewType(position);
    }

    @Override
    public void onDragFinished(int index) {
        logger.log(LoggerLevel.DEBUG, "onDragFinished--->" + index);
    }

    @SuppressWarnings("DataFlowIssue")
    @CallSuper
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers the internal observer so that range removals can unbind the affected holders.
        super.registerAdapterDataObserver(dataObserver);
        this.recyclerView = recyclerView;
        // The drag helper is created on attach and released on detach, so a reattach binds a new
        // helper to the current RecyclerView.
        if (null == dragHelper) {
            DragSwipeCallback swipeCallback = new DragSwipeCallback(recyclerView, this);
            dragHelper = new DragItemTouchHelper(swipeCallback);
            dragHelper.attachToRecyclerView(recyclerView);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A pooled holder for this view type is reused first; otherwise createDefaultViewHolder
        // builds and registers a new one.
        LinkedList<VH> pool = recycledViews.get(viewType);
        VH holder = pool == null ? null : pool.pollFirst();
        if (null == holder) {
            holder = createDefaultViewHolder(parent, viewType);
        }
        return holder;
    }

    @CallSuper
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        super.unregisterAdapterDataObserver(dataObserver);
        this.recyclerView = null;
        if (dragHelper != null) {
            dragHelper.attachToRecyclerView(null);
            dragHelper = null;
        }
    }

    @CallSuper
    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item keeps no fixed id across moves.
        return position;
    }

    public final int indexOfItem(ITEM item) {
        // The footer is matched by identity first and reported at the data size, which is its
        // position; a null item also matches when there is no footer. Other items are found by
        // equals in the active list, giving -1 if absent.
        if (item == footer.value)
            return getDataSize();
        return (!tempItems.isEmpty() ? tempItems : items).indexOf(item);
    }

    public void checkPositions(int... positions) {
        for (int pos : positions) {
            // Valid positions run from 0 to the data size minus one, so the footer position is
            // rejected too. For example, with 4 data rows, position 4 throws.
            if (pos < 0 || pos >= getDataSize()) {
                throw new IllegalArgumentException("checked position " + pos + "; size " + getDataSize());
            }
        }
    }

    public final ITEM getItem(int position) {
        // The footer position yields the footer item. Any other position reads the active list and
        // throws if it is out of range.
        return isFooter(position) ? footer.value : (!tempItems.isEmpty() ? tempItems : items).get(position);
    }

    @UiThread
    public final void addItem(ITEM data) {
        ComponentUtils.checkUiThread();
        // At the cap the item is dropped silently. Items staged in tempItems get no notice.
        if (getDataSize() < maxCount) {
            if (!tempItems.isEmpty()) {
                tempItems.add(data);
            } else {
                items.add(data);
                notifyItemInserted(getDataSize() - 1);
                // The insert already shifts the footer down by one, so only its key is updated.
                if (footer.value != null)
                    footer = new KeyValuePair<>(getItemCount() - 1, footer.value);
            }
        }
    }

    @SafeVarargs
    @UiThread
    public final void addAll(ITEM... data) {
        addAll(new ArrayList<>(Arrays.asList(data)));
    }

    @UiThread
    public final void addAll(List<ITEM> data) {
        ComponentUtils.checkUiThread();
        // Nothing is added once the cap is reached.
        if (maxCount == getDataSize())
            return;
        // Nulls are stripped from the caller's list. This throws if the list is fixed-size and
        // it contains a null.
        data.removeAll(Collections.singleton(null));
        int size = data.size();
        // The surplus is cut off. For example, a cap of 10 with 8 rows and 5 new items keeps only
        // the first 2.
        if (getDataSize() + size > maxCount) {
            data = data.subList(0, maxCount - getDataSize());
        }
        int originSize = getDataSize();
        if (!tempItems.isEmpty()) {
            tempItems.addAll(data);
        } else {
            items.addAll(data);
            // Starting from an empty list, the whole set is refreshed; otherwise the new rows are
            // announced as a range that starts at the old size.
            if (originSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(originSize, data.size());
            }
            // Re-keys the footer to the new last row, which sends a change or a move for it as
            // updateFooter decides.
            updateFooter(footer.value);
        }
    }

    /**
     * 重置数据 自动刷新data
     */
    @UiThread
    public final void replaceAll(List<ITEM> data, Runnable notifyDataSetChanged) {
        ComponentUtils.checkUiThread();
        // As in addAll, nulls are stripped from the caller's list, which must allow removal, and
        // the result is truncated to maxCount. The caller's runnable does the notifying and runs
        // only when items is the active list.
        data.removeAll(Collections.singleton(null));
        if (!tempItems.isEmpty()) {
            tempItems.clear();
            tempItems.addAll(data.subList(0, Math.min(maxCount, data.size())));
        } else {
            items.clear();
            items.addAll(data.subList(0, Math.min(maxCount, data.size())));
            notifyDataSetChanged.run();
            updateFooter(footer.value);
        }
    }

    public KeyValuePair<Integer, Integer> getFooterType(int position) {
        // A footer row carries view type -2 in the key; null means the position is not the footer.
        return isFooter(position) ? new KeyValuePair<>(-2, 1) : null;
    }

    public final List<VH> getAttachedHolders() {
        // Returns only the registered holders that are still attached to the RecyclerView, in no
        // set order.
        List<VH> holders = new ArrayList<>(holderHandlers.size());
        for (VH holder : holderHandlers.keySet()) {
            if (holder.isAttached())
                holders.add(holder);
        }
        return holders;
    }

    public int getDataSize() {
        // Counts data rows only, never the footer.
        return (!tempItems.isEmpty() ? tempItems : items).size();
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    public final List<ITEM> getItems(boolean copy) {
        // With copy true the result is an independent ArrayList snapshot. With copy false it is a
        // read-only view of the active list that reflects later changes.
        List<ITEM> list = copy ? new ArrayList<>(!tempItems.isEmpty() ? tempItems : items) : null;
        if (!copy)
            list = Collections.unmodifiableList(!tempItems.isEmpty() ? tempItems : items);
        return list;
    }

    public final VH createDefaultViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A custom view from getCustomView wins. Otherwise the layout from getLayoutRes is
        // inflated against the parent without attaching to it.
        View view = getCustomView(viewType);
        if (view == null) {
            int layoutRes = getLayoutRes(viewType);
            if (layoutRes != 0) {
                view = ViewInflater.inflate(logger.tag, context, layoutRes, parent, false);
            }
        }
        // If neither source yields a view, creation fails here with NullPointerException.
        Objects.requireNonNull(view);

        VH holder = createViewHolder(view, viewType);
        holder.adapterCallback = holderObserver;
        // Registering here installs the holder's click handler on its item view at creation time.
        holderHandlers.put(holder, new ItemClickHandler(holder));
        return holder;
    }

    public boolean isDataEmpty() {
        // Checks both lists, unlike getDataSize, which counts only the active one.
        return items.isEmpty() && tempItems.isEmpty();
    }

    /**
     * Asked after a swipe removed a row, with the last position: true refreshes that row. The
     * footer is the row whose content depends on the rows above it.
     */
    public boolean shouldNotifyItem(int position) {
        return isFooter(position);
    }

    public boolean isFooter(int position) {
        // The key is -1 without a footer, so no adapter position from 0 upward matches.
        return position == footer.key;
    }

    @UiThread
    public void notifyVisibleChanged(boolean onlyVisible, @Nullable Object payload) {
        ComponentUtils.checkUiThread();
        if (isDataEmpty())
            return;
        int firstPos = 0;
        // Without a visible range, every data row from 0 is refreshed and the footer is left out.
        int lastPos = this.getDataSize();
        if (onlyVisible) {
            // For the wrapper, header rows are subtracted so the first position becomes an adapter
            // position, floored at 0. Any other RecyclerView keeps the full data range.
            if (recyclerView instanceof RecyclerViewWrapper) {
                RecyclerViewWrapper wrapper = (RecyclerViewWrapper) recyclerView;
                firstPos = Math.max(wrapper.findFirstVisiblePosition(false) - wrapper.getHeaderCount(), 0);
                lastPos = wrapper.findLastDataPosition(false);
            }
            // The count is clamped so the range never runs past the data. For example, firstPos 2,
            // lastPos 9 and 6 data rows give a count of 6-2=4.
            notifyItemRangeChanged(firstPos, Math.min(getDataSize() - firstPos, lastPos - firstPos + 1), payload);
        } else {
            notifyItemRangeChanged(firstPos, lastPos, payload);
        }
    }

    public final void bindViewHolder(@NonNull VH holder, int position, List<Payload<ITEM>> payloads) {
        // The handler was registered before this runs, either by onBindViewHolder or at creation.
        ItemClickHandler handler = holderHandlers.get(holder);
        //noinspection DataFlowIssue
        ITEM item = getItem(position);

        // 同步数据和position
        handler.holder.item = item;
        handler.holder.position = position;
        if (!handler.holder.bound) {
            handler.holder.bound = true;
        }
        // A footer bind goes only to onBindFooter; onBindItem and the holder's onBind are not
        // called for it.
        if (isFooter(position)) {
            onBindFooter();
        } else if (!DataKits.isEmpty(payloads)) {
            // diffPayload acts as a switch here. Only when it returns non-null for the item
            // against itself is each payload passed to onItemPayloadUpdate and then to
            // onPayloadBind; otherwise payloads fall back to a full bind.
            Payload<ITEM> pld = diffPayload(item, item);
            if (pld != null) {
                for (Payload<ITEM> payload : payloads) {
                    onItemPayloadUpdate(handler.holder, item, position, payload);
                    handler.holder.onPayloadBind(item, position, payload);
                }
            } else {
                onBindItem(handler.holder, item, position);
                handler.holder.onBind(item, position);
            }
        } else {
            onBindItem(handler.holder, item, position);
            handler.holder.onBind(item, position);
        }

        // The registry is copied first so the onUnbind callbacks run over a snapshot. A failure
        // while copying is logged, and the sweep uses whatever was copied.
        Set<VH> hashSet = new HashSet<>();
        try {
            hashSet.addAll(holderHandlers.keySet());
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
        // unbind holders that are bound but no longer attached
        for (VH bdh : hashSet) {
            if (bdh.bound) {
                if (!bdh.isAttached()) {
                    bdh.onUnbind();
                }
            }
        }
    }

    protected void onBindFooter() {

    }

    public View getCustomView(int viewType) {
        return null;
    }

    public class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {
        public final VH holder;

        public ItemClickHandler(VH holder) {
            this.holder = holder;
            // Setting itself as both listeners replaces any click listeners already on the item
            // view.
            this.holder.itemView.setOnClickListener(this);
            this.holder.itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position and item come through the holder getters, which sync with the adapter
            // before returning.
            int pos = holder.getBoundPosition();
            ITEM item = holder.getItem();
            // Footer clicks go only to onFooterClick. Item clicks go to onItemClick and then to
            // each registered listener in order.
            if (isFooter(pos)) {
                onFooterClick(holder, (ITEM) item);
            } else {
                onItemClick(holder, item, pos);
                for (ItemPositionCallback<ITEM> event : itemClickListeners) {
                    event.onItemPositioned(item, pos);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = holder.getBoundPosition();
            ITEM item = holder.getItem();
            if (isFooter(pos)) {
                // A footer long click returns onFooterLongClick's answer and never starts a drag.
                return onFooterLongClick(holder, item);
            }
            // A true answer, which is the default, starts a drag on this holder before the
            // listeners run.
            boolean ret = onItemLongClick(holder, item, pos);
            if (ret)
                dragHelper.startDrag(holder);
            // Each listener's result replaces the previous one, so when listeners are present the
            // last one decides the return value.
            for (ItemPredicate<ITEM> listener : itemLongClickListeners) {
                ret = listener.testItem(item, pos);
            }
            return ret;
        }
    }

    public void onItemClick(VH holder, ITEM item, int pos) {

    }

    protected void onFooterClick(VH holder, ITEM item) {

    }

    public boolean onItemLongClick(VH holder, ITEM item, int pos) {
        return true;
    }

    protected boolean onFooterLongClick(VH holder, ITEM item) {
        return false;
    }

    /**
     * Returning 0 means no layout is inflated, so getCustomView must supply the view.
     */
    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    /**
     * Receives the view from getCustomView or the inflated layout; the returned holder is then
     * registered.
     */
    public abstract VH createViewHolder(View itemView, int viewType);

    /**
     * Full bind for data rows, called before the holder's own onBind.
     */
    public abstract void onBindItem(VH holder, ITEM item, int pos);

    public class AdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // Unbinds holders whose bound position lies in the removed range. For example,
            // removing 2 rows at position 3 unbinds the holders bound to 3 and 4.
            for (VH handler : new HashSet<>(holderHandlers.keySet())) {
                int position = handler.getBoundPosition();
                if (handler.bound && position >= positionStart && position < positionStart + itemCount) {
                    handler.onUnbind();
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }
    }
}
