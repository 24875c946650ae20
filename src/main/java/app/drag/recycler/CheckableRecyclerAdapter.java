/*
 * Adds check state to the base adapter by tracking checked rows as positions, in the order they
 * were checked. Inserts and removals shift the stored positions so they keep pointing at the same
 * rows, and reads prune positions past the end of the data. Each check or uncheck goes through
 * updateCheck, which asks checkInterceptor or acceptItem for approval and then notifies
 * onItemChanged and the checkListeners. onItemChanged refreshes the row with CHECK_PAYLOAD. Single
 * mode keeps only the newest check and refuses plain unchecks.
 */
package app.drag.recycler;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.data.ValueBox;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.Payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class CheckableRecyclerAdapter<ITEM, VH extends BaseViewHolder<ITEM>> extends BaseRecyclerAdapter<ITEM, VH> implements ItemChangeCallback<ITEM>, ItemActionCallback<ITEM> {
    /**
     * Stores positions, not items, in check order; the first element is the oldest check, which
     * single mode drops.
     */
    public final LinkedHashSet<ValueBox<Integer>> checkedItems = new LinkedHashSet<>();
    /**
     * 默认可选多项
     */
    public CheckMode checkMode = CheckMode.Multiple;
    /**
     * Taken from the initial mode; setCheckMode updates it for later modes.
     */
    public int maxCheckCount = checkMode.getMaxCount();
    /**
     * Shared payload sent with every check change. It reaches bindViewHolder as a Payload, so it
     * takes the payload path only when diffPayload returns non-null.
     */
    public static final Payload CHECK_PAYLOAD = new Payload();
    public final List<ItemChangeCallback<ITEM>> checkListeners = new ArrayList<>();
    /**
     * When set, this decides approvals in place of the adapter's own acceptItem.
     */
    public ItemActionCallback<ITEM> checkInterceptor;

    public CheckableRecyclerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void removeAt(int index) {
        // Check state is adjusted before the row goes: the removed position is dropped and later
        // ones shift down. For example, checks at 2 and 5 with row 3 removed become 2 and 4.
        if (!checkedItems.isEmpty()) {
            checkedItems.remove(ValueBox.wrapper(index));
            for (ValueBox<Integer> checked : checkedItems) {
                if (checked.unbox() > index)
                    checked.reset(checked.unbox() - 1);
            }
        }
        super.removeAt(index);
    }

    /**
     * Works like replaceAll, but clears every check first and sends a full data change itself.
     */
    public final void resetItems(List<ITEM> data) {
        checkedItems.clear();
        ComponentUtils.checkUiThread();
        data.removeAll(Collections.singleton(null));
        if (!tempItems.isEmpty()) {
            tempItems.clear();
            tempItems.addAll(data.subList(0, Math.min(maxCount, data.size())));
        } else {
            items.clear();
            items.addAll(data.subList(0, Math.min(maxCount, data.size())));
            notifyDataSetChanged();
            updateFooter(footer.value);
        }
    }

    public final int checkAt(int checkPos) {
        return updateCheck(checkPos, true, false);
    }

    public final int checkItem(ITEM item) {
        // An item not in the list maps to -1, which updateCheck rejects with
        // IllegalArgumentException.
        return checkAt(indexOfItem(item));
    }

    public final void clearAll() {
        checkedItems.clear();
        ComponentUtils.checkUiThread();
        // With staged items, only tempItems is cleared and nothing is notified; the checks are
        // gone either way.
        if (!tempItems.isEmpty()) {
            tempItems.clear();
        } else if (!items.isEmpty()) {
            int size = items.size();
            items.clear();
            // Both a range removal and a full change are sent, and then the footer is re-keyed to
            // position 0.
            notifyItemRangeRemoved(0, size);
            notifyDataSetChanged();
            updateFooter(footer.value);
        }
    }

    public final int uncheckAll() {
        int count = 0;
        // Forcing lets single mode uncheck too, and the total counts the rows actually unchecked.
        // The loop runs over a copied list, so removals during it are allowed.
        for (int pos : getCheckedPositions()) {
            count += updateCheck(pos, false, true);
        }
        return count;
    }

    public final int countValidChecked() {
        Iterator<ValueBox<Integer>> iterator = checkedItems.iterator();
        while (iterator.hasNext()) {
            // Positions at or past the data size are removed for good. For example, 3 rows with
            // checks at 1 and 4 leave one check.
            if (iterator.next().unbox() >= getDataSize())
                iterator.remove();
        }
        return checkedItems.size();
    }

    public final List<Integer> getCheckedPositions() {
        int count = countValidChecked();
        if (count > 0) {
            // Copies the pruned positions, in check order, into a read-only list.
            List<Integer> list = new ArrayList<>(count);
            for (ValueBox<Integer> valueBox : checkedItems) {
                list.add(valueBox.unbox());
            }
            return Collections.unmodifiableList(list);
        } else {
            return Collections.emptyList();
        }
    }

    public final void insertItem(int index, ITEM data) {
        int preSize = getDataSize();
        ComponentUtils.checkUiThread();
        // At the cap nothing is inserted, and no range check is done on the index.
        if (getDataSize() < maxCount) {
            if (!tempItems.isEmpty()) {
                tempItems.add(index, data);
            } else {
                items.add(index, data);
                notifyItemInserted(index);
                updateFooter(footer.value);
            }
        }
        // Checks shift only when the list actually grew. Positions at or after the insert move up,
        // so checks at 1 and 3 with an insert at 2 become 1 and 4.
        if (getDataSize() > preSize && !checkedItems.isEmpty()) {
            for (ValueBox<Integer> checked : checkedItems) {
                if (checked.unbox() >= index)
                    checked.reset(checked.unbox() + 1);
            }
        }
    }

    public final boolean isChecked(int pos) {
        return checkedItems.contains(ValueBox.wrapper(pos));
    }

    public final boolean isChecked(ITEM item) {
        // An item not in the list gives -1, which updateCheck never stores, so it reads as
        // unchecked.
        return checkedItems.contains(ValueBox.wrapper(indexOfItem(item)));
    }

    public final void setCheckMode(CheckMode checkMode) {
        // maxCheckCount is set from the new mode's own maximum.
        final int maxCount = checkMode.getMaxCount();
        this.checkMode = checkMode;
        switch (checkMode) {
            case Multiple:
                this.maxCheckCount = maxCount;
                break;
            default:
                this.maxCheckCount = checkMode.getMaxCount();
                break;
        }
    }

    public final int updateCheck(int checkPos, boolean checked, boolean force) {
        ValueBox<Integer> valueBox = ValueBox.wrapper(checkPos);
        // Footer and out-of-range positions throw IllegalArgumentException before anything
        // changes.
        checkPositions(checkPos);
        ITEM item = getItem(checkPos);
        // check ends as 1 when the state changed and as 0 otherwise, and it is the return value.
        int check = 1;
        if (checked) {
            // Single mode ignores the cap because it drops the older check afterwards. Other modes
            // refuse once the valid checks reach maxCheckCount.
            if (CheckMode.Single == checkMode || countValidChecked() < maxCheckCount) {
                check = checkedItems.contains(valueBox) ? 0 : 1;
                if (check > 0) {
                    // The acceptor's answer decides. The base acceptItem returns false, so without
                    // an interceptor or an override nothing can be checked.
                    if (null != checkInterceptor) {
                        check = checkInterceptor.acceptItem(item, checkPos, true) ? 1 : 0;
                    } else {
                        check = acceptItem(item, checkPos, true) ? 1 : 0;
                    }
                    if (check > 0)
                        checkedItems.add(valueBox);

                    // in single mode only the newest check is kept
                    if (CheckMode.Single == checkMode && countValidChecked() > 1) {
                        // The oldest check is dropped and reported as unchecked. For example, with
                        // row 2 checked, checking 5 leaves only 5 and fires a change for 2.
                        int pos = getCheckedPositions().get(0);
                        if (checkedItems.remove(ValueBox.wrapper(pos))) {
                            onItemChanged(getItem(pos), pos, false);
                            for (ItemChangeCallback<ITEM> listener : checkListeners) {
                                listener.onItemChanged(getItem(pos), pos, false);
                            }
                        }
                    }
                }
            } else {
                check = 0;
            }
        } else {
            // A plain uncheck in single mode is refused; only a forced one, as from uncheckAll,
            // goes ahead.
            if (!force && CheckMode.Single == checkMode) {
                check = 0;
            } else {
                if (checkedItems.contains(valueBox)) {
                    if (null != checkInterceptor) {
                        check = checkInterceptor.acceptItem(item, checkPos, false) ? 1 : 0;
                    } else {
                        check = acceptItem(item, checkPos, false) ? 1 : 0;
                    }
                    if (check > 0)
                        checkedItems.remove(valueBox);
                } else {
                    // Unchecking a row that is not checked changes nothing.
                    check = 0;
                }
            }
        }
        if (check > 0) {
            // The adapter's own handler runs before the listeners, with the newly reached state.
            onItemChanged(item, checkPos, checked);
            for (ItemChangeCallback<ITEM> listener : checkListeners) {
                listener.onItemChanged(item, checkPos, checked);
            }
        }
        return check;
    }

    @CallSuper
    @Override
    public void onItemChanged(ITEM item, int pos, boolean changed) {
        logger.log(LoggerLevel.DEBUG, "onItemCheckChanged---> position: " + pos + "; checked: " + changed);
        // The row is refreshed with CHECK_PAYLOAD, so overrides must call super to keep this.
        notifyItemChanged(pos, CHECK_PAYLOAD);
        for (VH handler : holderHandlers.keySet()) {
            if (handler.isAttached() && handler.getBoundPosition() == pos) {
                break;
            }
        }
    }

    @CallSuper
    @Override
    public boolean acceptItem(ITEM item, int pos, boolean acceptChecked) {
        logger.log(LoggerLevel.DEBUG, "onItemCheckChange---> position: " + pos + "; checked: " + acceptChecked);
        // Refuses every change by default, so a subclass or checkInterceptor must approve checks.
        return false;
    }

    /**
     * Left empty here, so subclasses can bind through the holder's onBind unless they override
     * this.
     */
    @Override
    public void onBindItem(VH holder, ITEM item, int pos) {
    }

    /**
     * This empty override replaces the base debug logging for payload updates.
     */
    @Override
    public void onItemPayloadUpdate(VH holder, ITEM item, int position, Payload<ITEM> payload) {
    }
}
