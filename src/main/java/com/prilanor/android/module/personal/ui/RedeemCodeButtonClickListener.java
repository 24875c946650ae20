/*
 * Handles two buttons on the redeem-code screen, chosen by kind: kind 0 submits the typed code,
 * and any other kind hides the soft keyboard when it is showing.
 */
package com.prilanor.android.module.personal.ui;

import android.text.Editable;
import android.view.View;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.databinding.ActivityRedeemCodeBinding;

import app.util.AndroidKits;

public final class RedeemCodeButtonClickListener implements View.OnClickListener {
  public final int kind;
  
  public final ActivityRedeemCodeBinding binding;
  
  public final RedeemCodeActivity activity;
  
  @Override
  public final void onClick(View v) {
    if (this.kind != 0) {
      if (AndroidKits.isKeyboardShown(binding.editCode))
        AndroidKits.hideKeyboard(activity, binding.editCode); 
    } else {
      // A null Editable or string is read as empty, so an untouched field shows the redeem hint
      // instead of starting a request.
      Editable editable = binding.editCode.getText();
      String str = null;
      if (editable != null)
        str = editable.toString();
      if (str == null)
        str = ""; 
      if (str.length() == 0) {
        activity.showHint(R.string.redeem_hint);
      } else {
        if (str.length() != 0) {
          // The activity and the code text go to RedeemCodeActivity$bindAgent$1, which
          // launchComponent runs against the activity.
          ComponentCoroutines.launchComponent(activity, null, null, new RedeemCodeActivity$bindAgent$1(activity, str, null), 3);
        } 
      } 
    } 
  }
  
  public RedeemCodeButtonClickListener(ActivityRedeemCodeBinding param1ActivityRedeemCodeBinding, RedeemCodeActivity param1RedeemCodeActivity, int param1Int) {
    this.kind = param1Int;
    this.binding = param1ActivityRedeemCodeBinding;
    this.activity = param1RedeemCodeActivity;
  }
}
