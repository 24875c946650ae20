/*
 * Routes an incoming Bundle by operation code: code 1 rebuilds an authorization request, removes
 * spaces from its scope strings and passes it to onRequest, while code 2 rebuilds a response and
 * passes it to onResponse. The request or response is forwarded only after its checkArgs passes,
 * and the boolean result tells the caller whether the bundle was handled.
 */
package app.authorize;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import app.handler.ResponseCallback;
import app.handler.ResponseHandler;

public class WebAuthHandler implements ResponseHandler {

    @Override
    public boolean dispatch(int op, Bundle bundle, ResponseCallback apiHandler) {
        if (op == 1) {
            Authorization.Request request = new Authorization.Request(bundle);
            if (request.checkArgs()) {
                // Each scope field may be absent, so only present ones are rewritten; for example
                // "user_info, mobile" becomes "user_info,mobile".
                if (request.scope != null) {
                    request.scope = request.scope.replace(" ", "");
                }
                if (request.optionalScope1 != null) {
                    request.optionalScope1 = request.optionalScope1.replace(" ", "");
                }
                if (request.optionalScope0 != null) {
                    request.optionalScope0= request.optionalScope0.replace(" ", "");
                }
                apiHandler.onRequest(request);
                return true;
            }

            return false;
        } else if (op == 2) {
            Authorization.Response response = new Authorization.Response(bundle);
            if (response.checkArgs()) {
                apiHandler.onResponse(response);
                return true;
            }
        }

        // Reached for any other op code, or when a response fails checkArgs.
        return false;
    }
}
