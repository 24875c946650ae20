/*
 * Runs the copy-ID action of the shared PersonalFragment when its view is tapped, passing the
 * fragment through JoinPoint to bcu_proxy_88371a806936a381480e0c0841054eb2.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class CopyIdClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View v) {
    PersonalFragment personalFragment = this.fragment;
    // Put must come before the get on the next call so the proxy receives the stored fragment, and
    // remove then clears the key; all three use one key string.
    JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalFragment-access$copyId(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V",
        null, new Object[]{personalFragment});
    PersonalFragment.bcu_proxy_88371a806936a381480e0c0841054eb2(personalFragment,
        JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalFragment-access$copyId(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V"));
    JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalFragment-access$copyId(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V");
  }
  
  public CopyIdClickListener(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
