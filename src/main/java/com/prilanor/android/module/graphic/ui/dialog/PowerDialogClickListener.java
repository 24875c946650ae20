/*
 * Handles a click in a PowerDialog. Kind 0 closes the dialog. Any other kind reads the user pay
 * agreement from the config and hands it to the global DebugFlags.forwarder with the dialog's
 * component, and the dialog stays open.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;

import app.imagetool.DebugFlags;
import app.imagetool.UriForwarder;

public final class PowerDialogClickListener implements View.OnClickListener {
  public final int kind;
  public final VideoCompositeErrorHandler.PowerDialog dialog;

  public PowerDialogClickListener(VideoCompositeErrorHandler.PowerDialog powerDialog, int kind) {
    this.kind = kind;
    this.dialog = powerDialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        VideoCompositeErrorHandler.PowerDialog dialog = this.dialog;
        ViewComponent component = dialog.component;
        String userPayAgreement = dialog.configApi.getConfig().getUserPayAgreement();
        UriForwarder uriRouter = DebugFlags.forwarder;
        // When no forwarder is set, the click has no effect, although the config is still read
        // first.
        if (uriRouter != null) {
          uriRouter.forwardUri(component, userPayAgreement);
        }
        return;
      case 0:
        this.dialog.dismiss();
        return;
    }
  }
}
