/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import app.openapi.base.AwemeResponse;
import app.openapi.base.OpenRequest;

/** A sign-in request (type 1) and its answer (type 2). */
public class Authorization {

    public static class Request extends OpenRequest {
        public String scope;
        public String state;
        public String optionalScope0;
        public String optionalScope1;
        public boolean isSupportLite;

        public Request() {
        }

        public Request(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            scope = bundle.getString("_bytedance_params_authorize_scope");
            state = bundle.getString("_bytedance_params_state");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_authorize_scope", scope);
            bundle.putString("_bytedance_params_state", state);
        }
    }

    public static class Response extends AwemeResponse {
        public String authCode;
        public String state;

        public Response() {
        }

        public Response(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("_bytedance_params_authcode");
            state = bundle.getString("_bytedance_params_state");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_authcode", authCode);
            bundle.putString("_bytedance_params_state", state);
        }
    }
}
