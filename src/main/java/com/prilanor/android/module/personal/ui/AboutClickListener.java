/*
 * Handles taps on the about screen for one shared activity, with the kind given at construction
 * picking the action. Kinds 0 to 3 each store the activity and the tapped view in JoinPoint under
 * a fixed key, then pass what JoinPoint returns for that key to a matching bcu_proxy method on
 * AboutActivity, then remove the key. Any other kind counts taps in the activity's state field.
 * Past the threshold, it shows the channel from DebugFlags as a toast.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import app.imagetool.DebugFlags;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class AboutClickListener implements View.OnClickListener {
  /**
   * Set by the creator and fixed for the listener's life; values outside 0 to 3 select the tap
   * counter rather than a proxy call.
   */
  public final int kind;
  
  public final AboutActivity activity;
  
  /**
   * Each case returns right after its remove call, so only an unmatched kind reaches the counter
   * after the switch.
   */
  @Override
  public final void onClick(View v) {
    AboutActivity aboutActivity1, aboutActivity2, aboutActivity3, aboutActivity4;
    switch (this.kind) {
      case 0:
        aboutActivity1 = this.activity;
        // Put, get and remove use one key string in this case; changing it in one call but not the
        // others would leave get and remove working on a key that put never filled.
        JoinPoint.put("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V",
            null, new Object[]{aboutActivity1, v});
        AboutActivity.bcu_proxy_4635363a7d9fe9c9d47ec8defbb7c1ba(aboutActivity1,
            JoinPoint.get("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-0(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V");
        return;
      case 1:
        aboutActivity2 = this.activity;
        JoinPoint.put("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V",
            null, new Object[]{aboutActivity2, v});
        AboutActivity.bcu_proxy_c5e3d753fcd48d2ab5a91d5a0b76af88(aboutActivity2,
            JoinPoint.get("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-1(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V");
        return;
      case 2:
        aboutActivity3 = this.activity;
        JoinPoint.put("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V",
            null, new Object[]{aboutActivity3, v});
        AboutActivity.bcu_proxy_aa75eb3420ab0154d9fec08d6a2bdb0c(aboutActivity3,
            JoinPoint.get("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-2(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V");
        return;
      case 3:
        aboutActivity4 = this.activity;
        JoinPoint.put("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V",
            null, new Object[]{aboutActivity4, v});
        AboutActivity.bcu_proxy_b773452f43fe21198237194f0cdc0de9(aboutActivity4,
            JoinPoint.get("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/personal/ui/AboutActivity-initEvent$lambda-3(Lcom/prilanor/android/module/personal/ui/AboutActivity;Landroid/view/View;)V");
        return;
    } 
    // Counts taps; once ten are counted, every further tap shows the channel
    AboutActivity aboutActivity = this.activity;
    // If state starts at 0, taps one through ten raise it to 10 without a toast, and the eleventh
    // and later taps each show the channel while state stays at 10.
    if (aboutActivity.state >= 10) {
      aboutActivity.showToast(DebugFlags.getChannel());
    } else {
      aboutActivity.state++;
    } 
  }
  
  public AboutClickListener(AboutActivity param1AboutActivity, int param1Int) {
    this.kind = param1Int;
    this.activity = param1AboutActivity;
  }
}
