/*
 * Routes a click to one of three TutorialDialog actions chosen by kind, so one class can serve
 * several views. Kinds 0 and 1 store the dialog and the clicked view in JoinPoint under a string
 * key, then call the same static proxy method with what JoinPoint returns for that key, then
 * remove the entry. Any other kind calls handleClick directly.
 */
package com.prilanor.android.module.tutorial;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class TutorialDialogClickListener implements View.OnClickListener {
    // Selects which of the dialog's click handlers runs
    public final int kind;

    public final TutorialDialog dialog;

    public TutorialDialogClickListener(TutorialDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TutorialDialog tutorialDialog = this.dialog;
                // Stores the dialog and view under this key so that the get on the next line can
                // hand them to the proxy method as one value.
                JoinPoint.put("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V", null, new Object[]{tutorialDialog, view});
                TutorialDialog.bcu_proxy_3e447b51ebb58752309bf518034e3c0e(tutorialDialog, JoinPoint.get("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V"));
                // Removes the entry once the proxy call returns, so nothing stays in JoinPoint
                // under this key after the click.
                JoinPoint.remove("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-0(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V");
                return;
            }
            case 1: {
                TutorialDialog tutorialDialog = this.dialog;
                // Same sequence as kind 0, but under its own key, so the entry for one kind is
                // never read by the other.
                JoinPoint.put("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V", null, new Object[]{tutorialDialog, view});
                TutorialDialog.bcu_proxy_3e447b51ebb58752309bf518034e3c0e(tutorialDialog, JoinPoint.get("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/tutorial/TutorialDialog-onSetupView$lambda-3$lambda-1(Lcom/prilanor/android/module/tutorial/TutorialDialog;Landroid/view/View;)V");
                return;
            }
            default:
                // Neither the clicked view nor JoinPoint is used on this path.
                this.dialog.handleClick();
                return;
        }
    }
}
