/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import app.openapi.base.AwemeResponse;
import app.openapi.base.OpenRequest;

/** A request to open Douyin's recorder (type 7) and its answer (type 8). */
public class OpenRecord {

    public static class Request extends OpenRequest {
        public Request(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 7;
        }
    }

    public static class Response extends AwemeResponse {
        public Response(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 8;
        }
    }
}
