/*
 * Dispatches a click to one of four VideoCompositeErrorHandler actions on a fixed RenderTask,
 * chosen by kind. Kinds 0 and 3 call buyOnce. Kinds 1, 5 and 7 call useOnce with true. Kinds 2, 4
 * and 6 call checkVipPower. Kind 8 and any unlisted kind call showConsumeRights.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.graphic.model.RenderTask;

public final class RenderTaskClickListener implements View.OnClickListener {
  public final VideoCompositeErrorHandler handler;

  public final RenderTask task;
  public final int kind;

  /**
   * The kind is fixed at construction, so one handler and task can serve several buttons, each
   * with its own listener.
   */
  public RenderTaskClickListener(VideoCompositeErrorHandler videoCompositeErrorHandler, RenderTask renderTask, int kind) {
    this.kind = kind;
    this.handler = videoCompositeErrorHandler;
    this.task = renderTask;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        this.handler.showConsumeRights(this.task);
        return;
      case 0:
        VideoCompositeErrorHandler errorHandler = this.handler;
        errorHandler.buyOnce(this.task);
        return;
      case 1:
        // Every use-once case passes true, so this listener never calls useOnce with false.
        this.handler.useOnce(this.task, true);
        return;
      case 2:
        this.handler.checkVipPower(this.task);
        return;
      case 3:
        VideoCompositeErrorHandler videoCompositeErrorHandler = this.handler;
        videoCompositeErrorHandler.buyOnce(this.task);
        return;
      case 4:
        this.handler.checkVipPower(this.task);
        return;
      case 5:
        this.handler.useOnce(this.task, true);
        return;
      case 6:
        this.handler.checkVipPower(this.task);
        return;
      case 7:
        this.handler.useOnce(this.task, true);
        return;
      case 8:
        this.handler.showConsumeRights(this.task);
        return;
    }
  }
}
