/*
 * On every text change, calls PhoneActivity.onInputChanged with the bound activity. The new text,
 * start, before and count values are not used.
 */
package com.prilanor.android.module.account.ui;

import com.prilanor.android.data.DefaultInterface;

import org.jetbrains.annotations.Nullable;

public final class PhoneTextWatcherTwo extends DefaultInterface.TextWatcher {
 public final PhoneActivity activity;

 public PhoneTextWatcherTwo(PhoneActivity phoneActivity) {
     this.activity = phoneActivity;
 }

 @Override
 public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
     // The activity is the only argument, so the edited text itself is never passed along from
     // this callback.
     PhoneActivity.onInputChanged(this.activity);
 }
}
