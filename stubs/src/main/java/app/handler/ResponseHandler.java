/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package app.handler;

import android.os.Bundle;

/** Reads the request or answer of one kind out of an intent's extras and tells the callback; false when it is not valid. */
public interface ResponseHandler {
    boolean dispatch(int type, Bundle bundle, ResponseCallback callback);
}
