/*
 * Opens OrderActivity from the personal fragment when its view is tapped, going through the
 * fragment's static launch helper with the fragment as the source.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.prilanor.android.module.personal.ui.order.OrderActivity;

public final class OrderClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment.launch(this.fragment, OrderActivity.class);
  }
  
  public OrderClickListener(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
