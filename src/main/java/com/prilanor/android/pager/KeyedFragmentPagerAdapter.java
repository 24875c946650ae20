/*
 * Feeds a ViewPager with fragments built from a list of titled key/value items, creating each
 * fragment lazily through createFragment and caching it by position. instantiateItem and
 * destroyItem queue adds and removals on one shared transaction, which finishUpdate commits at
 * once. When the updating flag is set, finishUpdate also strips every fragment from the manager.
 * Each fragment's arguments carry its position under "frag_position", which getItemPosition and
 * destroyItem read back. While pendingItems is non-empty, new items queue there and getItemValue
 * and getItems read from it, but getCount, getItem and getPageTitle always read items.
 */
package com.prilanor.android.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class KeyedFragmentPagerAdapter extends PagerAdapter {

    public ViewPager viewPager;
    public ReflectType reflectType;
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public Fragment curPrimary = null;
    /**
     * Positions to report as POSITION_NONE; getItemPosition removes a position as it reports it,
     * so each entry applies to one check only.
     */
    public final Set<Integer> pendingRemovals;
    public final List<KeyValuePair<CharSequence, Serializable>> items;
    /**
     * Created fragments keyed by position, filled by getItem and pruned by destroyItem and
     * clearItems.
     */
    public final Map<Integer, Fragment> fragments;
    public final List<KeyValuePair<CharSequence, Serializable>> pendingItems;
    /**
     * Raised by clearItems around its notifyDataSetChanged call; while true, destroyItem treats
     * fragments as discarded and finishUpdate empties the fragment manager.
     */
    public boolean updating;

    public KeyedFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
        new Logcat(getClass().getSimpleName(), null);
        pendingRemovals = new HashSet<>();
        items = new ArrayList<>();
        fragments = new HashMap<>();
        pendingItems = new ArrayList<>();
    }

    final public void addItem(KeyValuePair<CharSequence, Serializable> item) {
        // Once pendingItems holds anything, new items queue behind it with no data-set change, so
        // the pager's count stays at items.size().
        if (!pendingItems.isEmpty()) {
            pendingItems.add(item);
        } else {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    final public void addItems(List<KeyValuePair<CharSequence, Serializable>> item) {
        if (!pendingItems.isEmpty()) {
            pendingItems.addAll(item);
        } else {
            items.addAll(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing the cache before notifying means any destroyItem and finishUpdate run during the
     * notify see updating set, and later getItem calls build fresh fragments.
     */
    final public void clearItems() {
        updating = true;
        pendingItems.clear();
        items.clear();
        fragments.clear();
        notifyDataSetChanged();
        updating = false;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public abstract Fragment createFragment(int position, Serializable data);

    /**
     * @see PagerAdapter#restoreState(Parcelable, ClassLoader)
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * @see PagerAdapter#saveState()
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        // instantiateItem adds fragments into the container by its id, so a pager without an id
        // cannot host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Calls markReused(boolean) by reflection on the fragment; a fragment without that method
        // only prints a stack trace.
        boolean isReused = !updating;
        ReflectType fragmentType = ReflectType.fromInstance(fragment);
        try {
            fragmentType.invoke("markReused", new Class<?>[]{boolean.class}, new Object[]{isReused});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opened lazily and shared with instantiateItem until finishUpdate commits it, so one
        // pager pass produces one transaction.
        if (curTransaction == null) {
            curTransaction = getFragmentManager().beginTransaction();
        }
        curTransaction.remove(fragment);
        // isReused is the inverse of updating, so this reduces to: during an update, drop the
        // cache entry when the fragment has arguments and its stored position is not -2. For
        // example, in clearItems a fragment stamped with position 3 is uncached; outside an update
        // the cache is kept so getItem hands the same fragment back.
        if (!isReused && (!updating || (null != fragment.getArguments() && -2 != fragment.getArguments().getInt("frag_position", -1)))) {
            this.fragments.remove(position);
        }
    }

    public final Serializable getItemValue(int position) {
        // Positions index pendingItems when it is non-empty, which need not line up with the
        // positions getCount and getItem use.
        return (Serializable) (!pendingItems.isEmpty() ? pendingItems : items).get(position).value;
    }

    @SuppressWarnings("unused")
    public List<KeyValuePair<CharSequence, Serializable>> getItems() {
        return Collections.unmodifiableList(!pendingItems.isEmpty() ? pendingItems : items);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (curTransaction != null) {
            try {
                // Commits synchronously; a failure is only logged, and the transaction is dropped
                // either way so the next pass opens a new one.
                curTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                Log.e("FragmentPagerAdapter", Log.getStackTraceString(e));
            }
            curTransaction = null;
        }

        if (updating) {
            // Removes every fragment the manager currently lists, not only the ones this adapter
            // added.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> existSet = fragmentManager.getFragments();
            for (Fragment fragment : existSet) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    final public int getCount() {
        return items.size();
    }

    final public Fragment getItem(int position) {
        KeyValuePair<CharSequence, Serializable> item = items.get(position);
        // First call for a position, say 2, runs createFragment(2, value) and caches the result;
        // later calls return that same instance until it is uncached.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position, (Serializable) item.value);
            fragments.put(position, fragment);
        }

        // Stamps the position into the arguments, creating the bundle if absent, so
        // getItemPosition and destroyItem can read it back.
        if (fragment != null) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                args = new Bundle();
                fragment.setArguments(args);
            }
            args.putInt("frag_position", position);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        int position = -1;
        if (fragment.getArguments() != null) {
            position = fragment.getArguments().getInt("frag_position", -1);
        }
        // The removal runs first, so a pending entry is consumed even when the count check alone
        // would decide. Position 4 after items shrink to three entries yields POSITION_NONE; a
        // fragment with no arguments reads -1 and falls through to the default answer.
        return pendingRemovals.remove(position) || position >= getCount() ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).key;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Caches the pager and a reflection wrapper for it, refreshed whenever a different
        // container is passed.
        if (viewPager != container) {
            viewPager = (ViewPager) container;
            reflectType = ReflectType.fromInstance(viewPager);
        }
        if (curTransaction == null) {
            curTransaction = getFragmentManager().beginTransaction();
        }
        Fragment instance = getItem(position);
        // New pages start hidden; setPrimaryItem turns menu and visibility hint on for the current
        // page.
        instance.setMenuVisibility(false);
        instance.setUserVisibleHint(false);
        curTransaction.add(container.getId(), instance);
        ViewPager viewPager = this.viewPager;
        // When the new page is the pager's current item, calls the pager's dispatchOnPageSelected
        // by reflection so its listeners hear of it; any failure there is ignored.
        if (position == (viewPager != null ? viewPager.getCurrentItem() : 0)) {
            try {
                reflectType.invoke("dispatchOnPageSelected", new Class<?>[]{int.class}, new Object[]{position});
            } catch (Exception ignored) {

            }
        }
        return instance;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Also re-applies when the same fragment has lost its visibility hint, as instantiateItem
        // clears it on a re-added page.
        if (fragment != curPrimary || (fragment != null && !fragment.getUserVisibleHint())) {
            if (curPrimary != null) {
                curPrimary.setMenuVisibility(false);
                curPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curPrimary = fragment;
        }
    }
}
