/*
 * Opens one of two agreement pages from the VIP fragment when clicked. The agreementType given at
 * construction picks the page: 0 goes to the privacy agreement URI from the fragment's config API,
 * and any other value goes to the user agreement URI. Both links are read from the config at click
 * time, so they reflect that config as it is then.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.common.extension.component.ViewComponentExtensionsKt;
import com.prilanor.android.module.api.ConfigAPI;

public final class LiveCutVipAgreementClickListener implements View.OnClickListener {
    public final LiveCutVIPFragment fragment;
    public final int agreementType;

    public LiveCutVipAgreementClickListener(LiveCutVIPFragment fragment, int agreementType) {
        this.agreementType = agreementType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ConfigAPI api = null;
        // Only 0 is matched explicitly, so 1 or any other number opens the user agreement.
        switch (this.agreementType) {
            case 0:
                LiveCutVIPFragment fragment = this.fragment;
                ConfigAPI configAPI = fragment.configAPI;
                ViewComponentExtensionsKt.forwardToUri(fragment, (configAPI != null ? configAPI : api).getConfig().getPrivacyAgreement());
                return;
            default:
                LiveCutVIPFragment fragment2 = this.fragment;
                ConfigAPI configAPI2 = fragment2.configAPI;
                ViewComponentExtensionsKt.forwardToUri(fragment2, (configAPI2 != null ? configAPI2 : api).getConfig().getUserAgreement());
                return;
        }
    }
}
