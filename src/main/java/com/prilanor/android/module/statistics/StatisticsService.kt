/*
 * Routes the app's statistics calls to the Analysis library. Enabling opens or closes collection,
 * resume and pause map to page start and end, and postEvent, errors, the tracker and destroy pass
 * straight through. A single object holds no state of its own and serves every caller.
 */
package com.prilanor.android.module.statistics

import android.content.Context
import android.text.TextUtils
import analytics.EventCallback
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.StatisticsAPI

/**
 * 统计服务
 */
@Service
object StatisticsService : StatisticsAPI {

    override fun postServerImmediate(context: Context) {
    }

    override fun postServer(context: Context, eventID: String, objID: String, vararg params: String?) {
    }

    override fun saveServerEvent(context: Context, eventID: String, objID: String, vararg params: String?) {
    }

    override fun postServerImmediate(context: Context, eventID: String, objID: String, vararg params: String?) {
    }

    override fun postServerImmediateWithCache(context: Context, eventID: String, objID: String, vararg params: String?) {
    }

    override fun postIfAppLaunch(context: Context) {
    }

    override fun enable(enable: Boolean) {
        if (enable) {
            Analysis.open()
        } else {
            Analysis.close()
        }
    }

    override fun launch() {
        Analysis.launch()
    }

    override fun onResume(context: Context) {
        // Resume and pause count as a page start and end with a null page id, unlike the
        // named-page overloads below.
        Analysis.onPageStart(context, null)
    }

    override fun onPause(context: Context) {
        Analysis.onPageEnd(context, null)
    }

    override fun onPageStart(context: Context, pageId: String?) {
        Analysis.onPageStart(context, pageId)
    }

    override fun onPageEnd(context: Context, pageId: String?) {
        Analysis.onPageEnd(context, pageId)
    }

    override fun postEvent(eventId: String) {
        // The shorter overloads fill in null and funnel into the three-argument form, so the
        // blank-id check there covers them too.
        postEvent(eventId, null as String?)
    }

    override fun postEvent(eventId: String, desc: String?) {
        postEvent(eventId, desc, null as String?)
    }

    override fun postEvent(eventId: String, desc: String?, value: String?) {
        // Null or empty ids are ignored, so nothing reaches Analysis for them.
        if (TextUtils.isEmpty(eventId)) {
            return
        }

        Analysis.postEvent(eventId, value)
    }

    override fun postEvent(eventId: String, value: Map<String, String>?) {
        if (TextUtils.isEmpty(eventId)) {
            return
        }

        // A null map becomes an empty one, and the entries are copied into a HashMap typed for
        // Serializable values before posting.
        Analysis.postEvent(eventId, HashMap<String, java.io.Serializable>(value ?: emptyMap()))
    }

    override fun tracker(): EventCallback {
        return Analysis.getTracker()
    }

    override fun postError(error: String?, throwable: Throwable?) {
        Analysis.postError(error, throwable)
    }

    override fun destroy() {
        Analysis.destroy()
    }
}
