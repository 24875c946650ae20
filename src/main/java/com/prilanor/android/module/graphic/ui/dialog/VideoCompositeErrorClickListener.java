/*
 * Handles a click on the handler's power dialog. Kind 0 dismisses handler.powerDialog. Any other
 * kind calls the PayAPI's forwardInCreasePackage with the handler's view component and chains
 * handler.increaseCallback through then.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import com.prilanor.android.module.api.PayAPI;

public final class VideoCompositeErrorClickListener implements View.OnClickListener {
  public final int kind;
  public final VideoCompositeErrorHandler handler;

  public VideoCompositeErrorClickListener(VideoCompositeErrorHandler videoCompositeErrorHandler, int kind) {
    this.kind = kind;
    this.handler = videoCompositeErrorHandler;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        VideoCompositeErrorHandler videoCompositeErrorHandler = this.handler;
        PayAPI payAPI = videoCompositeErrorHandler.payApi;
        // This path leaves the power dialog open, because only kind 0 dismisses it.
        payAPI.forwardInCreasePackage(videoCompositeErrorHandler.viewComponent).then(videoCompositeErrorHandler.increaseCallback);
        return;
      case 0:
        this.handler.powerDialog.dismiss();
        return;
    }
  }
}
