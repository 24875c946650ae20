/*
 * Holds the view binding for one normal live-video list item. In its constructor it asks the
 * shared view-type config for two things: a cover placeholder drawable built from a gray color
 * resource, and a rounded center-crop bitmap transformation. Both are kept as final fields. The
 * config then sizes the item's root view and sets the cover image's dimension ratio, so every item
 * built from the same config gets the same geometry.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.extension.AppContextKt;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoNormalBinding;
import com.bumptech.glide.load.Transformation;

import org.jetbrains.annotations.NotNull;

public final class VideoNormalViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final Drawable placeholderDrawable;
    @NotNull
    public final Transformation<Bitmap> transformation;

    @NotNull
    public final ItemLiveVideoNormalBinding binding;

    public VideoNormalViewHolder(@NotNull LiveVideoViewTypeConfig config, @NotNull ItemLiveVideoNormalBinding bind) {
        super(bind.getRoot());
        binding = bind;
        placeholderDrawable = config.createBackground(AppContextKt.getColor(R.color.gray_eaeaea));
        transformation = config.createRoundedCenterCrop();
        config.applySize(bind.getRoot());
        config.applyDimensionRatio(binding.ivCover);
    }
}
