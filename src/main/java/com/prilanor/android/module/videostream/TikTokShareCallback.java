/*
 * Receives a string and shares it as the content of a text-video share entity built from the
 * entity's title and an empty second argument. The share is sent through SocialKits from the
 * holder adapter's activity. Share errors go to a ShareCopyListener, which toasts their message.
 */
package com.prilanor.android.module.videostream;

import android.webkit.ValueCallback;

import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;

public final class TikTokShareCallback implements ValueCallback<String> {
  public final LiveSubscribeVideoHolder holder;
  public final VideoStreamEntity entity;

  public TikTokShareCallback(LiveSubscribeVideoHolder holder, VideoStreamEntity entity) {
    this.holder = holder;
    this.entity = entity;
  }

  @Override
  public final void onReceiveValue(String value) {
    LiveSubscribeVideoHolder holder = this.holder;
    VideoStreamEntity entity = this.entity;
    String content = (String) value;
    // The received value is passed on unchanged as the content, including when it is null.
    SocialKits.shareTiktok(holder.adapter.activity,
        ShareEntity.createTextVideo(entity.getTitle(), "", content), new ShareCopyListener(holder));
  }
}
