/*
 * Reads the stored target cookie name from CookieMonitor.prefs. When that name is non-empty, a new
 * CookieMonitor.cookieInfo is built from it. Otherwise cookieInfo is left as it was.
 */
package cookie;

import android.content.SharedPreferences;
import android.text.TextUtils;

import anet.channel.util.ALog;

public final class CookieRestoreTask implements Runnable {

    @Override
    public void run() {
        try {
            SharedPreferences prefs = CookieMonitor.prefs;
            // A null prefs is treated the same as no stored name.
            String target_cookie_name = prefs == null ? null : prefs.getString("networksdk_target_cookie_name", null);
            if (!TextUtils.isEmpty(target_cookie_name)) {
                SharedPreferences current = CookieMonitor.prefs;
                CookieMonitor.cookieInfo = new CookieMonitor.CookieInfo(current == null ? null : current.getString("networksdk_target_cookie_name", null));
            }
        } catch (Exception e) {
            // Errors are only logged, and cookieInfo keeps its earlier value.
            ALog.e("anet.CookieManager", "", null, e);
        }
    }
}
