/*
 * Binds a layout that is inflated straight into a caller's parent: a surface container plus title
 * and subtitle labels. inflate adds the layout's views into parent and then binds against parent
 * itself. That parent becomes the root this binding returns, not a view made by the layout. bind
 * checks three IDs in order and throws with the name of the first one missing.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.text.StrokeTextView;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.view.core.container.SurfaceContainer;

public final class IncludeLiveContainerBinding implements ViewBinding {
    /**
     * A plain View instead of ConstraintLayout, because it is whatever container the caller
     * supplied, and bind does no cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final SurfaceContainer surfaceContainer;

    @NonNull
    public final StrokeTextView tvSubtitle;

    @NonNull
    public final StrokeTextView tvTitle;

    private IncludeLiveContainerBinding(@NonNull View rootView,
            @NonNull SurfaceContainer surfaceContainer, @NonNull StrokeTextView tvSubtitle,
            @NonNull StrokeTextView tvTitle) {
        this.rootView = rootView;
        this.surfaceContainer = surfaceContainer;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Unlike the other bindings, this layout needs a parent to inflate into, so a null parent
        // fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so the layout's children
        // end up under parent.
        inflater.inflate(R.layout.include_live_container, parent);
        // Binds against parent, because that is where the inflated views now live.
        return bind(parent);
    }

    @NonNull
    public static IncludeLiveContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.surfaceContainer;
            SurfaceContainer surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            StrokeTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            StrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Stores rootView as given, which after inflate is the caller's parent.
            return new IncludeLiveContainerBinding(rootView, surfaceContainer, tvSubtitle, tvTitle);
        }
        // If tvSubtitle is missing, for example, the first lookup passes, id is left at
        // R.id.tvSubtitle, and the message ends with id/tvSubtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
