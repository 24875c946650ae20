/*
 * Binds the activity_main_frame layout: a root ConstraintLayout holding a fragment container and
 * four styled views, exposed as final fields. Both inflate overloads inflate the layout and pass
 * the new view to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when every lookup succeeds. Otherwise it throws, naming the first id that was missing.
 * getRoot returns the view that was bound.
 */
package com.prilanor.android.module.beldetor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.beldetor.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ActivityMainFrameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView flContent;
    @NonNull
    public final BLTextView tvCreate;
    @NonNull
    public final BLTextView tvMessage;
    @NonNull
    public final BLTextView tvPersonal;
    @NonNull
    public final BLView tvUnread;

    /**
     * Private, so instances come only from bind, after each child lookup has returned non-null.
     */
    private ActivityMainFrameBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull BLTextView textView, @NonNull BLTextView textView2, @NonNull BLTextView textView3, @NonNull BLView bLView) {
        this.rootView = constraintLayout;
        this.flContent = fragmentContainerView;
        this.tvCreate = textView;
        this.tvMessage = textView2;
        this.tvPersonal = textView3;
        this.tvUnread = bLView;
    }

    @NonNull
    public static ActivityMainFrameBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so the exception below names the one
        // that failed; for example, if tvCreate is absent, i is still R.id.tvCreate when the
        // checks fall through.
        int i = R.id.fl_content;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView != null) {
            i = R.id.tvCreate;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                BLTextView bLTextView = (BLTextView) findChildViewById;
                i = R.id.tvMessage;
                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                if (findChildViewById2 != null) {
                    BLTextView bLTextView2 = (BLTextView) findChildViewById2;
                    i = R.id.tvPersonal;
                    View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById3 != null) {
                        BLTextView bLTextView3 = (BLTextView) findChildViewById3;
                        i = R.id.tvUnread;
                        View findChildViewById4 = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById4 != null) {
                            // The bound view itself becomes the root, so it must be a
                            // ConstraintLayout, and the children must match their BL types, or the
                            // casts throw ClassCastException.
                            return new ActivityMainFrameBinding((ConstraintLayout) view, fragmentContainerView, bLTextView, bLTextView2, bLTextView3, (BLView) findChildViewById4);
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityMainFrameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the view is not attached and gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainFrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z2) {
        // attachToRoot is always false here; when z2 is true the view is added to viewGroup by
        // hand, so z2 true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_main_frame, viewGroup, false);
        if (z2) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
