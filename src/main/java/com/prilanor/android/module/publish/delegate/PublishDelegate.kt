/*
 * Coordinates publishing for one view component: it loads accounts, sends a publish request and
 * reports the outcome through PublishListener. publish runs the request in a coroutine tied to the
 * component and stores the returned task id in publishResult. Socket messages filtered to
 * publish-result events are exposed as LiveData, and socketObserver forwards a status only when
 * its task id matches the stored one. A status therefore comes either from a failed request or
 * from a matching socket event after a successful publish.
 */
package com.prilanor.android.module.publish.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.api.ServiceLazy
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.PersonalAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.entity.MPublishResultEvent
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.publish.api.bean.PublishResult
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.filter
import publish.PublishApi

class PublishDelegate(private val viewComponent: ViewComponent, private val listener: PublishListener) {

    private val logger: Logcat = Logcat("PublishDelegate", null)

    @AutoWired
    @Transient
    private lateinit var configApi: ConfigAPI

    @AutoWired
    @Transient
    private lateinit var commonApi: CommonAPI

    /**
     * Because this is lateinit, loadAccounts throws UninitializedPropertyAccessException if it has
     * not been injected before the call.
     */
    @AutoWired
    @Transient
    private lateinit var personalApi: PersonalAPI

    private val publishService by ServiceLazy(PublishApi::class.java, viewComponent)

    /**
     * Null until a publish request succeeds and reset to null on failure, so it decides whether
     * socketObserver reacts at all.
     */
    private var publishResult: PublishResult? = null

    // Socket events carrying publish results only
    val eventLiveData: LiveData<BaseSocketEvent<MPublishResultEvent>> = SocketClient.instance.messageToClientApi.flow()
        .filter { it.event == "video.publish.result" }.asLiveData()

    // Reports the status of the pending publish task to the listener
    val socketObserver: (BaseSocketEvent<MPublishResultEvent>) -> Unit = {
        if (publishResult != null && it.data.taskId == publishResult?.taskId) {
            logger.error("发布结束 task id = ${publishResult?.taskId}, status = ${it.data.status}")
            listener.onPublishStatus(it.data.status)
        }
    }

    fun loadAccounts() {
        personalApi.loadAccountsData(viewComponent).then(PublishDelegateCallback(this, 0))
    }

    fun publish(entity: PublishEntity, selectedIds: List<String>, brief: String) {

        viewComponent.launchInComponent {
            val videoId = entity.videoUrl
            val coverId = entity.coverUrl

            // This is assigned only after the suspend call returns, so a result event arriving
            // earlier finds no task id and is ignored.
            publishResult = publishService.publish(videoId, coverId, selectedIds, brief)
            logger.error("发布成功 task id = ${publishResult?.taskId}")

        }.invokeOnCompletion {
            // The cause is null on normal completion and cancellation is skipped, so only real
            // failures clear the task id and report publishFailed.
            it?.takeUnless { e -> e is CancellationException }?.let { e ->
                publishResult = null
                logger.error("发布失败 e = $e")
                listener.onPublishStatus("publishFailed")
            }
        }

    }

    interface PublishListener {

        fun onAccountsLoaded(accounts: ArrayList<VideoAuthAccount>)

        fun onAccountSelected(account: VideoAuthAccount)

        fun onPublishStatus(status: String)
    }
}
