/*
 * Routes a response Bundle by its response code: code 3 builds ShareArgs and code 4 builds
 * ReportArgs. Each is handed to the ResponseCallback only when its own checkArgs passes.
 */
package dispatch;

import android.os.Bundle;

import app.handler.ResponseCallback;
import app.handler.ResponseHandler;

import app.openapi.base.AwemeResponse;

public class BundleDispatcher implements ResponseHandler {

    @Override
    public boolean dispatch(int responseCode, Bundle bundle, ResponseCallback responseCallback) {
        if (responseCode == 3) {
            var shareBundle = new ShareArgs(bundle);
            if (shareBundle.checkArgs()) {
                responseCallback.onShareArgs(shareBundle);
                return true;
            }
            return false;
        }
        if (responseCode == 4) {
            AwemeResponse reportBundle = new ReportArgs(bundle);
            if (reportBundle.checkArgs()) {
                responseCallback.onResponse(reportBundle);
                return true;
            }
        }
        return false;
    }
}
