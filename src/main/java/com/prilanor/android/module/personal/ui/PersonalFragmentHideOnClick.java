/*
 * Calls openPayment(false) on the shared personal fragment on every tap and ignores the tapped
 * view; the false argument is its whole behavior.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class PersonalFragmentHideOnClick implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    personalFragment.openPayment(false);
  }
  
  public PersonalFragmentHideOnClick(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
