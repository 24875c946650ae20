/*
 * ViewHolder for ModuleAdapter that accepts only a ModuleItemView, which bindItem casts back from
 * itemView.
 */
package com.prilanor.android.module.create;

import androidx.recyclerview.widget.RecyclerView;

public final class ModuleViewHolder extends RecyclerView.ViewHolder {

    public ModuleViewHolder(ModuleAdapter.ModuleItemView itemView) {
        super(itemView);
    }

}
