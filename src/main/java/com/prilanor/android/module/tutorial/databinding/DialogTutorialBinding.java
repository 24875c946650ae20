/*
 * Binds the dialog_tutorial layout's six child views to typed fields under a SuperConstraintLayout
 * root: a cover image, a play icon, three text views and a tutorial text view. inflate passes the
 * inflated root to bind, which checks each id in field order. bind constructs the binding only
 * when all six views are found. A missing view makes bind throw a NullPointerException with that
 * id's resource name, and a root of another type fails the cast.
 */
package com.prilanor.android.module.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.tutorial.R;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public final class DialogTutorialBinding implements ViewBinding {

    /**
     * Private and reached through getRoot; all six public fields are views found beneath it and
     * are set once in the constructor.
     */
    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final BLImageView ivCover;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final BLTextView tvTutorial;

    /**
     * Called only from bind after every lookup has succeeded, so each field is non-null.
     */
    private DialogTutorialBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull BLImageView ivCover, @NonNull ImageView ivPlay, @NonNull TextView tvCancel,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull BLTextView tvTutorial) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.tvCancel = tvCancel;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.tvTutorial = tvTutorial;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root detached and free of container layout params.
     */
    @NonNull
    public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the returned view is the layout root; a given parent only supplies
        // layout params unless attachToParent asks for addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTutorialBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so a break keeps the id that failed; with ivCover
        // and ivPlay found but tvCancel missing, the exception names tvCancel and the later ids
        // are never checked.
        missingId: {
            id = R.id.ivCover;
            BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTutorial;
            BLTextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
            if (tvTutorial == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is some other view type.
            return new DialogTutorialBinding((SuperConstraintLayout) rootView, ivCover, ivPlay,
                    tvCancel, tvDesc, tvTitle, tvTutorial);
        }
        // getResourceName returns the full resource name of the id, and that name becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
