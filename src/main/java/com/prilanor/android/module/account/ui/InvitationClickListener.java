/*
 * Dispatches clicks on the invitation screen by a fixed index: 0 confirms, and any other value
 * logs the user out and then calls AppNavigator.finishAllActivities. Unlike the other account
 * listeners it calls its handlers directly, with no join point registered.
 */
package com.prilanor.android.module.account.ui;

import android.view.View;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.module.account.controller.UserLoginController;

public final class InvitationClickListener implements View.OnClickListener {
 public final InvitationActivity activity;
 public final int index;

 public InvitationClickListener(InvitationActivity invitationActivity, int index) {
     this.index = index;
     this.activity = invitationActivity;
 }

 @Override
 public final void onClick(View view) {
     switch (this.index) {
         case 0: {
             // The binding comes from the activity's lazy holder and is passed, together with the
             // activity and the view, to the static confirm handler.
             InvitationActivity.onConfirmClick(this.activity.getBindingLazy().getValue(), this.activity, view);
             break;
         }
         default: {
             ((UserLoginController) this.activity.loginControllerLazy.getValue()).logout();
             AppNavigator.finishAllActivities();
             break;
         }
     }
 }
}
