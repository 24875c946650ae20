/*
 * Click handler that reads the layout's current tab when the click happens. When both the tab and
 * its type are non-null, it passes the layout and the type to LiveComplexLayout.selectVideoType;
 * otherwise the click is ignored.
 */
package com.prilanor.android.module.live_cut.detail.video.complex;

import android.view.View;

import com.prilanor.android.module.live_cut.detail.video.LiveVideoComplexTab;
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType;

public final class VideoTypeClickListener implements View.OnClickListener {

  public final LiveComplexLayout layout;

  public VideoTypeClickListener(LiveComplexLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    LiveVideoComplexTab tab = layout.tab;
    if (tab != null) {
      LiveVideoType type = tab.getType();
      if (type != null) {
        LiveComplexLayout.selectVideoType(layout, type);
      }
    }
  }
}
