/*
 * Dispatches taps on the personal edit screen, with the kind given at construction selecting one
 * of four keyed calls into PersonalEditActivity. Each call stores the activity and tapped view in
 * JoinPoint under a key and passes what JoinPoint returns for that key to a bcu_proxy method. It
 * then removes the key, so the three calls must stay in that order and share one key string.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class EditClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; 0, 1 and 2 have their own cases, and every other value, not only 3,
   * runs the code after the switch.
   */
  public final int kind;
  
  public final PersonalEditActivity activity;
  
  @Override
  public final void onClick(View v) {
    PersonalEditActivity personalEditActivity1, personalEditActivity2, personalEditActivity3, personalEditActivity4;
    // Each case returns after its remove call, which keeps the cases from reaching the shared path
    // below.
    switch (this.kind) {
      case 0:
        personalEditActivity1 = this.activity;
        // The args array holds the activity first and the view second; the value handed to the
        // proxy is whatever JoinPoint.get returns for this same key.
        JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V",
            null, new Object[]{personalEditActivity1, v});
        PersonalEditActivity.bcu_proxy_dce4a2cd051adf929f2325e8ebdf34b8(personalEditActivity1,
            JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V");
        return;
      case 1:
        personalEditActivity2 = this.activity;
        JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V",
            null, new Object[]{personalEditActivity2, v});
        PersonalEditActivity.bcu_proxy_dce4a2cd051adf929f2325e8ebdf34b8(personalEditActivity2,
            JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V");
        return;
      case 2:
        personalEditActivity3 = this.activity;
        JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V",
            null, new Object[]{personalEditActivity3, v});
        PersonalEditActivity.bcu_proxy_799d7441413d3c6dca3426d23e0d6927(personalEditActivity3,
            JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V");
        return;
    } 
    // Reached for kind 3 and for any value outside 0 to 2, including negative ones; for example, a
    // listener built with kind 7 runs this lambda-3 path.
    personalEditActivity4 = this.activity;
    JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V",
        null, new Object[]{personalEditActivity4, v});
    PersonalEditActivity.bcu_proxy_90e220dfed02fee82afb0d015390b855(personalEditActivity4,
        JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V"));
    JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalEditActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/PersonalEditActivity;Landroid/view/View;)V");
  }
  
  /**
   * Parameter order is activity then kind, the reverse of the field declarations.
   */
  public EditClickListener(PersonalEditActivity param1PersonalEditActivity, int param1Int) {
    this.kind = param1Int;
    this.activity = param1PersonalEditActivity;
  }
}
