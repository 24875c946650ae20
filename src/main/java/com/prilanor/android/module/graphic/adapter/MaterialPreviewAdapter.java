/*
 * Pager adapter that previews materials, choosing image or video pages from each item's
 * Material.Type. The type drives both the layout id and the holder class, so getLayoutId and
 * createHolder must map the same type to a matching layout and holder. Image holders share one
 * GlideRequestFactory created from the owning component.
 */
package com.prilanor.android.module.graphic.adapter;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.adapter.holder.ImageMaterialHolder;
import com.prilanor.android.module.graphic.adapter.holder.MaterialPreviewVideoHolder;
import com.prilanor.android.module.graphic.adapter.holder.MaterialViewHolder;
import com.prilanor.android.module.graphic.model.Material;
import com.prilanor.android.pager.PagerItemHolder;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentListAdapter;
import app.image2.GlideRequestFactory;

public final class MaterialPreviewAdapter extends ComponentListAdapter {
    /**
     * Built once in the constructor and handed to every image holder.
     */
    public final GlideRequestFactory helper;
    @NotNull
    public final ViewComponent context2;

    public MaterialPreviewAdapter(@NotNull ViewComponent context2) {
        super(context2);
        this.context2 = context2;
        this.helper = GlideRequestFactory.fromOwner(context2);
    }

    @Override
    public Object getItemType(int position) {
        return ((Material)this.getItem(position)).getType();
    }

    @Override
    public int getLayoutId(@NotNull Object item) {
        int layoutId;
        // The item is the page's type (getItemType of the position being built).
        switch ((Material.Type)item) {
            case IMAGE:
                layoutId = R.layout.item_material_preview_image_type;
                break;
            case VIDEO:
                layoutId = R.layout.item_material_preview_video_type;
                break;
            default:
                // Any type besides IMAGE and VIDEO fails here instead of building a page with no
                // layout.
                throw new NoWhenBranchMatchedException();
        }

        return layoutId;
    }

    @Override
    public PagerItemHolder createHolder(int position, View view) {
        MaterialViewHolder holder;
        Material material = (Material)this.getItem(position);
        switch (material.getType()) {
            case IMAGE:
                // Only image pages need the Glide request factory; video holders get just the
                // component.
                holder = new ImageMaterialHolder(view, this.context2, this.helper);
                break;
            case VIDEO:
                holder = new MaterialPreviewVideoHolder(view, this.context2);
                break;
            default:
                // Mirrors getLayoutId, so a new type needs a case in both switches.
                throw new NoWhenBranchMatchedException();
        }

        return holder;
    }
}
