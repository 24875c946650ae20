/*
 * Relays a GenerateNumberDialog button press to the dialog's StateCallback, passing the dialog
 * itself. Kind 0 reports onSuccess and any other kind reports onFailure. A null callback is
 * skipped, and the dialog is dismissed in both cases.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import app.ui.progress.StateCallback;

public final class GenerateNumberClickListener implements View.OnClickListener {
  public final int kind;
  public final GenerateNumberDialog dialog;

  public GenerateNumberClickListener(GenerateNumberDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        GenerateNumberDialog generateNumberDialog = this.dialog;
        StateCallback stateCallback = generateNumberDialog.callback;
        if (stateCallback != null) {
          stateCallback.onFailure(generateNumberDialog);
        }
        // The dismissal comes after the callback, so the callback runs while the dialog is still
        // showing.
        generateNumberDialog.dismiss();
        return;
      case 0:
        GenerateNumberDialog generateNumberDialog2 = this.dialog;
        StateCallback stateCallback2 = generateNumberDialog2.callback;
        if (stateCallback2 != null) {
          stateCallback2.onSuccess(generateNumberDialog2);
        }
        generateNumberDialog2.dismiss();
        return;
    }
  }
}
