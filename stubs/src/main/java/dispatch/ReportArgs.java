/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package dispatch;

import android.os.Bundle;

import app.openapi.base.AwemeResponse;

/** The Douyin app's answer to a share (type 4). */
public class ReportArgs extends AwemeResponse {
    public ReportArgs() {
    }

    public ReportArgs(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return 4;
    }
}
