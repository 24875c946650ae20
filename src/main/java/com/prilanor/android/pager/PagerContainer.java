/*
 * Adapts a list of items to a ViewPager or PagerHost container, recycling page views per item type
 * and tracking which page is selected. Each page view carries its holder under viewHolderTagKey
 * and its position as the plain view tag. instantiateItem and destroyItem move views between the
 * container and recycledViews. The inner PageChangeListener turns pager callbacks into
 * onItemSelect and onItemDeselect calls, which update the holder and then every
 * ItemSelectionListener. The container and listener are captured on the first instantiateItem, and
 * setItems resets them when a non-empty list is replaced.
 */
package com.prilanor.android.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ui.ViewInflater;

@SuppressWarnings({"unused", "rawtypes", "all"})
public abstract class PagerContainer<ITEM extends Serializable, HOLDER extends PagerItemHolder<ITEM>> extends PagerAdapter {
    public static final Logcat logger = new Logcat(PagerContainer.class.getSimpleName(), null);
    // Key for the holder in View.setTag(int, Object); the plain tag of the same view holds its
    // Integer position, set in instantiateItem.
    public static final int viewHolderTagKey = R.id.tag_view_holder;

    public final Context context;
    // Set on the first instantiateItem; until then getCurrentPosition returns -1 and setItems
    // skips all container work.
    public ViewGroup container;

    /**
     * 展示缓存控制
     */
    public final Map<Object, LinkedList<View>> recycledViews = new HashMap<>();

    // Key of each pair is the page title returned by getPageTitle, value is the item; setItems
    // fills the keys from DataKits.createList.
    public final List<KeyValuePair<String, ITEM>> items = new ArrayList<>();
    public final List<ItemSelectionListener<ITEM>> itemListeners = new ArrayList<>();
    // Positions marked for rebinding by updateRunnable; onItemUpdate removes a position and
    // setItems clears all of them.
    public final Set<Integer> selectedPositions = new HashSet<>();

    // Rebinds the attached pages whose position is marked, and selects the current one if it isn't yet.
    public final Runnable updateRunnable = () -> {
        // The plain tag is the Integer position written in instantiateItem, so it can be looked up
        // in selectedPositions directly.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            HOLDER holder = (HOLDER) child.getTag(viewHolderTagKey);
            Object tag = child.getTag();
            if (holder != null && selectedPositions.contains(tag)) {
                int position = (Integer) tag;
                // Bounds check skips views whose stored position no longer exists, for example
                // position 4 after the list shrank to 3 items.
                if (position >= 0 && position < getCount()) {
                    holder.bind(position, getItem(position));
                    // onItemUpdate removes the position from selectedPositions, so each mark
                    // triggers one rebind.
                    onItemUpdate(holder, holder.position);
                    // A rebound current page that is not yet selected gets the selection
                    // dispatched again.
                    if (holder.position == getCurrentPosition() && !holder.selected) {
                        this.pageChangeListener.onPageSelected(getCurrentPosition());
                    }
                }
            }
        }
    };
    // Created by the adapter on the first instantiateItem and replaced on each later setItems, so
    // lastSelectedPage starts again at -1.
    public PageChangeListener pageChangeListener;

    public PagerContainer(Context context) {
        this.context = context;
    }

    /**
     * 用于更新数据集合
     */
    public final void setItems(List<ITEM> items) {
        // Only an empty list counts as first: setItems(empty) followed by setItems(list) takes the
        // notifyDataSetChanged path both times.
        boolean isFirst = this.items.isEmpty();
        if (!isFirst) {
            if (container != null) {
                // PagerHost keeps a single listener through its setter, while ViewPager needs the
                // old one removed, or both listeners would receive callbacks.
                if (container instanceof PagerHost) {
                    ((PagerHost) container).setOnPageChangeListener(pageChangeListener = new PageChangeListener());
                } else {
                    ((ViewPager) container).removeOnPageChangeListener(pageChangeListener);
                    ((ViewPager) container).addOnPageChangeListener(pageChangeListener = new PageChangeListener());
                }
                // Deselects attached holders while items still holds the old data, so holders and
                // listeners see the old item and position.
                for (int i = 0; i < container.getChildCount(); i++) {
                    HOLDER holder = (HOLDER) container.getChildAt(i).getTag(viewHolderTagKey);
                    if (null != holder && holder.selected) {
                        onItemDeselect(holder, holder.item, holder.position, true);
                    }
                }
            }
            this.items.clear();
            this.selectedPositions.clear();
        }

        // wrapper2List pairs the created keys with the items index by index, so three items give
        // three pairs.
        this.items.addAll(KeyValuePair.wrapper2List(DataKits.createList(items.size(), ""), items));
        if (!isFirst) {
            if (container != null) {
                // Cancels any updateRunnable already posted on the container before the adapter is
                // attached again.
                container.removeCallbacks(updateRunnable);
                // Setting the adapter again makes the pager rebuild its pages for the new list
                // instead of only notifying a change.
                if (container instanceof PagerHost) {
                    ((PagerHost) container).setAdapter(this);
                } else {
                    ((ViewPager) container).setAdapter(this);
                }
            }
        } else {
            // On the first fill there are no old pages, so a plain notification is enough.
            notifyDataSetChanged();
        }
    }

    @NonNull
    public final HOLDER getCurrentHolder() {
        // Scans only attached children that carry a position tag and returns the holder at the
        // pager's current position, or null when none matches.
        int currentPosition = getCurrentPosition();
        if (container == null) return null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getTag() != null) {
                HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
                if (null != holder) {
                    if (holder.position == currentPosition) {
                        return holder;
                    }
                }
            }

        }
        return null;
    }

    // Reads the value at the pager's current index from the items pairs.
    public final ITEM getCurrentItem() {
        int index = getCurrentPosition();
        if (container == null) return null;
        return KeyValuePair.getValues(items).get(index);
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the view itself, as isViewFromObject shows.
        View view = (View) object;
        container.removeView(view);
        HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
        // Only the page at the last index is bound to -1 and null; with 5 items this happens for
        // position 4.
        if (getCount() - 1 == position) {
            holder.bind(-1, null);
        }

        Object tag = getItemType(position);
        // One recycle list per item type, created on first use.
        LinkedList<View> buffer = recycledViews.get(tag);

        if (null == buffer) {
            buffer = new LinkedList<>();
            recycledViews.put(tag, buffer);
        }

        // Adding at the front makes instantiateItem's removeFirst reuse the most recently
        // destroyed view first.
        buffer.addFirst(view);
    }

    public final int getCurrentPosition() {
        // -1 until instantiateItem has captured a container.
        if (container == null) return -1;
        int currentPosition;
        if (container instanceof PagerHost) {
            currentPosition = ((PagerHost) container).getCurrentItem();
        } else {
            currentPosition = ((ViewPager) container).getCurrentItem();
        }
        return currentPosition;
    }

    public ITEM getItem(int position) {
        return items.get(position).value;
    }

    // Receives the type from getItemType; a result of 0 leaves convertView null, so
    // instantiateItem throws from requireNonNull.
    @LayoutRes
    public abstract int getLayoutId(@NonNull Object tag);

    @Deprecated
    public abstract HOLDER createHolder(int position, @NonNull View convertView);

    // Used as a HashMap key for recycled views, so distinct types need distinct, equal-comparable
    // objects; the default 0 puts every page in one list.
    @NonNull
    public Object getItemType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        // A holder whose position is past the end, such as 4 with 3 items, gets POSITION_NONE, so
        // the pager destroys that page.
        HOLDER pager = (HOLDER) ((View) object).getTag(viewHolderTagKey);
        if (pager.position > getCount() - 1) {
            return POSITION_NONE;
        }
        if (selectedPositions.contains(pager.position)) {
            //告诉viewpager，选中的holder和现在的位置相同，就不要重新刷新显示控件
            return pager.position;
        }
        return super.getItemPosition(object);//无用，默认都是POSITION_UNCHANGED
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).key;
    }

    @CallSuper
    public void onItemDeselect(HOLDER holder, ITEM item, int position, boolean isInit) {
        logger.log(LoggerLevel.DEBUG, "onItemDeselect--->" + position + " : " + isInit);
        holder.deselect(isInit);
        for (ItemSelectionListener<ITEM> itemListener : itemListeners) {
            itemListener.onItemDeselect(item, position, isInit);
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull final ViewGroup container, int position) {
        // The first call captures the container and registers a fresh page change listener on it.
        if (null == this.container) {
            this.container = container;
            pageChangeListener = new PageChangeListener();
            if (container instanceof PagerHost) {
                ((PagerHost) container).setOnPageChangeListener(pageChangeListener);
            } else {
                ((ViewPager) container).addOnPageChangeListener(pageChangeListener);
            }
        }

        LinkedList<View> viewBuffer = null;

        Object tag = getItemType(position);
        viewBuffer = recycledViews.get(tag);
        if (null == viewBuffer) {
            viewBuffer = new LinkedList<>();
            recycledViews.put(tag, viewBuffer);
        }

        // Reuse path: the holder kept on the view only receives the new item and position;
        // createHolder is not called again.
        View convertView = DataKits.isEmpty(viewBuffer) ? null : viewBuffer.removeFirst();
        HOLDER holder;
        if (convertView != null) {
            holder = (HOLDER) convertView.getTag(viewHolderTagKey);
            holder.item = items.get(position).value;
            holder.position = position;
            if (position < 0) {
                holder.deselect(true);
            }
        } else {
            // The type is passed to getLayoutId so each type can inflate its own layout.
            int layout = getLayoutId(getItemType(position));
            if (0 != layout) {
                convertView = ViewInflater.inflate(logger.tag, context, layout, container, false);
            } else {
                getItemType(position);
            }
            Objects.requireNonNull(convertView, "convertView");
            Object holderType = getItemType(position);
            holder = createHolder(position, convertView);
            // The holder keeps the type it was created for, and its view goes back to the recycle
            // list for that type in destroyItem.
            holder.tag = holderType;
            convertView.setTag(viewHolderTagKey, holder);
            holder.item = items.get(position).value;
            holder.position = position;
            if (position < 0) {
                holder.deselect(true);
            }
            logger.log(LoggerLevel.DEBUG, "onItemCreate--->" + holder.position);
            // onItemDetached is reported only for newly created holders, not for reused ones.
            for (ItemSelectionListener<ITEM> itemListener : itemListeners) {
                itemListener.onItemDetached(holder.item, holder.position);
            }
        }

        // The position tag is what updateRunnable and getCurrentHolder read back.
        convertView.setTag(position);
        // Clears any pending rebind mark for this position and lets the holder reset through
        // onRecycle.
        onItemUpdate(holder, holder.position);
        // Removing first keeps addView from failing when the view is still a child of this
        // container.
        container.removeView(convertView);
        container.addView(convertView);
        for (ItemSelectionListener<ITEM> itemListener : itemListeners) {
            itemListener.onItemAttached(holder.item, holder.position);
        }

        // The page being created is the current one, so selection is dispatched without waiting
        // for a page change.
        if (position == getCurrentPosition()) {
            if (this.container instanceof PagerHost) {
                pageChangeListener.onPageSelected(position);
            } else {
                try {
                    // the method takes an int: looked up by the boxed argument's class it was never found
                    ReflectType.fromInstance(this.container).invoke("dispatchOnPageSelected", new Class<?>[]{int.class}, new Object[]{position});
                } catch (Exception ex) {

                }
            }
        }

        return convertView;
    }

    @CallSuper
    public void onItemSelect(HOLDER holder, ITEM item, int position, boolean isInit) {
        // selected is set before the holder and listeners are told, so callbacks already see the
        // holder as selected.
        holder.selected = true;
        holder.onSelected(isInit);
        logger.log(LoggerLevel.DEBUG, "onItemSelect--->" + position + " : " + isInit);
        for (ItemSelectionListener<ITEM> itemListener : itemListeners) {
            itemListener.onItemSelect(item, position, isInit);
        }
    }

    @CallSuper
    public void onItemUpdate(PagerItemHolder holder, int position) {
        logger.log(LoggerLevel.DEBUG, "onItemUpdate--->" + position);
        holder.onRecycle();
        selectedPositions.remove(position);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported; onPageSelected uses 0, which equals SCROLL_STATE_IDLE, to
         * tell a jump from a swipe.
         */
        public int scrollState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * Page that last finished selection, or -1 before any.
         */
        public int lastSelectedPage = -1;

        @SuppressWarnings(value = {"ConstantConditions", "unchecked"})
        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;
            int selectedPosition = getCurrentPosition();
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                // On settling, selected holders away from the current page are deselected and the
                // current holder is selected once per new page. Example: swipe from 2 to 3 with
                // lastSelectedPage 2, holder 3 is selected with isInit true and lastSelectedPage
                // becomes 3.
                case ViewPager.SCROLL_STATE_IDLE:
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View view = container.getChildAt(i);
                        HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
                        if (holder.selected && holder.position != selectedPosition) {
                            onItemDeselect(holder, holder.item, holder.position, true);
                        } else if (lastSelectedPage != selectedPosition && holder.position == selectedPosition) {
                            onItemSelect(holder, holder.item, holder.position, true);
                            lastSelectedPage = selectedPosition;
                        }
                    }

                    // 回收的视图不应保持选中状态
                    List<View> childViews = new ArrayList<>();
                    // Recycled views are detached, so they are gathered from every type list and
                    // any still selected are deselected.
                    for (LinkedList<View> buffer : recycledViews.values()) {
                        childViews.addAll(buffer);
                    }

                    for (View view : childViews) {
                        HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
                        if (holder.selected) {
                            onItemDeselect(holder, holder.item, holder.position, true);
                        }
                    }
                    break;
            }
        }

        @SuppressWarnings(value = {"ConstantConditions", "unchecked"})
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the first selected holder found is handled, because of the break below.
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
                if (!holder.selected) {
                    continue;
                }
                // A pending deselect finishes once the pager rests exactly on a page, and only if
                // that page is no longer current; the flag is cleared in both cases.
                if (holder.deselectPending && 0.f == positionOffset) {
                    if (position != getCurrentPosition()) {
                        onItemDeselect(holder, holder.item, holder.position, true);
                    }
                    holder.deselectPending = false;
                }
                break;
            }
        }

        @SuppressWarnings(value = {"ConstantConditions", "unchecked"})
        @Override
        public void onPageSelected(int position) {
            // A new page: when idle it is selected with isInit false then true and the previous
            // page deselected; mid-scroll it gets isInit false only.
            if (lastSelectedPage != position) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);

                    if (scrollState == 0) {
                        if (holder.position == position) {
                            onItemSelect(holder, holder.item, holder.position, false);
                            onItemSelect(holder, holder.item, holder.position, true);
                        } else if (holder.position == lastSelectedPage && holder.selected) {
                            onItemDeselect(holder, holder.item, holder.position, true);
                        }
                    } else {
                        if (holder.position == position) {
                            onItemSelect(holder, holder.item, holder.position, false);
                        } else if (holder.selected && holder.deselectPending == false) {
                            onItemDeselect(holder, holder.item, holder.position, false);
                        }
                    }
                }
                // lastSelectedPage moves only when idle, so after a swipe the idle handler in
                // onPageScrollStateChanged still selects the page with isInit true.
                if (scrollState == 0) {
                    lastSelectedPage = position;
                }
            } else {
                // The same page was reported again, so every selected holder without a pending
                // deselect is deselected with isInit false.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    HOLDER holder = (HOLDER) view.getTag(viewHolderTagKey);
                    if (holder.selected && holder.deselectPending == false) {
                        onItemDeselect(holder, holder.item, holder.position, false);
                    }
                }
            }
        }
    }
}
