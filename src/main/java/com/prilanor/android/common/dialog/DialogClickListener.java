package com.prilanor.android.common.dialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonDeleteDialog dialog;

    public DialogClickListener(CommonDeleteDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * Mode 0 dismisses the dialog. Any other mode passes it to onDelete, and nothing here
     * dismisses it.
     */
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.getOnDelete().invoke(dialog);
                return;
        }
    }
}
