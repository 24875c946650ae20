/*
 * Responds to a tap on a company entry in the invoice form's list. It reads the CompanyInfo at the
 * tapped position from the activity's company adapter. It then starts a coroutine tied to the
 * activity that works with that entry, the activity and the form binding.
 */
package com.prilanor.android.module.personal.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.personal.api.entity.CompanyInfo;
import com.prilanor.android.module.personal.databinding.ActivityMakeInvoiceBinding;

public final class CompanyInfoItemClickListener implements AdapterView.OnItemClickListener {

    public final MakeInvoiceActivity activity;
    public final ActivityMakeInvoiceBinding binding;

    public CompanyInfoItemClickListener(MakeInvoiceActivity activity, ActivityMakeInvoiceBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }


    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        // The position comes straight from the AdapterView and is used as an index into the
        // adapter's data, so that data must still match the rows on screen or the lookup returns
        // the wrong company or fails.
        CompanyInfo info = activity.companyAdapter.data.get(position);
        ComponentCoroutines.launch(activity, null, null,
                new MakeInvoiceActivity$onSetupView$1$16$1(binding, activity, info, null), 3);
    }
}
