package app.douyin;

import android.content.Context;

import app.image2.ValueHolder;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

/**
 * Check helper for the Douyin lite app package (the open API's second choice after the main app,
 * AwemeCheckHelper).
 */
public class ClickSpan extends BaseCheckHelperImpl {
    public ClickSpan(Context context, ValueHolder<?> clientKey) {
        super(context);
    }

    @Override
    public int getAuthRequestApi() {
        return 1;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }

    @Override
    public String getSignature() {
        return "";
    }
}
