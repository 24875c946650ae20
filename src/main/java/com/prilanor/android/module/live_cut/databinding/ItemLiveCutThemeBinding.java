/*
 * Binds the theme item, a ConstraintLayout holding a theme image, two styled background views and
 * a progress bar. bind looks the four children up by ID in order and throws a NullPointerException
 * naming the first that is absent. Only when all are found does it cast the root and build the
 * binding. inflate creates the item detached, attaches it to the parent if asked, and then binds
 * it.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLView;

public final class ItemLiveCutThemeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLView donwBg;

    @NonNull
    public final BLImageView ivTheme;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final BLView selectBg;

    private ItemLiveCutThemeBinding(@NonNull ConstraintLayout rootView, @NonNull BLView donwBg,
            @NonNull BLImageView ivTheme, @NonNull ProgressBar progress,
            @NonNull BLView selectBg) {
        this.rootView = rootView;
        this.donwBg = donwBg;
        this.ivTheme = ivTheme;
        this.progress = progress;
        this.selectBg = selectBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveCutThemeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives a break and names the
        // missing child.
        int id;
        missingId: {
            id = R.id.donw_bg;
            BLView donwBg = ViewBindings.findChildViewById(rootView, id);
            if (donwBg == null) {
                break missingId;
            }

            id = R.id.iv_theme;
            BLImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
            if (ivTheme == null) {
                break missingId;
            }

            // Platform ProgressBar, looked up like the styled views; the declared type must match
            // the layout or the assignment fails with a ClassCastException.
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.select_bg;
            BLView selectBg = ViewBindings.findChildViewById(rootView, id);
            if (selectBg == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed.
            return new ItemLiveCutThemeBinding((ConstraintLayout) rootView, donwBg, ivTheme,
                    progress, selectBg);
        }
        // Example: with iv_theme missing, donw_bg is found first, id is then set to R.id.iv_theme,
        // the break fires, and the message names iv_theme; progress and select_bg are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemLiveCutThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveCutThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters; addView below needs it non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_live_cut_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
