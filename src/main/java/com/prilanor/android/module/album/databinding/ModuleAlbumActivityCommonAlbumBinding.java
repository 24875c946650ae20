/*
 * Binds the common album activity layout, which exposes only a FrameLayout named layoutAlbum
 * inside a ConstraintLayout root; inflate creates the view tree and bind resolves that one child
 * or throws.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.album.R;

public final class ModuleAlbumActivityCommonAlbumBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layoutAlbum;
    @NonNull
    private final ConstraintLayout rootView;

    private ModuleAlbumActivityCommonAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutAlbum) {
        this.rootView = rootView;
        this.layoutAlbum = layoutAlbum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModuleAlbumActivityCommonAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleAlbumActivityCommonAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent by hand after inflating, so a
        // parent must then be supplied.
        View root = inflater.inflate(R.layout.module_album_activity_common_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleAlbumActivityCommonAlbumBinding bind(@NonNull View rootView) {
        // With a single required child there is no running id variable; the id is used directly in
        // the lookup and again in the error message.
        FrameLayout layoutAlbum = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layoutAlbum);
        if (layoutAlbum != null) {
            return new ModuleAlbumActivityCommonAlbumBinding((ConstraintLayout) rootView, layoutAlbum);
        }
        // Reached only when layoutAlbum is absent; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutAlbum)));
    }
}
