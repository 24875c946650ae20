/*
 * Serves two clickable views of a LiveSubscribeVideoHolder, with type selecting the action: 0
 * calls proxyItemUpdateClick, and any other value calls proxyOpenOriginSectionVideo for the
 * holder's current entity. Each branch first stores the holder and the clicked view in JoinPoint
 * under a key string. It then passes the JoinPoint fetched with that same key to the holder's
 * static proxy, and removes the entry once the proxy returns.
 */
package com.prilanor.android.module.videostream;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class LiveSubscribeClickListener implements View.OnClickListener {
  public final int type;
  public final LiveSubscribeVideoHolder holder;

  public LiveSubscribeClickListener(LiveSubscribeVideoHolder holder, int type) {
    this.type = type;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        LiveSubscribeVideoHolder holder = this.holder;
        // The identical key string is used in put, get and remove. Removing it after the proxy
        // call keeps the stored holder and view from outliving this click.
        JoinPoint.put("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-0(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V",
            null, new Object[]{holder, v});
        LiveSubscribeVideoHolder.proxyItemUpdateClick(holder,
            JoinPoint.get("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-0(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-0(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V");
        return;
      }
      default: {
        LiveSubscribeVideoHolder holder = this.holder;
        JoinPoint.put("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-2(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V",
            null, new Object[]{holder, v});
        // The entity is read at click time, so it is whichever item the holder has bound now, not
        // the one bound when the listener was created.
        LiveSubscribeVideoHolder.proxyOpenOriginSectionVideo(holder, holder.getCurrentEntity(),
            JoinPoint.get("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-2(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V"));
        JoinPoint.remove("com/prilanor/android/module/videostream/LiveSubscribeVideoHolder-onItemUpdate$lambda-3$lambda-2(Lcom/prilanor/android/module/videostream/LiveSubscribeVideoHolder;Landroid/view/View;)V");
        return;
      }
    }
  }
}
