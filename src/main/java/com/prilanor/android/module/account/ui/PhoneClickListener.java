/*
 * Dispatches clicks on the phone login screen through six branches chosen by a fixed index.
 * Indices 0, 1, 3, 4 and the default each register a join point keyed by a handler name and
 * signature, with the activity and the view as arguments. Each of those branches passes the join
 * point to that handler's static proxy on PhoneActivity and removes it afterwards. Index 2 instead
 * finishes the activity directly, with no join point. Handler numbers differ from the index: 0 and
 * 1 go to lambda-1 and lambda-2, 3 to lambda-4, 4 to lambda-5, and anything else to lambda-6.
 */
package com.prilanor.android.module.account.ui;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class PhoneClickListener implements View.OnClickListener {
 public final PhoneActivity activity;
 /**
  * Any value outside 0 to 4 takes the default branch, so 5, 99 or -1 all run the lambda-6 handler.
  */
 public final int index;

 public PhoneClickListener(PhoneActivity phoneActivity, int index) {
     this.index = index;
     this.activity = phoneActivity;
 }

 @Override
 public final void onClick(View view) {
     // Each handler is run through its aspect proxy with a join point registered for the call.
     switch (this.index) {
         // The join point is stored first so that the get in the proxy call below finds it under
         // the same key.
         case 0: {
             JoinPoint.put("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             PhoneActivity.proxyInitEventLambda1(this.activity,
                     JoinPoint.get("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V"));
             // This removal is skipped if the proxy throws, which leaves the entry registered.
             JoinPoint.remove("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V");
             break;
         }
         case 1: {
             JoinPoint.put("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             PhoneActivity.proxyInitEventLambda2(this.activity,
                     JoinPoint.get("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V"));
             JoinPoint.remove("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V");
             break;
         }
         // Finishes the activity through ActivityBase with a null argument, bypassing the join
         // point and proxy used by the other branches.
         case 2: {
             ((ActivityBase) this.activity).finishSelf(null);
             break;
         }
         // Index 3 maps to lambda-4, keeping the same one-above offset as indices 0 and 1.
         case 3: {
             JoinPoint.put("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-4(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             PhoneActivity.proxyInitEventLambda4(this.activity,
                     JoinPoint.get("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-4(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V"));
             JoinPoint.remove("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-4(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V");
             break;
         }
         // This branch follows the same pattern with lambda-5. The key string must be identical in
         // put, get and remove.
         case 4: {
             JoinPoint.put("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-5(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             PhoneActivity.proxyInitEventLambda5(this.activity,
                     JoinPoint.get("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-5(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V"));
             JoinPoint.remove("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-5(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V");
             break;
         }
         // Reached for index 5 and for every other value not matched above.
         default: {
             JoinPoint.put("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-6(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V",
                     null, new Object[]{this.activity, view});
             PhoneActivity.proxyInitEventLambda6(this.activity,
                     JoinPoint.get("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-6(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V"));
             JoinPoint.remove("com/prilanor/android/module/account/ui/PhoneActivity-initEvent$lambda-6(Lcom/prilanor/android/module/account/ui/PhoneActivity;Landroid/view/View;)V");
             break;
         }
     }
 }
}
