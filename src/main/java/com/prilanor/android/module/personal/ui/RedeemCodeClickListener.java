/*
 * Opens RedeemCodeActivity from the shared personal fragment on each tap, using the fragment's
 * static launch helper; the tapped view is ignored.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class RedeemCodeClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment.launch(this.fragment, RedeemCodeActivity.class);
  }
  
  public RedeemCodeClickListener(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
