/*
 * Calls openPayment with true on the personal fragment it was built with, once per tap, without
 * reading the tapped view at all.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class PersonalFragmentRefreshOnClickAlt implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    personalFragment.openPayment(true);
  }
  
  public PersonalFragmentRefreshOnClickAlt(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
