/*
 * Maps a popup click to one of three actions by kind: kind 0 runs onCopy, kind 1 runs onAdd and
 * any other kind runs onRemove.
 */
package com.prilanor.android.module.graphic.ui.edit;

import android.view.View;

public final class ThemeScenePopupClickListener implements View.OnClickListener {
  public final int kind;
  public final ThemeScenePopupWindow popupWindow;

  public ThemeScenePopupClickListener(ThemeScenePopupWindow themeScenePopupWindow, int i) {
    this.kind = i;
    this.popupWindow = themeScenePopupWindow;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        ThemeScenePopupWindow themeScenePopupWindow = this.popupWindow;
        // Each path dismisses the popup first and then runs its action, so every action starts
        // after the popup has closed.
        themeScenePopupWindow.dismiss();
        themeScenePopupWindow.onCopy.invoke();
        return;
      case 1:
        ThemeScenePopupWindow themeScenePopupWindow2 = this.popupWindow;
        themeScenePopupWindow2.dismiss();
        themeScenePopupWindow2.onAdd.invoke();
        return;
      default:
        ThemeScenePopupWindow themeScenePopupWindow3 = this.popupWindow;
        themeScenePopupWindow3.dismiss();
        themeScenePopupWindow3.onRemove.invoke();
        return;
    }
  }
}
