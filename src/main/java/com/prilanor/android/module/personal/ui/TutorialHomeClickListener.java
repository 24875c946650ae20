/*
 * Forwards to the tutorial home through the personal fragment's tutorial API, passing the
 * fragment's component rather than the fragment itself.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.prilanor.android.module.api.tutorial.TutorialAPI;

public final class TutorialHomeClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    TutorialAPI tutorialAPI1 = personalFragment.tutorialApi;
    tutorialAPI1.forwardHome(personalFragment.getComponent());
  }
  
  public TutorialHomeClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }
}
