/*
 * Supplies ViewPager2 with one fragment per entry in tabs, using each tab's id as the stable item
 * id. containsItem and getItemId both read the list, so ids must be unique per tab for saved
 * fragment state to match the right page. createFragment picks a complex-list fragment for
 * LiveVideoComplexTab entries and a plain list fragment for the rest.
 */
package com.prilanor.android.module.live_cut.detail.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.module.live_cut.detail.video.complex.LiveComplexListFragment;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveVideoPagerAdapter extends FragmentStateAdapter {
    /**
     * Public and mutable; item count, ids and fragments are all read from it live.
     */
    @NotNull
    public List<LiveVideoTab> tabs;

    public LiveVideoPagerAdapter(@NotNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.tabs = new ArrayList<>();
    }

    @Override
    public boolean containsItem(long itemId) {
        int index = 0;
        Iterator<LiveVideoTab> iterator = tabs.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            // Guards against index overflow and throws once the counter wraps past
            // Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // This is a linear scan that returns true at the first matching id, so its cost grows
            // with the list size.
            if (getItemId(index) == itemId) {
                return true;
            }
            ++index;
        }
        return false;
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        LiveVideoTab tab = this.tabs.get(position);
        LiveVideoComplexTab complexTab = LiveVideoTabKt.asComplexTab(tab);
        ComponentFragment componentFragment;
        if (complexTab == null) {
            componentFragment = new LiveVideoListFragment();
            // Plain tabs pass their type under the key entity, and complex tabs below pass their
            // id under the key id.
            componentFragment.putArgument("entity", tab.getType());
            return componentFragment;
        }
        componentFragment = new LiveComplexListFragment();
        componentFragment.putArgument("id", complexTab.getId());
        return componentFragment;
    }

    @Override
    public int getItemCount() {
        return this.tabs.size();
    }

    @Override
    public long getItemId(int position) {
        return this.tabs.get(position).getId();
    }

    @Nullable
    public final LiveVideoComplexTab getComplexTabAt(int position) {
        // getOrNull returns null for any out-of-range position, including negative ones, instead
        // of throwing.
        LiveVideoTab tab = CollectionsKt.getOrNull(this.tabs, position);
        return tab != null ? LiveVideoTabKt.asComplexTab(tab) : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
        // The value 2 is View.OVER_SCROLL_NEVER, and the item animator is cleared just above.
        recyclerView.setOverScrollMode(2);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
