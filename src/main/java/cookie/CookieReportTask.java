/*
 * Checks one request's Cookie header for the watched cookie and reports when it is absent. It
 * reads the shared CookieMonitor.cookieInfo and stops early when no info or no name is set, or
 * when the url host does not domain-match the recorded domain. If the header is non-empty but
 * lacks "name=", it commits a CookieMonitorStat with missType 1. The stat carries the recorded
 * name, cookie text and Set-Cookie header.
 */
package cookie;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

public final class CookieReportTask implements Runnable {

    public final String url;
    public final String cookieHeader;

    public CookieReportTask(String url, String cookieHeader) {
        this.url = url;
        this.cookieHeader = cookieHeader;
    }

    @Override
    public void run() {
        CookieMonitor.CookieInfo info = CookieMonitor.cookieInfo;
        if (info == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(info.cookieName)) {
                return;
            }
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (!HttpCookie.domainMatches(CookieMonitor.cookieInfo.domain, httpUrl.host())) {
                return;
            }
            // An empty or null header is not reported. Only a non-empty header that lacks the
            // "name=" text counts as a miss.
            if (!TextUtils.isEmpty(cookieHeader) && !cookieHeader.contains(CookieMonitor.cookieInfo.cookieName + "=")) {
                CookieMonitorStat stat = new CookieMonitorStat(url);
                CookieMonitor.CookieInfo current = CookieMonitor.cookieInfo;
                stat.cookieName = current.cookieName;
                stat.cookieText = current.cookieText;
                stat.setCookie = current.setCookie;
                stat.missType = 1;
                AppMonitor.getInstance().commitStat(stat);
            }


        } catch (Exception e) {
            ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e);
        }
    }
}
