/*
 * Forwards getAnimatable to an inner provider that can be swapped, returning null while none is
 * set; the host field is stored beside it but not read here.
 */
package com.prilanor.android.common.animatable;

import android.graphics.drawable.Animatable;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnimatableProviderDelegate implements AnimatableProvider {

    @Nullable
    public AnimatableHost host;

    @Nullable
    public AnimatableProvider delegate;

    @Override
    public @Nullable
    Animatable getAnimatable(@NotNull RecyclerView.ViewHolder holder) {
        if (delegate != null) {
            return delegate.getAnimatable(holder);
        }
        return null;
    }
}
