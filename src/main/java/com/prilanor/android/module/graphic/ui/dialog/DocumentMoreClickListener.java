/*
 * Handles a click from a DocumentMoreDialog by kind. Kind 0 opens a RenameDocumentDialog built
 * from the dialog's component, production and rename action. Any other kind shows the dialog's
 * alert dialog and styles its yes button. Both paths dismiss the DocumentMoreDialog after starting
 * the next dialog.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import android.view.View;

import com.prilanor.android.common.widget.CommonAlertDialog;

public final class DocumentMoreClickListener implements View.OnClickListener {
  public final int kind;
  public final DocumentMoreDialog dialog;

  public DocumentMoreClickListener(DocumentMoreDialog dialog, int i) {
    this.kind = i;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      default:
        DocumentMoreDialog documentMoreDialog = this.dialog;
        ((CommonAlertDialog) documentMoreDialog.getAlertDialog()).show();
        CommonAlertDialog value = (CommonAlertDialog) documentMoreDialog.getAlertDialog();
        // The style is applied after show(), on the same alert dialog instance. It sets the yes
        // button's text, the colour value and a size of 16.
        value.applyTextStyle(value.btnYes, "删除", -704705, 16.0f);
        documentMoreDialog.dismiss();
        return;
      case 0:
        DocumentMoreDialog documentMoreDialog2 = this.dialog;
        new RenameDocumentDialog(documentMoreDialog2.component, documentMoreDialog2.getProduction(), documentMoreDialog2.getRenameAction()).show();
        documentMoreDialog2.dismiss();
        return;
    }
  }
}
