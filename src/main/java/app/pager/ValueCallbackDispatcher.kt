/*
 * Fits four kinds of completion handling into the single ValueCallback interface. Each public
 * constructor stores a fixed code with a receiver and two more values. onComplete switches on that
 * code, casts those values back and acts on the result. The paths register result callbacks on the
 * page below the top one, pass captured references and a list to a three-argument function, turn
 * live videos into stream entities of one size, and forward a video-account result to
 * PersonalService.
 */
package app.pager

import android.util.Size
import com.prilanor.android.app.core.ComponentTask
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.app.pager.PagerFragment
import com.prilanor.android.app.pager.PagerFragment2
import com.prilanor.android.app.pager.PagerFuture.ResultType
import com.prilanor.android.app.pager.PagerFutureCallback
import com.prilanor.android.app.pager.PagerResultCallback
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.personal.PersonalService
import com.prilanor.android.module.personal.controller.VideoAccountController
import kotlin.jvm.internal.Ref
import java.io.Serializable
import java.util.Stack

/**
 * The constructor is private, so each code is only stored with the receiver and value types that
 * its branch casts to.
 */
class ValueCallbackDispatcher private constructor(
    private val delegate: Int,
    private val receiver: Any,
    private val first: Any,
    private val second: Any
) : ValueCallback, Serializable {

    constructor(activity: PagerActivity, result: ResultType, clazz: Class<*>) : this(0, activity, result, clazz)

    constructor(callback: Function3<*, *, *, *>, firstRef: Ref.ObjectRef<*>, secondRef: Ref.ObjectRef<*>) :
            this(1, callback, firstRef, secondRef)

    constructor(callback: Function1<*, *>, viewModel: LiveCutVideosViewModel, entities: List<*>) :
            this(2, callback, viewModel, entities)

    constructor(controller: VideoAccountController, callback: ComponentTask.Callback, component: ViewComponent) :
            this(3, controller, callback, component)

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(it: Any?) {
        when (delegate) {
            0 -> {
                val activity = receiver as PagerActivity
                val result = first as ResultType
                val clazz = second as Class<*>
                // The result must be a Boolean on this path; false cancels the pending result.
                val success = (it as Boolean)
                with(activity.pagerDispatcher) {
                    var activity1: Activity? = null

                    // Names are pushed in the order pageNames yields them, so its last name ends
                    // up on top.
                    val names = Stack<String>().apply {
                        for (i in 0 until stack.pageNames.size) {
                            push(stack.pageNames.elementAt(i))
                        }
                    }

                    // pops at most two names to reach the page below the top one
                    var index = 1
                    var lastPageName: String? = null
                    // Traced: with two or more names, the top name and the one under it are popped
                    // and index ends below zero, so lastPageName is the second name from the top.
                    // With one name, index stays at 0 and no page is looked up.
                    while (!names.isEmpty() && index-- >= 0) {
                        lastPageName = names.pop()
                        if (lastPageName == null) {
                            break
                        }
                        println()
                    }


                    if (index < 0) {
                        activity1 = stack.pagers[lastPageName] as Activity?
                    }

                    // On success with no page below the top one, nothing is registered.
                    if (!success) {
                        result.cancel()
                    } else if (activity1 != null) {
                        val shoot1 = activity1.fragment
                        val k = PagerResultCallback(activity, clazz, result)
                        // The result callback goes on that page's fragment when it is a
                        // PagerFragment2, and otherwise on the page itself.
                        when (shoot1) {
                            is PagerFragment2 -> {
                                shoot1.addCallback(k, k)
                            }

                            else -> {
                                activity1.addCallback(k, k)
                            }
                        }

                        // The current page also gets a PagerFutureCallback for the same result,
                        // keyed by the PagerFragmentHolder class.
                        activity.pagerDispatcher.currentPage.addCallback(
                            PagerFragment.PagerFragmentHolder::class.java,
                            PagerFutureCallback(activity, null, result)
                        )
                    }
                }
            }
            1 -> {
                val callback = receiver as Function3<Any?, Any?, Any?, Any?>
                // The element values are read only at completion, so values assigned to these refs
                // after the dispatcher was built are the ones passed on.
                val firstRef = first as Ref.ObjectRef<*>
                val secondRef = second as Ref.ObjectRef<*>
                val list = it as ArrayList<*>?
                callback.invoke(firstRef.element, secondRef.element, list)
            }
            2 -> {
                val callback = receiver as Function1<Any?, Any?>
                val viewModel = first as LiveCutVideosViewModel
                val entities = second as List<LiveVideoEntity>
                val size = it as Size
                val width = size.width
                val height = size.height
                // Every entity gets the same width and height from the Size result. Null URLs
                // become empty strings, and isOriginal is the inverse of isAIClips. An empty
                // entity list still calls back, with an empty list.
                val list = ArrayList<VideoStreamEntity>()
                for (entity in entities) {
                    list.add(
                        VideoStreamEntity(
                            entity.renderCoverUrl ?: "",
                            entity.previewCoverUrl ?: "",
                            entity.renderVideoUrl ?: "",
                            width,
                            height,
                            viewModel.source,
                            entity.id,
                            isOriginal = !entity.isAIClips
                        )
                    )
                }
                callback.invoke(list)
            }
            else -> {
                // Any code other than 0, 1 and 2 forwards all three stored values and the result
                // to PersonalService.
                PersonalService.onVideoAccountResult(
                    receiver as VideoAccountController,
                    first as ComponentTask.Callback,
                    second as ViewComponent,
                    it as Serializable?
                )
            }
        }
    }
}
