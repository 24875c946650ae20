/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package parser;

import android.os.Bundle;

import app.openapi.base.AwemeResponse;

/** An answer of kind 6, read from an intent's extras. */
public class AuthResponseParser extends AwemeResponse {
    public AuthResponseParser(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 6;
    }
}
