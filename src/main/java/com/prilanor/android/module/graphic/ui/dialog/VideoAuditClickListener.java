package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

/**
 * Kinds 2 and 3 only close the dialog; kinds 0 and 1 run their actions without closing it, and any
 * other kind runs backRun.
 */
public final class VideoAuditClickListener implements View.OnClickListener {
  public final int kind;
  public final VideoAuditDialog dialog;

  public VideoAuditClickListener(VideoAuditDialog dialog, int i) {
    this.kind = i;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        this.dialog.getAgainFail().invoke();
        return;
      case 1:
        this.dialog.getCancelCompose().invoke();
        return;
      case 2:
        this.dialog.dismiss();
        return;
      case 3:
        this.dialog.dismiss();
        return;
      default:
        this.dialog.getBackRun().invoke();
        return;
    }
  }
}
