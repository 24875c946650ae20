/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.auth.common;

import android.os.Bundle;

/**
 * The Kwai app's answer to a sign-in, carried in the extras of the intent that opens the caller's
 * entry screen: code 1 signed in (with the auth code), 0 cancelled, any other an error.
 */
public class InternalResponse {
    public int errorCode;
    public String errorMsg;
    public String code;
    public String state;

    public InternalResponse() {
    }

    public InternalResponse(Bundle bundle) {
        errorCode = bundle.getInt("kwai_auth_error_code");
        errorMsg = bundle.getString("kwai_auth_error_msg");
        code = bundle.getString("kwai_auth_code");
        state = bundle.getString("kwai_auth_state");
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("kwai_response_kind", "auth");
        bundle.putInt("kwai_auth_error_code", errorCode);
        bundle.putString("kwai_auth_error_msg", errorMsg);
        bundle.putString("kwai_auth_code", code);
        bundle.putString("kwai_auth_state", state);
    }
}
