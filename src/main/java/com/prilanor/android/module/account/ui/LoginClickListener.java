/*
 * Maps four click targets to LoginActivity's instance handlers by index: 0 starts WeChat login, 1
 * starts phone login, 2 handles the agreement, and any other value handles the terms. Each call is
 * wrapped by putting and then removing a join point keyed by the handler's name and signature,
 * with the activity and the view as its arguments. The handler is called on the activity directly
 * and is never given the join point. The entry can be looked up by key only while the handler
 * runs.
 */
package com.prilanor.android.module.account.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class LoginClickListener implements View.OnClickListener {
 public final LoginActivity activity;
 /**
  * The index is fixed at construction. Values above 2 or below 0 all fall through to the terms
  * handler.
  */
 public final int index;

 public LoginClickListener(LoginActivity loginActivity, int index) {
     this.index = index;
     this.activity = loginActivity;
 }

 @Override
 public final void onClick(View view) {
     // Each handler is run with a join point registered for the call.
     switch (this.index) {
         // The put comes before the call so that the entry is present for the whole handler.
         case 0: {
             JoinPoint.put("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-0(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             this.activity.wechatLogin();
             JoinPoint.remove("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-0(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V");
             break;
         }
         case 1: {
             JoinPoint.put("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-1(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             this.activity.phoneLogin();
             JoinPoint.remove("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-1(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V");
             break;
         }
         case 2: {
             JoinPoint.put("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-2(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             this.activity.agreementClick();
             JoinPoint.remove("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-2(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V");
             break;
         }
         // The default branch catches index 3 and every other unmatched value.
         default: {
             JoinPoint.put("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-3(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             this.activity.termsClick();
             // Removal runs only if the handler returns normally; if the call throws, the entry
             // stays in place until it is overwritten.
             JoinPoint.remove("com/prilanor/android/module/account/ui/LoginActivity-onSetupView$lambda-3(Lcom/prilanor/android/module/account/ui/LoginActivity;Landroid/view/View;)V");
             break;
         }
     }
 }
}
