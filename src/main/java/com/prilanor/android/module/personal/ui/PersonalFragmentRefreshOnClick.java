/*
 * Calls openPayment(true) on the shared personal fragment on every tap and ignores the tapped
 * view; the true argument is its whole behavior.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class PersonalFragmentRefreshOnClick implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    personalFragment.openPayment(true);
  }
  
  public PersonalFragmentRefreshOnClick(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
