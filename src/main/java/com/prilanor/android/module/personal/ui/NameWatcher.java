/*
 * Reacts to nickname length changes from a CountLimiter: every count change rechecks name and
 * avatar on the edit activity, and going past the limit shows a fixed toast.
 */
package com.prilanor.android.module.personal.ui;

import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.text.CountLimiter;

public final class NameWatcher extends CountLimiter.Callback {
  public final PersonalEditActivity activity;
  
  @Override
  public void onCountChanged(int total) {
    PersonalEditActivity.checkNameAndAvatar(this.activity);
  }
  
  @Override
  public void onMaxExceeded() {
    LocalToast.show(this.activity.getAppContext(), "昵称最多支持15字符");
  }
  
  public NameWatcher(PersonalEditActivity param1PersonalEditActivity) {
    this.activity = param1PersonalEditActivity;
  }
}
