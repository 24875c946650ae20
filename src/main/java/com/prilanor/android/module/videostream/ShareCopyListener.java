/*
 * A share listener that ignores cancel and completion. On error it shows the error's message as a
 * toast, using the app context of the holder adapter's activity.
 */
package com.prilanor.android.module.videostream;

import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.system.Platform;

import org.jetbrains.annotations.Nullable;

import v4.KwaiErrorResult;

public final class ShareCopyListener implements SocialKits.ShareListener {
  public final LiveSubscribeVideoHolder holder;

  public ShareCopyListener(LiveSubscribeVideoHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onShareCancel(@Nullable Platform platform) {
  }

  @Override
  public void onShareComplete(@Nullable Platform platform) {
  }

  @Override
  public void onShareError(@Nullable Platform platform, @Nullable KwaiErrorResult error) {
    // Nothing is shown when the error or its message is null, so a failure without text produces
    // no toast.
    if (error != null) {
      String msg = error.msg;
      if (msg != null) {
        LocalToast.show(holder.adapter.activity.getAppContext(), msg);
      }
    }
  }
}
