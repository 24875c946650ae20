/*
 * Gives typed access to the preview activity layout: a back image, clip, select and volume text
 * buttons, header and footer views, a ViewPager and a select label, all rooted in a
 * ConstraintLayout. Creation always goes through bind, either directly on an existing view or
 * after inflate builds the tree, and bind either returns an instance with all eight children or
 * throws. The binding keeps no state beyond these final references.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.album.R;

public final class ModuleAlbumActivityPreviewBinding implements ViewBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnClip;
    @NonNull
    public final TextView btnSelect;
    @NonNull
    public final TextView btnVolume;
    @NonNull
    public final View footer;
    @NonNull
    public final View header;
    @NonNull
    public final ViewPager pager;
    /**
     * Exposed only through getRoot, which returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvSelect;

    private ModuleAlbumActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnClip, @NonNull TextView btnSelect, @NonNull TextView btnVolume, @NonNull View footer, @NonNull View header, @NonNull ViewPager pager, @NonNull TextView tvSelect) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClip = btnClip;
        this.btnSelect = btnSelect;
        this.btnVolume = btnVolume;
        this.footer = footer;
        this.header = header;
        this.pager = pager;
        this.tvSelect = tvSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModuleAlbumActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleAlbumActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand when attachToParent is true; a null parent in
        // that case fails at addView.
        View root = inflater.inflate(R.layout.module_album_activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleAlbumActivityPreviewBinding bind(@NonNull View rootView) {
        // Children are looked up in a fixed order (back, clip, select, volume, footer, header,
        // pager, tvSelect), and id always holds the one being tried, so the exception names the
        // first that is missing; for example, a layout lacking both footer and pager reports
        // footer.
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btnClip;
            TextView btnClip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnClip != null) {
                id = R.id.btnSelect;
                TextView btnSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnSelect != null) {
                    id = R.id.btnVolume;
                    TextView btnVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (btnVolume != null) {
                        id = R.id.footer;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            id = R.id.header;
                            View header = ViewBindings.findChildViewById(rootView, id);
                            if (header != null) {
                                id = R.id.pager;
                                ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                                if (pager != null) {
                                    id = R.id.tvSelect;
                                    TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvSelect != null) {
                                        // Only here, after all eight lookups succeed, is the root
                                        // cast to ConstraintLayout; a root of another type throws
                                        // ClassCastException.
                                        return new ModuleAlbumActivityPreviewBinding((ConstraintLayout) rootView, btnBack, btnClip, btnSelect, btnVolume, footer, header, pager, tvSelect);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to this single throw, which converts the stored id to
        // its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
