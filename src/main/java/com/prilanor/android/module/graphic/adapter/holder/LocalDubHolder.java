/*
 * Shows one dubbing entry in a list and draws a border around it when the owning
 * DubbingListAdapter reports it as checked; the view binding is made once from the root view, and
 * each bind reads the checked state again.
 */
package com.prilanor.android.module.graphic.adapter.holder;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.MDubbing;
import com.prilanor.android.module.graphic.adapter.DubbingListAdapter;
import com.prilanor.android.module.graphic.databinding.ItemLocalDubBinding;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentItemViewHolder;

public final class LocalDubHolder extends ComponentItemViewHolder<MDubbing> {

    @NotNull
    public final ItemLocalDubBinding binding;

    @NotNull
    public final DubbingListAdapter adapter;

    public LocalDubHolder(@NotNull View rootView, @NotNull ViewComponent parent,@NotNull DubbingListAdapter adapter) {
        super(rootView, parent);
        this.adapter = adapter;
        binding = ItemLocalDubBinding.bind(rootView);
    }

    @Override
    public void onBind(MDubbing data, int position) {
        MDubbing mDubbing = (MDubbing) data;
        // Both branches set the visibility, so a recycled view never keeps a border left over from
        // its previous item; GONE also takes the border out of the layout.
        binding.viewBorder.setVisibility(adapter.isChecked(mDubbing) ? View.VISIBLE : View.GONE);
    }

}
