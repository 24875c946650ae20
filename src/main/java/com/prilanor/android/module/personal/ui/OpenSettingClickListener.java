/*
 * Keeps the fragment it was built with and, on each click, passes it with SettingActivity's class
 * to PersonalFragment's static launch.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

/**
 * Opens SettingActivity through the fragment's shared launch helper.
 */
public final class OpenSettingClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    // The clicked view is not used.
    PersonalFragment.launch(this.fragment, SettingActivity.class);
  }
  
  public OpenSettingClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }
}
