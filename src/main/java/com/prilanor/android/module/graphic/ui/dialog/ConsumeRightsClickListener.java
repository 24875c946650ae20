/*
 * Routes a click from a ConsumeRightsDialog by kind. Kind 0 closes the dialog. Any other kind
 * passes the clicked view to the dialog's clickListener, leaves the dialog open, and does nothing
 * when that listener is null.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumeRightsClickListener implements View.OnClickListener {
  public final int kind;
  public final ConsumeRightsDialog dialog;

  public ConsumeRightsClickListener(ConsumeRightsDialog dialog, int i) {
    this.kind = i;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        Function1<? super View, Unit> function1 = this.dialog.clickListener;
        if (function1 != null) {
          function1.invoke(view);
          return;
        }
        return;
      case 0:
        this.dialog.dismiss();
        return;
    }
  }
}
