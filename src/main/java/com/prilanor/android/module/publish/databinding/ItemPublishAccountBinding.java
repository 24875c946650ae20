/*
 * Binds the views of the item_publish_account layout to typed fields so callers do not have to
 * look them up repeatedly. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up each of the eight child views by id in a fixed order and builds the binding only
 * when all of them are found. The first id with no view is turned into its resource name and
 * thrown in a NullPointerException. The root must be a LinearLayout, since bind casts it.
 */
package com.prilanor.android.module.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.module.publish.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLTextView;

public final class ItemPublishAccountBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it holds the inflated layout root, and the public
     * fields below are views found inside it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ImageView avatarCircle;

    @NonNull
    public final ImageView channel;

    @NonNull
    public final ImageView checkCircle;

    @NonNull
    public final ShapeableImageView checkMask;

    @NonNull
    public final ImageView checkTag;

    @NonNull
    public final TextView name;

    @NonNull
    public final BLTextView tvExpired;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private ItemPublishAccountBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView avatar, @NonNull ImageView avatarCircle,
            @NonNull ImageView channel, @NonNull ImageView checkCircle,
            @NonNull ShapeableImageView checkMask, @NonNull ImageView checkTag,
            @NonNull TextView name, @NonNull BLTextView tvExpired) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarCircle = avatarCircle;
        this.channel = channel;
        this.checkCircle = checkCircle;
        this.checkMask = checkMask;
        this.checkTag = checkTag;
        this.name = name;
        this.tvExpired = tvExpired;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
     * container.
     */
    @NonNull
    public static ItemPublishAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static ItemPublishAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params apply, but attach is false so inflate returns
        // the layout root itself, which bind needs; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.item_publish_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPublishAccountBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so when a lookup fails and the block is left, id
        // still holds the id that was missing; with avatar present and avatarCircle absent, the
        // exception names avatarCircle.
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatarCircle;
            ImageView avatarCircle = ViewBindings.findChildViewById(rootView, id);
            if (avatarCircle == null) {
                break missingId;
            }

            id = R.id.channel;
            ImageView channel = ViewBindings.findChildViewById(rootView, id);
            if (channel == null) {
                break missingId;
            }

            id = R.id.checkCircle;
            ImageView checkCircle = ViewBindings.findChildViewById(rootView, id);
            if (checkCircle == null) {
                break missingId;
            }

            id = R.id.checkMask;
            ShapeableImageView checkMask = ViewBindings.findChildViewById(rootView, id);
            if (checkMask == null) {
                break missingId;
            }

            id = R.id.checkTag;
            ImageView checkTag = ViewBindings.findChildViewById(rootView, id);
            if (checkTag == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvExpired;
            BLTextView tvExpired = ViewBindings.findChildViewById(rootView, id);
            if (tvExpired == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ItemPublishAccountBinding((LinearLayout) rootView, avatar, avatarCircle,
                    channel, checkCircle, checkMask, checkTag, name, tvExpired);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the exact view missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
