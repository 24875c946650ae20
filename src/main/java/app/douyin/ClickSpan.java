package app.douyin;

import android.content.Context;

import app.image2.ValueHolder;

/**
 * Check helper for the Douyin lite app package (the open API's second choice after the main app,
 * AwemeCheckHelper, whose checks it shares).
 */
public class ClickSpan extends AwemeCheckHelper {
    public ClickSpan(Context context, ValueHolder<?> clientKey) {
        super(context);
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
