/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package parser;

import android.os.Bundle;

import app.openapi.base.OpenRequest;

/** A request of kind 5, read from an intent's extras. */
public class AuthRequestParser extends OpenRequest {
    public AuthRequestParser(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 5;
    }
}
