/*
 * Wraps another string callback. A successful result is first stored as the install ID on the user
 * held by the client's account service, then forwarded. Errors go straight to the wrapped
 * callback, and its return value is passed back unchanged.
 */
package app.account;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;

public class InstallIdCallback extends HttpClientBase.PojoCallback<String> {

    public final AccountClient client;
    public final HttpClientBase.PojoCallback<String> callback;

    public InstallIdCallback(AccountClient client, HttpClientBase.PojoCallback<String> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        return callback.onError(error);
    }

    @Override
    public void onSuccess(@NonNull String result) {
        // The ID is stored before forwarding, so the wrapped callback already sees it on the user.
        client.accountApi2.getUser().installId = result;
        callback.onSuccess(result);
    }
}
