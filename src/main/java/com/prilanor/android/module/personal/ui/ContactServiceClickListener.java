/*
 * Opens the customer-service contact page in a web view from the personal fragment, taking the URL
 * from the fragment's config API and the title from a string resource.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.personal.R;

public final class ContactServiceClickListener implements View.OnClickListener {
  public final PersonalFragment fragment;
  
  @Override
  public final void onClick(View it) {
    PersonalFragment personalFragment = this.fragment;
    CommonAPI commonApi = personalFragment.commonApi;
    ConfigAPI configApi = personalFragment.configApi;
    String url = configApi.getConfig().getContactCustomerService();
    // A missing contact URL is replaced with an empty string, so forwardWebView gets a non-null
    // URL.
    if (url == null)
      url = ""; 
    String title = personalFragment.getString(R.string.app_service_contact);
    commonApi.forwardWebView(personalFragment, url, title);
  }
  
  public ContactServiceClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }
}
