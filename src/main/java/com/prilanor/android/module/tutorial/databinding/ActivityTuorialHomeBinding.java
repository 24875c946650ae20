/*
 * Binds the activity_tuorial_home layout's tab strip, title bar and view pager to typed fields.
 * inflate hands the inflated root to bind, which looks up the three views by id in order. bind
 * either builds the binding or throws a NullPointerException naming the first id that has no view.
 * The root must be a LinearLayout.
 */
package com.prilanor.android.module.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.tutorial.R;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class ActivityTuorialHomeBinding implements ViewBinding {

    /**
     * Returned by getRoot; private, so callers reach it only through the ViewBinding interface.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final ActionTitleBar titleBar;

    @NonNull
    public final ViewPager viewPager;

    private ActivityTuorialHomeBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTabLayout tabLayout, @NonNull ActionTitleBar titleBar,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that uses no parent and does not attach.
     */
    @NonNull
    public static ActivityTuorialHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTuorialHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false applies the parent's layout params while still
        // returning the layout root for bind; addView then attaches the root only when asked.
        View root = inflater.inflate(R.layout.activity_tuorial_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTuorialHomeBinding bind(@NonNull View rootView) {
        int id;
        // A missing tabLayout breaks out first with id still set to tabLayout, so the message
        // always reports the earliest missing view in this order.
        missingId: {
            id = R.id.tabLayout;
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityTuorialHomeBinding((LinearLayout) rootView, tabLayout, titleBar,
                    viewPager);
        }
        // Reached only through a break; the resource name makes the message name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
