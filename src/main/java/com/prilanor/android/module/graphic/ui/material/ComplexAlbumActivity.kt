/*
 * Hosts an album picker with two source tabs, local media and network media, above a shared
 * selection panel. Picking a tab runs selectSource, which stores the choice, shows the matching
 * content fragment and hides the others. Tapping the local tab again while it is already selected
 * instead opens or closes the folder list, through showBucketFragment and rotateTabArrow. The view
 * model is registered in onPerformCreate, before onViewCreated attaches any fragment, and its
 * scanTag renames the local tab when a folder is picked. When the selector finishes with true,
 * finishSelf turns the selected album items into a list of media files as the result.
 */
package com.prilanor.android.module.graphic.ui.material

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.callback.ViewComponentKits
import app.util.AndroidKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.album.AlbumSelectorInterceptor
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.Source
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ActivityComplexAlbumBinding
import com.prilanor.android.module.graphic.databinding.ItemAlbumTabsBinding
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.ListUpdate
import com.tencent.mmkv.MMKV
import storage.getObject
import storage.putObject
import java.io.Serializable

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class ComplexAlbumActivity : LocalActivityBase() {

    @AppNavigator.ArgumentKey("id")
    private var id: String? = null
    /**
     * Given under the "type" key; when true, onViewCreated reopens the last stored tab instead of
     * the first one.
     */
    @AppNavigator.ArgumentKey("type")
    private var isSelectLast: Boolean = false
    @AppNavigator.ArgumentKey("entity")
    private var text: String? = null

    /**
     * Supplies the album, folder and selector fragments.
     */
    @AutoWired
    @Transient
    @JvmField
    var albumApi: AlbumApi = AlbumApiImpl

    private val bindingProvider = ViewBindingLazy(ActivityComplexAlbumBinding::class.java)
    val binding: ActivityComplexAlbumBinding by bindingProvider
    /**
     * The provider is handed over in the initializer, before any lifecycle callback runs, so
     * binding is usable from onViewCreated on.
     */
    init {
        setViewProvider(bindingProvider)
    }

    private val scanCateryAdapter by lazy { ScanTypeAdapter().also { it.injectComponent(this) } }
    val viewModel: AlbumViewModel by viewModels()

    /**
     * Index 0 is the local tab and index 1 the network tab; rotateTabArrow and
     * notifyItemChanged(0) rely on the local tab being first. The names are mutable, because
     * scanTag renames the local tab.
     */
    private val sources = arrayListOf(
        Source.LocalMediaFile("相机胶卷", R.drawable.ic_graphic_more_black),
        Source.NetWorkMediaFile("网络素材", R.drawable.ic_graphic_net_tips)
    )

    private val albumFragment by lazy { albumApi.createAlbumFragment() }
    private val netWordFragment by lazy { NetSourceAlbumFragment().apply { putArgument("entity", text) } }
    private val bucketFragment by lazy { albumApi.createAlbumBucketFragment() }
    private val selectorFragment by lazy { albumApi.createSelectorFragment() }
    private val tipDialog by lazy {
        CommonTipsDialog(this).apply {
            title = this@ComplexAlbumActivity.getString(R.string.materials_tips)
            message = ""
            buttonText = "知道了"
        }
    }
    /**
     * Includes bucketFragment, so every tab switch in selectSource also hides the folder list.
     */
    private val contentsFragment by lazy {
        listOf(albumFragment, netWordFragment, bucketFragment)
    }

    override fun onPerformCreate(savedInstanceState: Bundle?) {
        super.onPerformCreate(savedInstanceState)
        viewModel.register(id ?: "")
        // Installed before onViewCreated attaches any fragment, so every InternalItem selection
        // made by the fragments passes through it.
        viewModel.selector.onSelectedInterceptors[AlbumSelector.InternalItem::class.java] = AlbumSelectorInterceptor(
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy, so each use below skips the delegate lookup.
        val binding = binding

        binding.tabs.setAdapter(scanCateryAdapter)
        scanCateryAdapter.submitList(ListUpdate.SubmitList(sources))
        selectSource(
            if (!isSelectLast) sources.first()
            else {
                // Maps the stored kind onto the adapter's own entry in sources. Nothing stored, or
                // another type, falls back to the first tab.
                when(getObject(MMKV.defaultMMKV(), ABS_ALBUM_SELECT_TABS_TAG, Source::class.java)) {
                    is Source.NetWorkMediaFile -> sources[1]
                    is Source.LocalMediaFile -> sources[0]
                    else -> sources.first()
                }
            }
        )
        binding.btnBack.setOnClickListener { finish() }

        scanCateryAdapter.doOnItemClick { _, data ->
            selectSource(data)
        }

        supportFragmentManager
            .beginTransaction()
            .add(binding.layoutSelector.id, selectorFragment)
            .show(selectorFragment)
            .commit()

        // A folder picked in the folder list names the local tab and closes the list (album's
        // BranchObserver kind 9, run in place).
        viewModel.albumState.scanTag.observe(this) { name ->
            sources[0].name = if (name == "MediaScanner.allInOne") "相机胶卷" else name
            // Redraws only the renamed local tab.
            scanCateryAdapter.notifyItemChanged(0)
            // Picking a folder closes an open folder list and turns the arrow back down.
            if (bucketFragment.isVisible) {
                rotateTabArrow(false)
                showBucketFragment(false)
            }
        }
    }

    fun selectSource(source: Source) {
        // A tap on an unselected tab switches content; a tap on the selected tab only matters for
        // the local tab, where it toggles the folder list.
        if (!scanCateryAdapter.selection.isSelected(source)) {
            if (source is Source.LocalMediaFile && AndroidKits.isKeyboardShown(binding.tabs)) {
                AndroidKits.hideKeyboard(this, binding.tabs)
            }
            val isNetSource = source is Source.NetWorkMediaFile
            // The folder list belongs to the local tab, so switching to the network tab closes it
            // and turns the arrow back.
            if (isNetSource && bucketFragment.isVisible) {
                rotateTabArrow(false)
                showBucketFragment(false)
            }
            scanCateryAdapter.selection.select(source, sources.indexOf(source))

            // Stored under the same tag that onViewCreated reads back when isSelectLast is true.
            putObject(
                "$ABS_ALBUM_SELECT_TABS_TAG" to source
            )

            val contentFragment = if (isNetSource) netWordFragment else albumFragment
            // The content fragment is added on first use only. Committing now makes the isVisible
            // checks after this call see the new state.
            theFragmentManager.beginTransaction().apply {
                if (!contentFragment.isAdded) {
                    add(binding.layoutAlbum.id, contentFragment)
                }
                contentsFragment.forEach { child ->
                    if (child != contentFragment) {
                        hide(child)
                    }
                }
                show(contentFragment)
            }.commitNowAllowingStateLoss()
        } else {
            if (source is Source.LocalMediaFile) {
                // Toggles on the current state: the list is hidden, so visible is true, the arrow
                // turns up and the list shows; the next tap reverses both.
                val visible = !bucketFragment.isVisible
                rotateTabArrow(visible)
                showBucketFragment(visible)
            }
        }
    }

    fun showBucketFragment(isShow: Boolean) {
        // The folder fragment is added into layoutBucket lazily, on its first toggle, and
        // committed at once for the same isVisible checks.
        theFragmentManager.beginTransaction().apply {
            if (!bucketFragment.isAdded) {
                add(binding.layoutBucket.id, bucketFragment)
            }
            if (isShow) {
                show(bucketFragment)
            } else {
                hide(bucketFragment)
            }
        }.commitNowAllowingStateLoss()
    }

    fun rotateTabArrow(goUp: Boolean) {
        // Returns without animating when there is no layout manager or the first tab is not laid
        // out.
        val manager = binding.tabs.layoutManager ?: return
        val view = manager.findViewByPosition(0) ?: return
        val arrowBinding = ItemAlbumTabsBinding.bind(view)
        // Going up starts from 0 degrees and going down from 180, so the arrow ends at 180 or 0.
        val begin = if (goUp) 0f else 180f
        // The animator always runs 0..180; the listener applies it relative to the start angle
        val animator = ValueAnimator.ofFloat(0f, 180f)
        animator.duration = 200L
        animator.addUpdateListener(ImageRotateListener(arrowBinding, begin))
        animator.start()
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * The selector's add button finishes with true (SelectorFragment): the page's result is then
     * the picked files, local and net.
     */
    override fun finishSelf(result: Serializable?): Boolean {
        // Any result other than Boolean true is passed on unchanged.
        if (result != true) return super.finishSelf(result)
        val files = ArrayList<MediaFile>()
        // Only AlbumItem entries that have a media file are kept, in selection order. With no
        // selection, the result is an empty list.
        viewModel.selectedItems.value?.forEach { item -> (item as? AlbumItem)?.mediaFile?.let { files.add(it) } }
        return super.finishSelf(files)
    }

    companion object {
        private const val ABS_ALBUM_SELECT_TABS_TAG = "album_select_tabs_tag"
    }
}
