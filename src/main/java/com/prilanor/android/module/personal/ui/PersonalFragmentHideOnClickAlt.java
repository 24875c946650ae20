/*
 * Calls openPayment with false on the personal fragment it was built with, once per tap, without
 * reading the tapped view at all.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class PersonalFragmentHideOnClickAlt implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    personalFragment.openPayment(false);
  }
  
  public PersonalFragmentHideOnClickAlt(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
