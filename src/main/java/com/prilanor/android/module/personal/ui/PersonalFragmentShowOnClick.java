/*
 * On every tap, passes true to openPayment on the personal fragment supplied at construction; the
 * tapped view is never read.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

public final class PersonalFragmentShowOnClick implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    personalFragment.openPayment(true);
  }
  
  public PersonalFragmentShowOnClick(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
