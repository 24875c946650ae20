/*
 * A clickable text span that opens either the user agreement or the privacy agreement in a web
 * page, and sets how the span's text is drawn. A click goes on only when the context is a
 * ViewComponent. If either agreement link in the current config is empty, the config is fetched
 * first and the page opens in its callback. Otherwise the page opens at once, with the link and
 * title both chosen by type.
 */
package com.prilanor.android.common.helper;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.common.R;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.main.service.CommonService;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;

public class AgreementSpan extends ClickableSpan {

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    public Context context;
    public int type;
    public boolean bold;
    /**
     * A type equal to 0 selects the user agreement and the service-term title; any other value
     * selects the privacy agreement.
     */
    public static final int FLAG_SERVICE = 0;

    public AgreementSpan(Context context, int type, boolean bold) {
        this.context = context;
        this.type = type;
        this.bold = bold;
    }

    @Override
    public void onClick(@NonNull final View widget) {
        // Both forwarding and the config fetch cast the context to ViewComponent, so clicks from
        // any other context are ignored.
        if (!(context instanceof ViewComponent)) return;
        if (TextUtils.isEmpty(configApi.getConfig().getUserAgreement()) || TextUtils.isEmpty(configApi.getConfig().getPrivacyAgreement())) {
            // The callback ignores its config argument, and openAgreementPage reads
            // configApi.getConfig() again.
            configApi.getConfig((ViewComponent) context, config -> openAgreementPage());
        } else {
            openAgreementPage();
        }
    }

    // 打开同意协议页
    public final void openAgreementPage() {
        // For example, type 0 opens getUserAgreement() titled app_service_term, and type 1 opens
        // getPrivacyAgreement() titled app_privacy_policy.
        commonApi.forwardWebView((ViewComponent) context, type == FLAG_SERVICE ? configApi.getConfig().getUserAgreement() : configApi.getConfig().getPrivacyAgreement(),
                context.getString(type == FLAG_SERVICE ? R.string.app_service_term : R.string.app_privacy_policy));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // These run after super so that the fixed colour, the removed underline and the bold flag
        // replace the default link styling.
        ds.setColor(ContextCompat.getColor(context, R.color.app_font_normal_color));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(bold);
    }
}
