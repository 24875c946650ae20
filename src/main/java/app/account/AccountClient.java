/*
 * Provides an HTTP client for account work on top of LocalHttpClientBase. It holds the account
 * service instance, which InstallIdCallback reads the current user from. It also offers a static
 * helper that gathers device details into a string map.
 */
package app.account;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.device.DeviceTokenProvider;

import com.prilanor.android.common.http.base.LocalHttpClientBase;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.account.config.AccountService;
import com.prilanor.android.module.api.AccountAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AccountClient extends LocalHttpClientBase {

    @AutoWired
    public transient AccountAPI accountApi2 = AccountService.INSTANCE;

    /**
     * The handler argument is not passed on; the base class gets the context and null.
     */
    public AccountClient(@NonNull Context context, Handler handler) {
        super(context, null);
    }

    /**
     * Returns a new mutable map with three keys: the device token, Build.MODEL and the default
     * time zone ID (such as "Europe/Paris"), all read fresh on each call.
     */
    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", DeviceTokenProvider.getDeviceToken(context));
        params.put("model", Build.MODEL);
        params.put("timeZone", TimeZone.getDefault().getID());
        return params;
    }
}
