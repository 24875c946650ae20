/*
 * Passes the held MessageListActivity to its static callForwardSubscribeDetail on each click,
 * ignoring which view was clicked.
 */
package com.prilanor.android.module.message.message;

import android.view.View;

public final class MessageListActionClickListener implements View.OnClickListener {
  public final MessageListActivity activity;

  @Override
  public final void onClick(View view) {
    MessageListActivity.callForwardSubscribeDetail(this.activity);
  }

  public MessageListActionClickListener(MessageListActivity activity) {
    super();
    this.activity = activity;
  }

}
