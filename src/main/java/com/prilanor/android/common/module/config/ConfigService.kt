/*
 * Serves app configuration and environment state through a single ConfigAPI singleton. The
 * environment flags and the mode switches all read or write NativeData's debugConfig, while the
 * current MConfig is held by NativeConfig. Fresh configs come from ConfigRequest.fetchConfig,
 * either through a suspend call or through a ValueCallback. update then pushes a new config to
 * configUpdateEvent, then newConfigEvent, then NativeConfig. The init block must run
 * NativeData.init before any getter calls NativeData.getInstance().
 */
package com.prilanor.android.common.module.config

import android.content.Context
import android.os.Build
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MConfig
import app.imagetool.DebugFlags
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.lifecycle.ResettableLiveData
import tv.beldetor.app.CoreApplication
import app.util.AppVersion
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Service
internal object ConfigService: ConfigAPI {

    @AutoWired
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    private var accountAPI: AccountAPI = AccountService

    /**
     * Kotlin runs object initializers in declaration order, so applicationAPI is already assigned
     * here. Moving this block above that field would hand NativeData.init an unset application.
     */
    init {
        NativeData.init(applicationAPI.application)
    }

    private const val PREFS_FILE = "gank_device_id.xml"
    private const val PREFS_DEVICE_ID = "gank_device_id"
    private var UDID: String? = null

    override val isOfficial: Boolean
        get() = NativeData.getInstance().debugConfig.isOfficial
    override val isPreduce: Boolean
        get() = NativeData.getInstance().debugConfig.isPreduce
    override val isBeta: Boolean
        get() = false
    override val isDebug: Boolean
        get() = NativeData.getInstance().debugConfig.isDebug
    override val isCustom: Boolean
        get() = NativeData.getInstance().debugConfig.isCustom

    /**
     * Exposes the debug config object itself, typed as Any. It is the same instance that the is*
     * getters and the switch methods use.
     */
    override val debugConfig: Any
        get() = NativeData.getInstance().debugConfig


    // Modes: 0 debug, 1 pre-produce, 2 official, 3 custom host
    override fun switchPreduce() {
        NativeData.getInstance().debugConfig.mode = 1
    }

    override fun switchOfficial() {
        NativeData.getInstance().debugConfig.mode = 2
    }

    /**
     * Of the four switches, only setHost and switchDebug call NativeData.save().
     */
    override fun setHost(host: String) {
        NativeData.getInstance().debugConfig.customHost = host
        NativeData.getInstance().debugConfig.mode = 3
        NativeData.save()
    }

    override fun switchDebug() {
        NativeData.getInstance().debugConfig.mode = 0
        NativeData.save()
    }

    override fun getChannel(context: Context): String {
        return DebugFlags.getValue("channel")
    }

    override fun getBuildTime(context: Context): String {
        return context.getString(R.string.build_time)
    }

    override val config: MConfig
        get() = NativeConfig.getInstance().config

    override fun save() {
        NativeData.save()
    }

    /**
     * Builds the tag as [userNo][ANDROID][manufacturer-modelrelease][versionName]. For example,
     * user 1001 on a Google Pixel 7 running release 14 with version 3.2.0 gives
     * "[1001][ANDROID][Google-Pixel 714][3.2.0]". The model and release are joined with no
     * separator.
     */
    override fun getWatermarkPrefix(context: Context): String {
        val sb = StringBuilder()
        sb.append("[")
        sb.append(accountAPI.user.userNo)
        sb.append("]")
        sb.append("[").append("ANDROID").append("]")
        sb.append("[")
        sb.append(Build.MANUFACTURER)
        sb.append("-")
        sb.append(Build.MODEL).append("").append("")
        sb.append(Build.VERSION.RELEASE)
        sb.append("]")
        sb.append("[")
        sb.append(AppVersion.getVersionName(context))
        sb.append("]")
        return sb.toString()
    }

    override val configUpdateEvent = ResettableLiveData<MConfig>(true, false, 2)

    /**
     * An extraBufferCapacity of Int.MAX_VALUE lets tryEmit in update succeed without suspending.
     * Because there is no replay, a config emitted while nobody collects is dropped, so collectors
     * see only configs published after they subscribe.
     */
    val _newConfigEvent by lazy { MutableSharedFlow<MConfig>(extraBufferCapacity = Int.MAX_VALUE) }
    override val newConfigEvent: SharedFlow<MConfig> by lazy { _newConfigEvent.asSharedFlow() }

    override suspend fun getLatestConfig(): MConfig {
        // Bridges the callback-based fetch into a suspend call. Success resumes with the config,
        // an error resumes by throwing the ClientError, and cancelling the coroutine cancels the
        // request task.
        return suspendCancellableCoroutine {
            val task = ConfigRequest.fetchConfig(applicationAPI.application, null, object: HttpClientBase.PojoCallback<MConfig>(){
                override fun onSuccess(result: MConfig) {
                    it.resume(result)
                }

                override fun onError(error: ClientError): Boolean {
                    // The flag handed back to the callback is true when the error code is -1 or
                    // when the caller's coroutine context carries a NonClientToast element.
                    val isToast = error.code == -1 || it.context[NonClientToast] != null
                    it.resumeWithException(error)
                    return isToast
                }
            })
            it.invokeOnCancellation {
                task.cancel()
            }
        }
    }

    override fun getConfig(component: ViewComponent, callback: ValueCallback<MConfig>) {
        // Unlike the Context overload, this one passes the component's handler to the request.
        // Both overloads wrap the caller's callback in ConfigValueCallback.
        ConfigRequest.fetchConfig(component.appContext, component.handler, ConfigValueCallback(callback))
    }

    override fun getConfig(context: Context, callback: ValueCallback<MConfig>) {
        ConfigRequest.fetchConfig(context, null, ConfigValueCallback(callback))
    }

    override fun read() {
        NativeConfig.getInstance().read(applicationAPI.application)
    }

    /**
     * Notifies LiveData observers first, then flow collectors, and only after that stores the
     * config in NativeConfig.
     */
    override fun update(newConfig: MConfig) {
        configUpdateEvent.value = newConfig
        _newConfigEvent.tryEmit(newConfig)
        NativeConfig.getInstance().config = newConfig
    }
}
