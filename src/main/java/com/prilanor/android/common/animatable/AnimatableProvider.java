/*
 * Maps a ViewHolder to the Animatable a host should start or stop for it, or null when that holder
 * has none.
 */
package com.prilanor.android.common.animatable;

import android.graphics.drawable.Animatable;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.ClickBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnimatableProvider extends ClickBinding {
    @Nullable Animatable getAnimatable(@NotNull RecyclerView.ViewHolder holder);
}
