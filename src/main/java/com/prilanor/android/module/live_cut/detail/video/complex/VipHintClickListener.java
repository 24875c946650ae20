/*
 * Click handler that forwards to the owner's vipHintClick callback. The callback is read at click
 * time, so one set later through setVipHintClick still applies, and a null callback makes the
 * click do nothing.
 */
package com.prilanor.android.module.live_cut.detail.video.complex;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VipHintClickListener implements View.OnClickListener {

  public final ComplexOverlayLayout owner;

  public VipHintClickListener(ComplexOverlayLayout owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    Function0<Unit> vipHintClick = owner.vipHintClick;
    if (vipHintClick != null) {
      vipHintClick.invoke();
    }
  }
}
