package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.personal.R;

/**
 * Opens the customer-service page in a web view, titled with the contact string.
 */
public final class ContactServiceClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    CommonAPI commonAPI1 = personalFragment.commonApi;
    ConfigAPI configAPI1 = personalFragment.configApi;
    String str1 = configAPI1.getConfig().getContactCustomerService();
    // A missing config URL becomes an empty string, so forwardWebView never receives null here.
    if (str1 == null)
      str1 = ""; 
    String str3 = personalFragment.getString(R.string.app_service_contact);
    commonAPI1.forwardWebView(personalFragment, str1, str3);
  }
  
  public ContactServiceClickListener(PersonalFragment param1PersonalFragment) {
    this.fragment = param1PersonalFragment;
  }
}
