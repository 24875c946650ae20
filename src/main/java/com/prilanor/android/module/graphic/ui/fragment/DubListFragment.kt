/*
 * Shows a paged list of dubbing voices for one category and keeps its checked item in step with
 * the voice chosen elsewhere. loadData fetches a page through DubbingApi, replaces or extends the
 * adapter's items and keeps the returned sid as the cursor for the next page. On a fresh list with
 * no voice from dubbingProvider, it checks the scene's or document's voice, or the default one,
 * and reports it through dubbingSelectListener. Becoming visible re-applies the check from
 * dubbingProvider and starts the first load if the adapter is empty, and reaching the end of the
 * list asks for the next page.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.adapter.DubbingListAdapter
import com.prilanor.android.module.graphic.api.DubbingApi
import com.prilanor.android.module.graphic.databinding.FragDubListBinding
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.drag.recycler.ItemPositionCallback
import app.callback.ViewComponentKits
import app.base2.EmptyPresenterHost
import app.api.ServiceLazy
import java.util.concurrent.CancellationException

class DubListFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragDubListBinding::class.java).also { setViewProvider(it) }

    private val dubApi by ServiceLazy(DubbingApi::class.java, this)

    private val themeViewModel by activityViewModels<ThemeViewModel>()

    private val documentViewModel by activityViewModels<DocumentViewModel>()

    /**
     * The adapter reads needsPlaceholder only when it is first built, so the flag must be set
     * before the adapter or view is first used.
     */
    val dubAdapter by lazy { DubbingListAdapter(this, needsPlaceholder) }

    @JvmField
    var needsPlaceholder = false

    //声音提供器
    var dubbingProvider: (() -> MDubbing?)? = null

    /**
     * autoRate is false when the voice is checked automatically after loading, and the negation of
     * the item's isPlaying when the user taps it.
     */
    var dubbingSelectListener: ((dub: MDubbing, autoRate: Boolean) -> Unit)? = null

    /**
     * Blocks the end-of-list listener from starting a second page request while one is running.
     */
    var loading = false

    @ArgumentKey("type")
    private var module = FromModule.VIDEO

    @ArgumentKey("id")
    private var category: MCategory? = null

    //用于分页加载的参数flag
    private var sid = ""

    @ArgumentKey("position")
    private var categoryIndex = 0

    /**
     * A refresh clears the cursor so the first page is requested and the adapter's items are
     * replaced rather than extended.
     */
    fun loadData(refresh: Boolean) {
        if (refresh) {
            sid = ""
        }
        loading = true
        ComponentCoroutines.launchComponent(this) {
            // One category, matched by its literal name, is served by figureDubList instead of
            // loadDubList.
            val result: SidListResult<MDubbing> = if (category!!.name != "数字人推荐") {
                dubApi.loadDubList(
                    category!!.id, 20, sid, getFreeFlag(), getDubbingSource()
                )!!
            } else {
                // The current scene wins over the document: either gives "ipImage" when its
                // ipImageId is non-empty, else "presetIpImage"; with neither scene nor document
                // the target is empty.
                val target = documentViewModel.currentScene.value.let {
                    if (it != null) {
                        it.ipImageId.takeUnless { id -> id.isNullOrEmpty() }?.let { "ipImage" }
                            ?: "presetIpImage"
                    } else {
                        documentViewModel.documentLiveData.value?.let {
                            it.ipImageId.takeUnless { id -> id.isNullOrEmpty() }?.let { "ipImage" }
                                ?: "presetIpImage"
                        } ?: ""
                    }
                }
                dubApi.figureDubList(category!!.id, target, sid, 20)!!
            }
            sid = result.sid
            if (refresh) {
                val dubList = result.data
                // On a refresh the placeholder is inserted at index 0, which is why a local voice
                // maps to position 0 in onVisibilityChanged.
                if (needsPlaceholder) {
                    (dubList as MutableList<MDubbing>).add(
                        0, MDubbing(
                            isLocal = true
                        )
                    )
                }
                dubAdapter.resetItems(dubList)
            } else {
                dubAdapter.addAll(result.data)
            }

            // Automatic checking happens only when dubbingProvider gives no voice; the scene's
            // dubId is used before the document's, and when both are missing or empty the item
            // marked isDefault is checked.
            val previousDub = dubbingProvider?.invoke()
            if (previousDub == null) {
                val sceneDubId =
                    (documentViewModel.currentScene.value?.dubId ?: documentViewModel.documentLiveData.value?.dubId)
                dubAdapter.getItems(false).find {
                    if (sceneDubId.isNullOrEmpty()) {
                        it.isDefault
                    } else {
                        it.id == sceneDubId
                    }
                }?.let {
                    dubAdapter.checkAt(dubAdapter.indexOfItem(it))
                    dubbingSelectListener?.invoke(it, false)
                }
            }
            loading = false
        }.invokeOnCompletion {
            // The normal path clears loading itself; this clears it after an error, but not after
            // cancellation.
            if (it != null && it !is CancellationException) {
                loading = false
            }
        }
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        binding.rvDubbing.setAdapter(dubAdapter)

        binding.rvDubbing.addEndEdgeListener {
            // An empty sid after a load is taken as having no further page, so paging stops.
            if (!loading && sid.isNotEmpty()) loadData(false)
        }
        dubAdapter.itemClickListeners.add(ItemPositionCallback { item, position ->
            dubAdapter.updateCheck(position, true, false)
            dubbingSelectListener?.invoke(item, !item.isPlaying)
        })
    }

    override fun onVisibilityChanged(visible: Boolean, byUser: Boolean) {
        super.onVisibilityChanged(visible, byUser)
        if (visible) {
            //处理选中
            var hasCheck = false
            val previousDub = dubbingProvider?.invoke()
            if (previousDub != null) {
                // A non-local voice is found by id among the loaded items and stays unchecked if
                // that page has not been loaded yet.
                if (!previousDub.isLocal) {
                    val index =
                        dubAdapter.getItems(false).indexOfFirst { it.id == previousDub.id }
                    if (index >= 0) {
                        dubAdapter.checkAt(index).run {
                            hasCheck = true
                        }
                    }
                } else {
                    if (needsPlaceholder) {
                        dubAdapter.checkAt(0)
                        hasCheck = true
                    }
                }
            }
            // All items are unchecked when the provided voice has no match here, so no stale check
            // is left from another list.
            if (!hasCheck) {
                dubAdapter.uncheckAll()
            }

            //load
            if (dubAdapter.dataSize == 0) {
                loadData(true)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    private fun getDubbingSource(): String {
        // The SUBSCRIBE module asks for the "subscribeDubbing" source; every other module asks for
        // "dubbing".
        return if (module != FromModule.SUBSCRIBE) {
            "dubbing"
        } else {
            "subscribeDubbing"
        }
    }

    private fun getFreeFlag(): String {
        // Only the SUBSCRIBE module sends the "free" flag; every other module sends an empty one.
        return if (module != FromModule.SUBSCRIBE) {
            ""
        } else {
            "free"
        }
    }

}
