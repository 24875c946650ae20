/*
 * Recomputes the phone screen's input state on every text change by calling
 * PhoneActivity.onInputChanged with the bound activity. The changed text and the offsets are
 * ignored.
 */
package com.prilanor.android.module.account.ui;

import com.prilanor.android.data.DefaultInterface;

import org.jetbrains.annotations.Nullable;

public final class PhoneTextWatcherOne extends DefaultInterface.TextWatcher {
 public final PhoneActivity activity;

 public PhoneTextWatcherOne(PhoneActivity phoneActivity) {
     this.activity = phoneActivity;
 }

 @Override
 public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
     // Only the activity is passed, so onInputChanged gets no text from here and works from the
     // activity alone.
     PhoneActivity.onInputChanged(this.activity);
 }
}
