/*
 * Supplies one TemplateListFragment page per category to a ViewPager2, keyed by a stable id
 * derived from each category id. The constructor takes the fragment manager and lifecycle from the
 * ViewComponent and chooses the category list. It then synchronously drops any
 * TemplateListFragment the manager still holds before pages are created. getItemId and
 * containsItem use the same hash, so the base adapter can match existing fragments to categories
 * when the list changes.
 */
package com.prilanor.android.module.create;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.MCategory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TemplateCategoryPagerAdapter extends FragmentStateAdapter {

    @NotNull
    public final List<MCategory> categories;
    public final FragmentManager fragmentManager;

    public TemplateCategoryPagerAdapter(@NotNull ViewComponent component, List<MCategory> categories, int defaultsMask) {
        super(component.getTheFragmentManager(), ((LifecycleOwner) component).getLifecycle());
        // bit 2 of the mask selects an empty list as the default categories
        this.categories = (defaultsMask & 2) != 0 ? new ArrayList<>() : categories;
        fragmentManager = component.getTheFragmentManager();
        if (fragmentManager.getFragments().stream().anyMatch(f -> f instanceof TemplateListFragment)) {
            // remove template list pages still held by the fragment manager
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof TemplateListFragment) {
                    transaction.remove(fragment);
                }
            }
            // commitNow applies the removals before the constructor returns, so no earlier page is
            // left when the adapter begins adding its own.
            transaction.commitNow();
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must agree with getItemId: an id counts as present when any category id hashes to it,
        // and two categories whose ids share a hash code map to the same item id.
        for (MCategory category : categories) {
            if (category.getId().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        String id = categories.get(position).getId();
        // The category id travels in the fragment arguments under "id", which Android keeps when
        // it recreates the fragment.
        Fragment fragment = new TemplateListFragment();
        Bundle args = new Bundle(1);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId().hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(null);
    }
}
