/*
 * Binds the live room list item, a ConstraintLayout whose eleven required children include images,
 * text views, a custom animation view and a styled label. bind looks each child up by ID in
 * declaration order and leaves its labeled block at the first miss. The ID left in id is then
 * turned into a resource name for the thrown NullPointerException. Only a complete set of lookups
 * reaches the private constructor, so callers can use every field without null checks. inflate
 * creates the row detached, optionally adds it to the parent, then runs bind on the new root.
 */
package com.prilanor.android.module.live_cut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.live_cut.R;
import com.noober.background.view.BLTextView;

public final class ItemLiveCutLiveRoomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so callers get only View methods here without a cast.
     */
    @NonNull
    public final View liveCutBgLiveStatus;

    @NonNull
    public final AppCompatImageView liveCutIvMore;

    @NonNull
    public final ImageView liveCutIvRoomCover;

    @NonNull
    public final ImageView liveCutRoomPlatform;

    /**
     * Custom view type from another package; if the layout declares a different type at this ID,
     * the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LocalLottieAnimationView liveCutStatusAnim;

    @NonNull
    public final TextView liveCutTvLiveRecordDuration;

    @NonNull
    public final TextView liveCutTvLiveRoomCrateTime;

    @NonNull
    public final TextView liveCutTvLiveRoomTitle;

    @NonNull
    public final TextView liveCutTvLiveStatus;

    @NonNull
    public final TextView liveCutTvLiveVideos;

    @NonNull
    public final BLTextView tvSample;

    private ItemLiveCutLiveRoomBinding(@NonNull ConstraintLayout rootView,
            @NonNull View liveCutBgLiveStatus, @NonNull AppCompatImageView liveCutIvMore,
            @NonNull ImageView liveCutIvRoomCover, @NonNull ImageView liveCutRoomPlatform,
            @NonNull LocalLottieAnimationView liveCutStatusAnim,
            @NonNull TextView liveCutTvLiveRecordDuration,
            @NonNull TextView liveCutTvLiveRoomCrateTime,
            @NonNull TextView liveCutTvLiveRoomTitle, @NonNull TextView liveCutTvLiveStatus,
            @NonNull TextView liveCutTvLiveVideos, @NonNull BLTextView tvSample) {
        this.rootView = rootView;
        this.liveCutBgLiveStatus = liveCutBgLiveStatus;
        this.liveCutIvMore = liveCutIvMore;
        this.liveCutIvRoomCover = liveCutIvRoomCover;
        this.liveCutRoomPlatform = liveCutRoomPlatform;
        this.liveCutStatusAnim = liveCutStatusAnim;
        this.liveCutTvLiveRecordDuration = liveCutTvLiveRecordDuration;
        this.liveCutTvLiveRoomCrateTime = liveCutTvLiveRoomCrateTime;
        this.liveCutTvLiveRoomTitle = liveCutTvLiveRoomTitle;
        this.liveCutTvLiveStatus = liveCutTvLiveStatus;
        this.liveCutTvLiveVideos = liveCutTvLiveVideos;
        this.tvSample = tvSample;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveCutLiveRoomBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after an early break it identifies the missing
        // child.
        int id;
        missingId: {
            // Lookups follow the field order, so when several children are missing only the first
            // in this order appears in the message.
            id = R.id.live_cut_bg_live_status;
            View liveCutBgLiveStatus = ViewBindings.findChildViewById(rootView, id);
            if (liveCutBgLiveStatus == null) {
                break missingId;
            }

            id = R.id.live_cut_iv_more;
            AppCompatImageView liveCutIvMore = ViewBindings.findChildViewById(rootView, id);
            if (liveCutIvMore == null) {
                break missingId;
            }

            id = R.id.live_cut_iv_room_cover;
            ImageView liveCutIvRoomCover = ViewBindings.findChildViewById(rootView, id);
            if (liveCutIvRoomCover == null) {
                break missingId;
            }

            id = R.id.live_cut_room_platform;
            ImageView liveCutRoomPlatform = ViewBindings.findChildViewById(rootView, id);
            if (liveCutRoomPlatform == null) {
                break missingId;
            }

            id = R.id.live_cut_status_anim;
            // The result of findChildViewById is cast to the declared type on assignment, so a
            // type mismatch fails here rather than as a null.
            LocalLottieAnimationView liveCutStatusAnim = ViewBindings.findChildViewById(rootView, id);
            if (liveCutStatusAnim == null) {
                break missingId;
            }

            id = R.id.live_cut_tv_live_record_duration;
            TextView liveCutTvLiveRecordDuration = ViewBindings.findChildViewById(rootView, id);
            if (liveCutTvLiveRecordDuration == null) {
                break missingId;
            }

            id = R.id.live_cut_tv_live_room_crate_time;
            TextView liveCutTvLiveRoomCrateTime = ViewBindings.findChildViewById(rootView, id);
            if (liveCutTvLiveRoomCrateTime == null) {
                break missingId;
            }

            id = R.id.live_cut_tv_live_room_title;
            TextView liveCutTvLiveRoomTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveCutTvLiveRoomTitle == null) {
                break missingId;
            }

            id = R.id.live_cut_tv_live_status;
            TextView liveCutTvLiveStatus = ViewBindings.findChildViewById(rootView, id);
            if (liveCutTvLiveStatus == null) {
                break missingId;
            }

            id = R.id.live_cut_tv_live_videos;
            TextView liveCutTvLiveVideos = ViewBindings.findChildViewById(rootView, id);
            if (liveCutTvLiveVideos == null) {
                break missingId;
            }

            // Last of the eleven lookups; passing this check means every required child was found.
            id = R.id.tvSample;
            BLTextView tvSample = ViewBindings.findChildViewById(rootView, id);
            if (tvSample == null) {
                break missingId;
            }

            // The root cast happens only after all children are found, so a missing child is
            // reported before a wrong root type would be.
            return new ItemLiveCutLiveRoomBinding((ConstraintLayout) rootView, liveCutBgLiveStatus,
                    liveCutIvMore, liveCutIvRoomCover, liveCutRoomPlatform, liveCutStatusAnim,
                    liveCutTvLiveRecordDuration, liveCutTvLiveRoomCrateTime, liveCutTvLiveRoomTitle,
                    liveCutTvLiveStatus, liveCutTvLiveVideos, tvSample);
        }
        // Reached only via a break; resolves the stored numeric ID to its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemLiveCutLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row is inflated standalone and not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveCutLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false; the flag is applied through addView below,
        // which requires a non-null parent when it is true.
        View root = inflater.inflate(R.layout.item_live_cut_live_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
