/*
 * Parses a Set-Cookie header and looks for a cookie with the watched name. On a match it copies
 * that cookie's text, domain and the raw header into the shared CookieMonitor.cookieInfo, then
 * calls save().
 */
package cookie;

import anet.channel.util.ALog;

import java.net.HttpCookie;
import java.util.List;

public final class CookieSaveTask implements Runnable {

    public final String setCookieHeader;

    public CookieSaveTask(String setCookieHeader) {
        this.setCookieHeader = setCookieHeader;
    }

    @Override
    public void run() {
        // When no cookie is being watched, the header is not parsed at all.
        if (CookieMonitor.cookieInfo == null) {
            return;
        }

        try {
            // HttpCookie.parse throws on a malformed or null header. The catch below logs that
            // failure.
            List<HttpCookie> cookies = HttpCookie.parse(setCookieHeader);
            for (HttpCookie cookie : cookies) {
                // The name must match exactly, case included. The break means only the first
                // matching cookie is recorded and saved.
                if (cookie.getName().equals(CookieMonitor.cookieInfo.cookieName)) {
                    CookieMonitor.cookieInfo.cookieText = cookie.toString();
                    CookieMonitor.cookieInfo.domain = cookie.getDomain();
                    CookieMonitor.CookieInfo info = CookieMonitor.cookieInfo;
                    info.setCookie = setCookieHeader;
                    info.save();
                    break;
                }
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e);
        }
    }
}
