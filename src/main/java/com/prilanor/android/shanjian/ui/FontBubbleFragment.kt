/*
 * Shows a paged list of text bubble stickers, copies the user's pick into the shared editor view
 * model, and highlights the bubble bound to the text layer the editor targets. onSetupView starts
 * a refresh load, and reaching the list's end requests the next page using the sid cursor returned
 * by the previous page. isLoading keeps page requests from overlapping. A selection that arrives
 * before the first page is parked and replayed once the refresh fills the adapter.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import api.BubbleApi
import bubble.BubbleSource
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontBubbleBinding
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.shanjian.adapter.BubbleAdapter
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import java.util.concurrent.CancellationException
import app.callback.ViewComponentKits
import app.api.ServiceLazy

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class FontBubbleFragment : EmptyPresenterHost() {
    private val repository: BubbleApi by ServiceLazy(BubbleApi::class.java, this)

    private val viewModel: EditorViewModel by activityViewModels()
    private val viewBinding = ViewBindingLazy(FragFontBubbleBinding::class.java).also { setViewProvider(it) }

    // Selection requested before the first page arrived; applied once data is loaded.
    private var pendingTargetChange: (() -> Unit)? = null
    private var isDataLoaded: Boolean = false
    var titleProvider: () -> String = { "" }

    var layerProvider: (View?) -> Composition.Layer? = { null }
    /**
     * The three providers are set by the host; with the null default here the usage observer stops
     * at once and selects nothing.
     */
    var themeInfoProvider: () -> MThemeInfo? = { null }

    // Leading "no bubble" entry shown before the loaded stickers.
    private val none by lazy {
        MStickerInfo(
            StickType.IMG_LOCAL,
            "",
            "",
            "",
            "",
            "",
            "",
            0,
            0,
            null
        )
    }

    /**
     * Paging cursor: empty asks for the first page, and after each successful load it is replaced
     * by the sid the server returned.
     */
    private var pageSid: String = ""
    private var isLoading = false

    private val mAdapter by lazy {
        // The pick callback stores a copy made by deepCopy in viewModel.stickerInfo, or null when
        // no sticker is passed.
        BubbleAdapter(
            this,
            BubbleSource(repository),
            { stickerInfo -> viewModel.stickerInfo.value = stickerInfo?.let { deepCopy(it) } }
        )
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            pageSid = ""
        }
        isLoading = true
        launchInComponent {
            // Pages hold 20 items; a null result throws here, which invokeOnCompletion prints and
            // then clears isLoading.
            val result = repository.getBubbleList(pageSid, 20)!!
            // Every loaded item is forced to TEXT_BUBBLE, while the none entry keeps IMG_LOCAL.
            result.data.forEach { sticker -> sticker.type = StickType.TEXT_BUBBLE }
            if (isRefresh) {
                // A refresh replaces all items and puts none first, so position 0 is always the
                // no-bubble choice.
                mAdapter.resetItems(listOf(none) + result.data)
                isDataLoaded = true
                // Runs the parked selection now that the adapter holds items to match against.
                pendingTargetChange?.apply {
                    invoke()
                    isDataLoaded = true
                    pendingTargetChange = null
                }
            } else {
                mAdapter.addAll(result.data)
            }
            // Reached only on success, so after a failure the cursor is unchanged and the next
            // end-of-list event asks for the same page again.
            pageSid = result.sid
            isLoading = false
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                it.printStackTrace()
                isLoading = false
            }
        }
    }

    override fun onSetupView(contentView: View, state: Bundle?) {
        super.onSetupView(contentView, state)
        viewBinding.value.rvBubble.apply {
            setAdapter(mAdapter)
            addEndEdgeListener { if (!isLoading) loadData(false) }
            loadData(true)
        }
        viewModel.usageView.observe(this) { (usage, view) ->
            if (usage in arrayOf(
                    Usage.TITLE, Usage.CONTENT, Usage.TEXT_STICKER,
                    Usage.DATE_STICKER, Usage.LOCATION_STICKER
                )
            ) {
                // Resolves layer sourceId to an optional field's objectId, then that field, then
                // the footage text whose styleId matches it, then its stickerId; a null at any
                // earlier link selects nothing, but a missing stickerId still reaches selectById
                // as null.
                themeInfoProvider()?.let { themeInfo ->
                    val objectId = findOptionalFieldByTextObjectId(
                        themeInfo,
                        layerProvider(view)?.sourceId.orEmpty()
                    )?.objectId
                    findOptionalFieldByKey(themeInfo, objectId.orEmpty())?.let { optionalField ->
                        val stickerId = themeInfo.footage?.texts
                            ?.find { it.styleId == optionalField.objectId }
                            ?.extra?.stickerId
                        // Before the first page only the latest request survives, since each one
                        // overwrites pendingTargetChange.
                        if (isDataLoaded) {
                            mAdapter.selectById(stickerId)
                        } else {
                            pendingTargetChange = {
                                mAdapter.selectById(stickerId)
                            }
                        }
                    }
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Supplies the application context through ViewComponentKits instead of the fragment's own
        // context.
        return ViewComponentKits.getApplicationContext(this)
    }
}
