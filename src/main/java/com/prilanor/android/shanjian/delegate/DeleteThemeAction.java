/*
 * Dialog callback that, in onFailure, closes the dialog and asks the owning delegate to delete the
 * theme by its id.
 */
package com.prilanor.android.shanjian.delegate;

import com.prilanor.android.app.core.BaseDialog;
import app.ui.progress.StateCallback;
import com.prilanor.android.module.entity.MThemeInfo;

import org.jetbrains.annotations.NotNull;

public final class DeleteThemeAction extends StateCallback {
    public final MThemeInfo theme;
    public final ThemeActionDelegate owner;

    public DeleteThemeAction(MThemeInfo theme, ThemeActionDelegate owner) {
        this.theme = theme;
        this.owner = owner;
    }

    @Override
    public void onFailure(@NotNull BaseDialog dialog) {
        dialog.dismiss();
        String id = theme.getId();
        // A theme with no id is skipped; the dialog is still dismissed first.
        if (id != null) {
            owner.deleteTheme(id);
        }

    }
}
