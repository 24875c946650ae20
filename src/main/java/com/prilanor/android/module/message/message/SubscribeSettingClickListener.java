/*
 * Routes a click to MessageListActivity's subscribe setting action through JoinPoint, passing the
 * held activity as the sole argument. The clicked view is ignored.
 */
package com.prilanor.android.module.message.message;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class SubscribeSettingClickListener implements View.OnClickListener {
  public final MessageListActivity activity;

  @Override
  public final void onClick(View view) {
    MessageListActivity target = this.activity;
    // The woven forwardSubscribeSetting call goes through its aspect join point.
    JoinPoint.put("com/prilanor/android/module/message/message/MessageListActivity-access$forwardSubscribeSetting(Lcom/prilanor/android/module/message/message/MessageListActivity;)V",
        null, new Object[]{target});
    // Reads back the entry stored just before under the same key string. The three JoinPoint calls
    // must therefore use identical keys and run in this put, get, remove order.
    MessageListActivity.forwardSubscribeSettingProxy(target,
        JoinPoint.get("com/prilanor/android/module/message/message/MessageListActivity-access$forwardSubscribeSetting(Lcom/prilanor/android/module/message/message/MessageListActivity;)V"));
    // Drops the entry for this key once the proxy call has returned.
    JoinPoint.remove("com/prilanor/android/module/message/message/MessageListActivity-access$forwardSubscribeSetting(Lcom/prilanor/android/module/message/message/MessageListActivity;)V");
  }

  public SubscribeSettingClickListener(MessageListActivity activity) {
    super();
    this.activity = activity;
  }

}
