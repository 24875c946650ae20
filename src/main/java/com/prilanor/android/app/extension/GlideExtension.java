/*
 * Attaches a headless holder Fragment to each ViewComponent. The holder is added to the child
 * FragmentManager of the activity's box fragment under the tag "<hashCode>_glide", and the
 * extension is stored as a callback under the same key. Component lifecycle calls are then
 * replayed on the holder's child fragments by invoking their lifecycle methods directly. onShow
 * removes the holder and clears the reference, so the next bind creates a fresh holder.
 */
package com.prilanor.android.app.extension;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.annotation.DoNotStripName;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

@DoNotStripName
class GlideExtension extends ComponentLifecycle {
    /**
     * Weak reference, so the holder is not kept alive by this extension. Once it is cleared,
     * getChildFragments yields an empty list.
     */
    public WeakReference<Fragment> fragmentRef;

    public GlideExtension() {}

    // The components hand a pause to onRefresh, a resume to onPause, a start to onStop, a stop to
    // onDestroy and a destroy to onShow.
    @Override
    public void onRefresh() {
        for(Fragment fragment : getChildFragments()) {
            fragment.onPause();
        }
    }

    @Override
    public void onShow() {
        // Without a component there is no activity to reach the fragment manager, so nothing is
        // torn down.
        ViewComponent component = getComponent();
        if(null == component) return;

        if(null != fragmentRef && null != fragmentRef.get()) {
            Fragment fragment = fragmentRef.get();
            // Removal is attempted only while the holder is still added. Allowing state loss lets
            // this run after the activity has saved its state.
            if (fragment.isAdded()) {
                component.getTheActivity().getBoxFragment().getChildFragmentManager().beginTransaction()
                        .remove(fragment).commitAllowingStateLoss();
            }
            fragmentRef = null;
        }
    }

    @DoNotStrip
    public static Fragment bind(Object component) {
        // Returns null for anything that is not an available ViewComponent.
        if(!(component instanceof ViewComponent)) return null;
        if(!((ViewComponent) component).isAvailable()) return null;

        // For a component whose hashCode is 12345 the key is "12345_glide". It serves both as the
        // callback key and as the fragment tag, giving one extension per component instance.
        String fromPath = component.hashCode() + "_glide";
        ViewComponent viewComponent = (ViewComponent) component;
        // The cast assumes that whatever is stored under this key is a GlideExtension.
        GlideExtension extension = (GlideExtension) viewComponent.getCallback(fromPath);
        if (null == extension) {
            extension = new GlideExtension();
            viewComponent.addCallback(fromPath, extension);
        }

        Fragment holder = null;
        // If the extension has no component, holder stays null and bind returns null.
        ViewComponent provider = extension.getComponent();
        if (null != provider) {
            Fragment fragment = provider.getTheActivity().getBoxFragment();
            if (null != extension.fragmentRef) {
                holder = extension.fragmentRef.get();
            }
            // A new holder is made only when the box fragment exists and no live holder remains.
            // commitNow adds it before this method returns.
            if (null != fragment && null == holder) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                holder = new Fragment();
                transaction.add(holder, fromPath).commitNowAllowingStateLoss();
                extension.fragmentRef = new WeakReference<>(holder);
            }
        }
        return holder;
    }

    @Override
    public void onPause() {
        for(Fragment fragment : getChildFragments()) {
            fragment.onResume();
        }
    }

    @Override
    public void onStop() {
        for(Fragment fragment : getChildFragments()) {
            fragment.onStart();
        }
    }

    @Override
    public void onDestroy() {
        for(Fragment fragment : getChildFragments()) {
            fragment.onStop();
        }
    }

    public final List<Fragment> getChildFragments() {
        // Returns an empty list when bind never stored a holder or the weak reference has been
        // cleared. Otherwise it returns an unmodifiable view of the holder's child fragments.
        if(null == fragmentRef) return Collections.emptyList();
        Fragment parent = fragmentRef.get();
        if(null == parent) return Collections.emptyList();
        return Collections.unmodifiableList(parent.getChildFragmentManager().getFragments());
    }

    @Override
    public void onFocusChanged(boolean focus) {
        // Only gaining focus restarts the child fragments; losing focus does nothing.
        if (focus) {
            for(Fragment fragment : getChildFragments()) {
                fragment.onStart();
            }
        }
    }
}
