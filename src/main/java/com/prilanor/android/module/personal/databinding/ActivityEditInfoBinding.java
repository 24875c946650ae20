/*
 * Binds the activity_edit_info layout: inflate builds the view tree and hands it to bind. bind
 * finds the name EditText, the avatar image, the title bar and four text views by ID, and wraps
 * them with the ConstraintLayout root. A missing view ends binding with an exception that names
 * its ID, so no partly filled binding is returned.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.common.widget.ActionTitleBar;
import com.prilanor.android.module.personal.R;

public final class ActivityEditInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ActionTitleBar titleBar;

    @NonNull
    public final TextView tvChangeAvatar;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvIdTitle;

    @NonNull
    public final TextView tvName;

    /**
     * Called only by bind, after every lookup has succeeded.
     */
    private ActivityEditInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
            @NonNull ImageView ivAvatar, @NonNull ActionTitleBar titleBar,
            @NonNull TextView tvChangeAvatar, @NonNull TextView tvId, @NonNull TextView tvIdTitle,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.etName = etName;
        this.ivAvatar = ivAvatar;
        this.titleBar = titleBar;
        this.tvChangeAvatar = tvChangeAvatar;
        this.tvId = tvId;
        this.tvIdTitle = tvIdTitle;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach false, so the addView branch is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_info, parent, false);
        // Attaching happens here, after unattached inflation; passing true with a null parent
        // calls addView on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step records id first and breaks on a null lookup; lookups run from et_name through
        // tv_name, so the first absent view in that order is the one reported.
        missingId: {
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            // This ID is titleBar in camel case, unlike the snake_case IDs around it, so the
            // layout must use that exact name.
            id = R.id.titleBar;
            ActionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_change_avatar;
            TextView tvChangeAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeAvatar == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_id_title;
            TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvIdTitle == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException instead
            // of the missing-view error.
            return new ActivityEditInfoBinding((ConstraintLayout) rootView, etName, ivAvatar, titleBar,
                    tvChangeAvatar, tvId, tvIdTitle, tvName);
        }
        // Reached only by a break, so id holds the ID set just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
