package com.prilanor.android.module.personal.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ActivityLauncher;
import app.util.DeviceUtils;

public final class RateAppClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    // The checks short-circuit left to right, so an unknown ROM skips the vendor checks; both
    // paths pass an empty third argument to openAppStore.
    if (DeviceUtils.isRomUnknown() || "emui".equals(DeviceUtils.getRomName()) || DeviceUtils.isOppo() || DeviceUtils.isVivo() || DeviceUtils.isFlyme()) {
      ActivityLauncher.openAppStore(personalFragment.getComponent().getTheActivity(), personalFragment.getComponent().getAppContext().getPackageName(), "");
    } else {
      // Other devices try the Tencent app store first
      try {
        Uri uri = Uri.parse("market://details?id=" + personalFragment.getComponent().getAppContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
        personalFragment.getComponent().getAppContext().startActivity(intent);
      } catch (Exception e) {
        // Any exception from building or starting the explicit intent, such as no activity
        // matching that component, lands here and uses the generic store opener.
        ActivityLauncher.openAppStore(personalFragment.getComponent().getTheActivity(), personalFragment.getComponent().getAppContext().getPackageName(), "");
      } 
    } 
  }
  
  public RateAppClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }
}
