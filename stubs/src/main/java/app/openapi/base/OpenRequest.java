/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package app.openapi.base;

import android.os.Bundle;

/** A request of the open SDK, carried in an intent's extras. */
public abstract class OpenRequest {
    public String callerPackage;
    public String callerLocalEntry;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        callerPackage = bundle.getString("_bytedance_params_type_caller_package");
        callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", getType());
        bundle.putString("_bytedance_params_from_entry", callerLocalEntry);
    }
}
