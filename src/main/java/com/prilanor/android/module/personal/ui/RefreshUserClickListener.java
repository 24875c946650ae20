/*
 * Runs the refresh-user action of the shared PersonalFragment on each tap by routing the fragment
 * through JoinPoint into bcu_proxy_77560c904bd6ad2bac79083086a6cf62.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class RefreshUserClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View v) {
    PersonalFragment personalFragment = this.fragment;
    // The fragment is stored under the access$refreshUser key, read back by the same key for the
    // proxy call, then removed; the three key strings must match exactly.
    JoinPoint.put("com/prilanor/android/module/personal/ui/PersonalFragment-access$refreshUser(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V",
        null, new Object[]{personalFragment});
    PersonalFragment.bcu_proxy_77560c904bd6ad2bac79083086a6cf62(personalFragment,
        JoinPoint.get("com/prilanor/android/module/personal/ui/PersonalFragment-access$refreshUser(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V"));
    JoinPoint.remove("com/prilanor/android/module/personal/ui/PersonalFragment-access$refreshUser(Lcom/prilanor/android/module/personal/ui/PersonalFragment;)V");
  }
  
  public RefreshUserClickListener(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
