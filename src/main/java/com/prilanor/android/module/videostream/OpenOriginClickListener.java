/*
 * Handles a click on the open-origin action, checking three outcomes in order. A ClickDelegate on
 * the parent's current entity takes over the click entirely. Otherwise, a current entity that is a
 * mix-cut video goes to proxyOpenOriginSectionVideo through the JoinPoint put, get and remove
 * sequence. Anything else goes to handleUnavailableAction.
 */
package com.prilanor.android.module.videostream;

import android.view.View;

import com.prilanor.android.module.api.videostream.ClickDelegate;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class OpenOriginClickListener implements View.OnClickListener {
  public final VideoHolderBase parent;
  public final LiveSubscribeVideoHolder holder;

  public OpenOriginClickListener(VideoHolderBase parent, LiveSubscribeVideoHolder holder) {
    this.parent = parent;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    final ClickDelegate delegate = this.parent.getCurrentEntity().getClickDelegate();
    if (delegate != null) {
      delegate.onClick(this.parent.adapter.activity);
    } else if (this.holder.isMixCutVideo(this.holder.getCurrentEntity())) {
      LiveSubscribeVideoHolder holder = this.holder;
      VideoStreamEntity entity = holder.getCurrentEntity();
      // The same entity instance read above goes into the stored arguments and into the proxy
      // call, so both see the same item.
      JoinPoint.put("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-access$openOriginSectionVideo(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V",
          null, new Object[]{holder, entity});
      LiveSubscribeVideoHolder.proxyOpenOriginSectionVideo(holder, entity,
          JoinPoint.get("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-access$openOriginSectionVideo(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V"));
      JoinPoint.remove("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-access$openOriginSectionVideo(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V");
    } else {
      // Reached when the current entity is not a mix-cut video.
      LiveSubscribeVideoHolder.handleUnavailableAction(this.holder, this.holder.getCurrentEntity());
    }
  }
}
