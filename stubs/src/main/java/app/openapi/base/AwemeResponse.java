/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package app.openapi.base;

import android.os.Bundle;

/** An answer of the Douyin app, carried in the extras of the intent that opens the caller's entry screen. */
public abstract class AwemeResponse {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_bytedance_params_error_code");
        errorMsg = bundle.getString("_bytedance_params_error_msg");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", getType());
        bundle.putInt("_bytedance_params_error_code", errorCode);
        bundle.putString("_bytedance_params_error_msg", errorMsg);
    }
}
