/*
 * Shows one background tab as a grid: a fixed colour palette, or image backgrounds fetched page by
 * page from ClipApi for the current aspect ratio. onSetupView reads the "id" and "position"
 * arguments, picks the adapter and grid, then listens to theme changes and to background events.
 * The adapters' callbacks send a BackgroundSpec tagged with backgroundId through ThemeViewModel,
 * and an event with another tag clears this tab's checks. The selection comes from the host-set
 * providers after each image load, on setup for colours and whenever the fragment becomes visible.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.ServiceLazy
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MBackgroundColor
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.module.graphic.adapter.BackgroundColorAdapter
import com.prilanor.android.module.graphic.adapter.ImageBgAdapter
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.FragBackgroundListBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.ColorPalette
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import java.util.concurrent.CancellationException
import app.sticker.BackgroundSpec

class BackgroundListFragment : EmptyPresenterHost() {
    companion object {
        // Tab position that shows the solid colour list
        const val DEFAULT_MODE = 0
    }

    private val binding by ViewBindingLazy(FragBackgroundListBinding::class.java).also { setViewProvider(it) }

    /**
     * True from the start of an image request until its result is applied or it fails; the scroll
     * listener skips loading while it is set.
     */
    private var loading = false

    private val themeViewModel: ThemeViewModel by activityViewModels()
    private val documentViewModel: DocumentViewModel by activityViewModels()

    private val backgroundApi by ServiceLazy(ClipApi::class.java, this)

    private var tabType = DEFAULT_MODE

    /**
     * Set in onSetupView; the adapter callbacks and the event filter read it, so they must not run
     * before setup.
     */
    private lateinit var backgroundId: String

    /**
     * Set by the host; onVisibilityChanged checks the image id before the colour, so a non-null id
     * wins.
     */
    var selectedIdProvider: (() -> String?)? = null
    var selectedColorProvider: (() -> Int?)? = null


    private val colorBgAdapter by lazy {
        BackgroundColorAdapter(this) {
            themeViewModel.sendBackgroundEvent(BackgroundSpec.ColorBackground(backgroundId, it))
        }
    }
    private val imageBgAdapter by lazy {
        ImageBgAdapter(this, {
            themeViewModel.sendBackgroundEvent(BackgroundSpec.ImageBackground(backgroundId, it))
        }) { ratio }
    }

    /**
     * Sent with every image query and used for the span count; "9and16" is also the fallback when
     * the theme gives no ratio.
     */
    private var ratio = "9and16"
    /**
     * Paging cursor from the last response: empty before a refresh asks for the first page, and
     * empty after a load means no more pages.
     */
    private var sid = ""

    private fun selectColorItem(color: Int) {
        // The cast relies on the colour adapter holding only MBackgroundColor items, as
        // onSetupView fills it; a colour not in the palette clears every check instead.
        val position =
            colorBgAdapter.getItems(false).indexOfFirst { (it as MBackgroundColor).color == color }
        when {
            position >= 0 -> colorBgAdapter.checkAt(position)
            else -> colorBgAdapter.uncheckAll()
        }
    }

    private fun selectImageById(id: String) {
        val position = imageBgAdapter.getItems(false).indexOfFirst { it.id == id }
        when {
            position >= 0 -> imageBgAdapter.checkAt(position)
            else -> imageBgAdapter.uncheckAll()
        }
    }

    override fun onSetupView(root: View, savedInstanceState: Bundle?) {
        super.onSetupView(root, savedInstanceState)
        backgroundId = getArgument("id", "")
        tabType = getArgument("position", DEFAULT_MODE)
        // Read before setupGrid because the span count depends on it.
        ratio = documentViewModel.getThemeInfo()?.getAspectRatioText() ?: "9and16"

        binding.rvImg.apply {
            setupGrid()
            if (isColorMode()) {
                adapter = colorBgAdapter
                colorBgAdapter.resetItems(ColorPalette.palette.map { MBackgroundColor(it) })
                // Runs after resetItems so the search finds the palette item.
                selectedColorProvider?.invoke()?.let { selectColorItem(it) }
            } else {
                adapter = imageBgAdapter
                loadImgBackground(true)
                addStartEdgeListener {
                    // An empty sid is the last page; no second load while one runs.
                    if (!loading && sid.isNotEmpty()) loadImgBackground(false)
                }
            }
        }

        // A template change redraws the checks; a new aspect ratio reloads the images (the colours keep).
        themeViewModel.themeInfoChannel.observeWithLifecycle(component, Observer { info ->
            binding.rvImg.adapter?.notifyDataSetChanged()
            // For example, moving from "9and16" to another ratio switches the image grid from 5 to
            // 3 columns and reloads page one; the colour tab only redraws.
            val ratioText = info.getAspectRatioText()
            if (ratioText != ratio) {
                ratio = ratioText
                if (!isColorMode()) {
                    setupGrid()
                    loadImgBackground(true)
                }
            }
        })

        ComponentCoroutines.launchComponent(this) {
            themeViewModel.backgroundEventFlow.collect {
                // Events from this tab keep its check; events from any other tab clear it.
                if (it.tag != backgroundId) {
                    if (isColorMode()) {
                        colorBgAdapter.uncheckAll()
                    } else {
                        imageBgAdapter.uncheckAll()
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean, animate: Boolean) {
        super.onVisibilityChanged(visible, animate)
        if (visible) {
            val id = selectedIdProvider?.invoke()
            val color = selectedColorProvider?.invoke()
            // With both values present the id wins: the colour tab clears its checks and the image
            // tab selects by id.
            when {
                id != null -> {
                    if (isColorMode()) {
                        colorBgAdapter.uncheckAll()
                    } else {
                        selectImageById(id)
                    }
                }
                color != null -> {
                    if (isColorMode()) {
                        selectColorItem(color)
                    } else {
                        imageBgAdapter.uncheckAll()
                    }
                }
            }
        }
    }

    private fun isColorMode() = tabType == DEFAULT_MODE

    private fun loadImgBackground(refresh: Boolean) {
        if (refresh) {
            sid = ""
        }
        loading = true
        ComponentCoroutines.launchComponent(this) {
            // Asks for 15 items per page; a null result throws here, so the coroutine ends with a
            // failure that the completion handler below sees.
            val result = backgroundApi.queryBackground(backgroundId, ratio, 15, sid)!!
            sid = result.sid
            if (refresh) {
                imageBgAdapter.resetItems(result.data)
            } else {
                imageBgAdapter.addAll(result.data)
            }
            // Items were just replaced or appended, so the check is applied again by id.
            selectedIdProvider?.invoke()?.let { selectImageById(it) }
            loading = false
        }.invokeOnCompletion {
            // A failed request must not leave the list stuck in the loading state
            if (it != null && it !is CancellationException) {
                loading = false
            }
        }
    }

    private fun setupGrid() {
        // Colour tab uses 6 columns, "9and16" images 5, any other ratio 3.
        val spanCount = when {
            isColorMode() -> {
                6
            }
            ratio == "9and16" -> {
                5
            }
            else -> {
                3
            }
        }
        binding.rvImg.apply {
            layoutManager = GridLayoutManagerCompat(context, spanCount, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        binding.rvImg.spanCount = spanCount
        binding.rvImg.updateLayoutManager()
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
