/*
 * Opens the filter panel clFilter on the drawer that is the history section binding's root. The
 * clicked view itself is ignored, so any view can be given this listener.
 */
package com.prilanor.android.module.message.section;

import android.view.View;

import com.prilanor.android.module.message.databinding.ActivityHistorySectionBinding;

public final class OpenFilterDrawerListener implements View.OnClickListener {
  public final ActivityHistorySectionBinding binding;

  @Override
  public final void onClick(View view) {
    this.binding.getRoot().openDrawer(this.binding.clFilter);
  }

  public OpenFilterDrawerListener(ActivityHistorySectionBinding binding) {
    super();
    this.binding = binding;
  }

}
