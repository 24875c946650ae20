/*
 * Routes a value emitted by an androidx.lifecycle LiveData-style source to one of many screens,
 * adapters or bindings, using a single Observer class. Each public constructor accepts one host
 * type and pairs it with a fixed kind number. onChanged switches on that number, casts the stored
 * target and the incoming value to the types that branch expects, and then runs the host's own
 * update. The only state is kind and target, both fixed at construction. A value whose type does
 * not match its kind fails at the cast with a ClassCastException.
 */
package com.prilanor.android.module.album

import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import com.prilanor.android.common.common.databinding.FragFontSizeBinding
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.fragment.AlbumBucketFragment
import com.prilanor.android.module.album.fragment.AlbumCategoryFragment
import com.prilanor.android.module.album.fragment.SelectorFragment
import com.prilanor.android.module.album.fragment.SelectorVisibleAction
import com.prilanor.android.module.api.album.getAlbumStyle
import com.prilanor.android.module.api.album.getSelector
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.module.api.album.entity.Source
import com.prilanor.android.module.api.album.provider.DataObserver
import com.prilanor.android.module.create.CreateFragment
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity
import com.prilanor.android.module.graphic.ui.fragment.BackgroundListFragment
import com.prilanor.android.module.graphic.ui.fragment.ThemeListFragment
import com.prilanor.android.module.graphic.ui.material.ComplexAlbumActivity
import com.prilanor.android.module.graphic.ui.material.NetProvider
import com.prilanor.android.module.live_cut.delegate.LiveCutVideoEditDelegate
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.ui.LiveCutAllVideosFragment
import com.prilanor.android.module.live_cut.ui.LiveCutVideosFragment
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.module.music.fragment.NetworkMusicCategoryFragment
import com.prilanor.android.module.music.widget.MusicUsingLayout
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.shanjian.BackgroundState
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.IPState
import com.prilanor.android.shanjian.PlaceState
import com.prilanor.android.shanjian.Promote
import com.prilanor.android.shanjian.SpeedState
import com.prilanor.android.shanjian.StickerState
import com.prilanor.android.shanjian.ThemeState
import com.prilanor.android.shanjian.adapter.ThemeAdapter
import com.prilanor.android.shanjian.ui.FontBubbleFragment
import com.prilanor.android.shanjian.ui.FontColorFragment
import com.prilanor.android.shanjian.ui.FontFamilyFragment
import com.prilanor.android.shanjian.ui.FontGravityFragment
import com.prilanor.android.shanjian.ui.FontLinesFragment
import com.prilanor.android.shanjian.ui.FontListFragment
import com.prilanor.android.shanjian.ui.FontSizeFragment
import com.prilanor.android.shanjian.ui.ThemeListRunnable
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import fontpicker.FontSelectRunnable
import app.music.state.MusicState
import app.music.state.PlayMode

/**
 * The suppression is needed because values are cast to generic types such as List<IAlbumItem>,
 * ArrayMap<String, ArrayList<MediaFile>> and Pair<Usage, View>, whose type arguments cannot be
 * checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class BranchObserver : Observer<Any> {
    /**
     * Selects the branch in onChanged. The constructors set it to a number from 0 to 25. Any kind
     * that matches none of 0 through 24 falls into the else branch, which treats target as a
     * FragFontSizeBinding.
     */
    @JvmField
    val kind: Int

    /**
     * The host object that a branch acts on. Its runtime type must match kind, because each branch
     * casts it without checking. The typed constructors below guarantee this by pairing each host
     * type with exactly one number.
     */
    @JvmField
    val target: Any

    /**
     * Private, so a kind/target pair can only be created through the typed constructors and the
     * casts in onChanged stay consistent.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun onChanged(value: Any) {
        when (kind) {
            0 ->
                with(target as AlbumPreviewActivity) {
                    // Local helper used only by the non-empty, non-single-select path. The button
                    // is enabled once the count reaches minMultiSelectNum. For example, with a
                    // minimum of 2 and one item, the button is disabled, drawn at alpha 0.5 and
                    // labelled with the count 1.
                    fun updateOperateArea(list: List<IAlbumItem>) {
                        binding.btnSelect.run {
                            val enable = list.size >= getSelector(viewModel).minMultiSelectNum
                            isEnabled = enable
                            alpha = if (enable) 1.0f else 0.5f
                            text = "添加(${list.size})"
                        }
                        // The selection state of the page currently shown is refreshed after the
                        // button, so both reflect the same list.
                        updateSelection(adapter.currentItem as IAlbumItem?)
                    }
                    val list = value as List<IAlbumItem>
                    // Checked before the empty case. With single select and the selector style
                    // hidden, a non-empty list posts CheckHelper with argument 0 and leaves the
                    // button untouched.
                    if (list.isNotEmpty() && getSelector(viewModel).maxMultiSelectNum == 1 && !getAlbumStyle(viewModel).showSelector) {
                        postVisible(CheckHelper(this, 0))
                    } else if (list.isEmpty()) {
                        // An empty list always disables the button, whatever the minimum is.
                        binding.btnSelect.run {
                            isEnabled = false
                            alpha = 0.5f
                            text = "添加(0)"
                        }
                        updateSelection(adapter.currentItem as IAlbumItem?)
                    } else {
                        updateOperateArea(list)
                    }
                }
            1 ->
                (target as AlbumBucketFragment).run {
                    // The value maps a bucket name to its files. Each bucket is shown with its
                    // first file's uri as the cover and the list size as the count, so every list
                    // must hold at least one file.
                    val list = value as ArrayMap<String, ArrayList<MediaFile>>
                    // Existing items are cleared first, so each emission replaces the bucket list
                    // instead of appending to it.
                    if (bucketAdapter.itemCount > 0) bucketAdapter.clearItems()
                    for ((key, value1) in list) bucketAdapter.addItems(
                        AlbumBucketFragment.BucketItem(
                            value1[0].uri, key, value1.size
                        )
                    )
                }

            2 -> AlbumCategoryFragment.onCategoriesLoaded(target as AlbumCategoryFragment, value as List<Nothing>)
            3 ->
                with(target as SelectorFragment) {
                    val photos = value as List<IAlbumItem>
                    // With single select and the selector layout not visible, a non-empty list
                    // posts SelectorVisibleAction with 0. The button and the selected adapter are
                    // then left unchanged.
                    if (photos.isNotEmpty() && getSelector(viewModel).maxMultiSelectNum == 1 && binding.run { layoutSelector.visibility != View.VISIBLE }) {
                        postVisible(SelectorVisibleAction(this, 0))
                    } else {
                        if (photos.isEmpty()) {
                            binding.btnSelect.run {
                                alpha = 0.5f
                                text = "添加(0)"
                            }
                            setSelectEnabled(false)
                        } else {
                            // Here setSelectEnabled receives true for any non-empty list, and
                            // enable only sets the alpha. For example, with a minimum of 3 and 2
                            // photos, the button is selectable but drawn at 0.5.
                            val enable = photos.size >= getSelector(viewModel).minMultiSelectNum
                            binding.btnSelect.run {
                                alpha = if (enable) 1.0f else 0.5f
                                text = "添加(${photos.size})"
                            }
                            setSelectEnabled(true)
                        }
                        // The selected strip is rebuilt from the whole list on every emission,
                        // wrapping each item in SelectedItem. A SelectorVisibleAction with 1 is
                        // passed alongside the list.
                        selectedAdapter.replaceAll(
                            photos.map {
                                SelectedItem(it)
                            },
                            SelectorVisibleAction(this, 1)
                        )
                    }
                }

            4 ->
                with(target as CreateFragment) {
                    val config: MConfig = value as MConfig
                    // The banner and the promote are compared independently, so one emission can
                    // refresh both. The promote is compared with Promote.HomePagePromote's config,
                    // not with anything in the emitted MConfig.
                    if (currentBanner != config.banner) {
                        refreshBanner()
                    }
                    if (currentPromote != Promote.HomePagePromote.getPromoteConfig()) {
                        refreshPromote()
                    }
                }

            5 ->
                with(target as GraphicClipActivity) {
                    val muser = value as Muser
                    updateVipIcon(muser)
                }

            6 ->
                with(target as SubscribeStyleActivity) {
                    val state = value as BottomState
                    // The layers control is hidden for every state except EditPreviewState. The
                    // control group is hidden only for the listed states. FontState is matched by
                    // type, while the other states are compared by equality.
                    if (state != EditPreviewState) {
                        binding.verticalLayersControl.isShow = false
                    }
                    binding.verticalControlGroup.visibility =
                        if (state is FontState || state == BackgroundState || state == DubbingState || state == ThemeState
                            || state == StickerState || state == SpeedState || state == IPState || state == PlaceState
                        ) View.GONE else View.VISIBLE
                }

            7 -> with(target as BackgroundListFragment) {
                val info = value as MThemeInfo
                (if (isCustomMode()) customAdapter else categoryAdapter).refreshItems()
                val ratioText = getAspectRatioText(info)
                // The category reload happens only when the aspect-ratio text changes and the
                // fragment is not in custom mode. In custom mode the new ratio is stored but
                // categories are not reset.
                if (ratioText != ratio) {
                    ratio = ratioText
                    if (!isCustomMode()) {
                        logcat.info("changeRatio: $ratio, categoryPosition=$categoryPosition")
                        resetCategory()
                        loadCategory(true)
                    }
                }
            }

            8 -> with(target as ThemeListFragment) {
                val scene = value as Scene
                val themeInfo = scene.themeInfo
                // A scene without theme info leaves the current selection as it is.
                if (themeInfo != null) {
                    selectTheme(themeInfo.themeId())
                }
            }

            9 -> with(target as ComplexAlbumActivity) {
                val name = value as String
                // Only the first bucket item is renamed. The name "MediaScanner.allInOne" is shown
                // with a fixed label instead, and any other name is shown as is.
                RecyclerListHelper.getItem(bucketAdapter, 0).name =
                    if (name == "MediaScanner.allInOne") "相机胶卷" else name
                // A non-null payload is passed, so RecyclerView treats this as a partial change of
                // item 0 rather than a full rebind.
                bucketAdapter.notifyItemChanged(0, Any())
                setBucketListVisible(false)
                // The bucket list is always hidden, but the material tab is hidden only when the
                // provider's source is local media files.
                if (bucketAdapter.provider.source is Source.LocalMediaFile) {
                    setMaterialTabVisible(false)
                }
            }

            // Forwards the Boolean to NetProvider together with the observer that was wrapped.
            10 -> NetProvider.dispatchChanged(target as DataObserver, value as Boolean)
            11 -> with(target as LiveCutVideoEditDelegate) {
                val themeInfo = value as MThemeInfo
                binding.tlVideo.updateTheme(themeInfo)
            }

            12 -> with(target as LiveCutAllVideosFragment) {
                val info = value as LiveVideoEntity
                // Every emitted entity is inserted, with no duplicate check in this branch.
                videosViewModel.insertVideo(info)
            }

            13 -> with(target as LiveCutVideosFragment) {
                val liveVideoEntity = value as LiveVideoEntity
                // New entries not made in smart mode are skipped when the list already holds them
                if (liveVideoEntity.isNewData and (liveVideoEntity.createWay != "smart")) {
                    if (adapter.getItems(false)
                            .firstOrNull { it.id == liveVideoEntity.id } != null
                    ) return
                }
                // Reached for smart-mode entries and for entries not marked new, even when the
                // list already holds the same id.
                videosViewModel.insertVideo(liveVideoEntity)
            }

            14 -> with(target as MusicModuleFragment) {
                val state = value as MusicState
                // Only a Stopped state in Ordered mode triggers the callback. Any other state or
                // mode does nothing, and the call is skipped when callback is null.
                if (state.mode == PlayMode.Ordered) {
                    when (state) {
                        is MusicState.Stopped -> {
                            callback?.invoke()
                        }
                    }
                }
            }

            15 -> (target as NetworkMusicCategoryFragment.NetworkCategoryAdapter).updateCategories(value as List<Nothing>)

            16 -> with(target as MusicUsingLayout) {
                // A Loading state shows the pause icon only when its mode matches
                // viewModel.source. Paused always shows the play icon. Stopped rebinds the info
                // only in Shuffled mode. Ready with autoPlay hides the whole layout. All other
                // states are ignored.
                when (val state = value as MusicState) {
                    is MusicState.Loading -> if (state.mode == viewModel.source) binding.ivPlayState.setImageResource(R.drawable.ic_common_pause)
                    is MusicState.Paused -> binding.ivPlayState.setImageResource(R.drawable.ic_common_play)
                    is MusicState.Stopped -> if (state.mode == PlayMode.Shuffled) bindInfo(state.info)
                    is MusicState.Ready -> {
                        if (state.autoPlay) {
                            binding.root.visibility = View.GONE
                        }
                    }
                    else -> {
                    }
                }
            }

            // Forwards the socket event to VideoStreamActivity's handler along with the activity.
            17 -> VideoStreamActivity.handleRenderResult(target as VideoStreamActivity, value as BaseSocketEvent)

            18 -> with(target as ThemeAdapter) {
                val themeId = value as String
                // Emitting the already selected id does nothing. Otherwise the loading flag is
                // cleared at the old position before selectedPosition is set to -1, because
                // reversing these steps would lose that position. After that the comparison job is
                // cancelled and the selection is cleared.
                if (themeId != selectedThemeId) {
                    setItemLoading(selectedPosition, false)
                    selectedPosition = -1
                    compareJob?.cancel()
                    selectedThemeId = ""
                    refreshItems()
                }
            }

            // The value is passed on as a Pair of Usage and View to FontBubbleFragment's handler.
            19 -> FontBubbleFragment.onTargetChange(target as FontBubbleFragment, value as Pair<Usage, View>)
            20 -> with(target as FontColorFragment) {
                val pair = value as Pair<*, *>
                val view = pair.component2() as View
                val info = themeInfoProvider.invoke()
                if (info != null) {
                    // Lookup chain: the view gives a layer sourceId, the sourceId gives an
                    // optional field's objectId, and the objectId gives the text field. A missing
                    // link falls back to an empty string, and a null field leaves the controls
                    // unchanged.
                    val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                    val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                    val field = findOptionalFieldByTextObjectId(info, objectId ?: "")
                    if (field != null) {
                        // A missing text or background pattern passes a null color to its adapter.
                        textColorAdapter.setSelectedColor(
                            field.patterns.firstOrNull { it.style == Pattern.TEXT.value }?.color
                        )
                        backgroundColorAdapter.setSelectedColor(
                            field.patterns.firstOrNull { it.style == Pattern.BACKGROUND.value }?.color
                        )
                        // When no stroke pattern exists, the width defaults to 0, so the seek bar
                        // resets to 0 and the stroke color becomes null.
                        val strokeWidth = field.patterns.firstOrNull { it.style == Pattern.STROKE.value }?.width ?: 0
                        binding.seekBarStroke.setProgress(strokeWidth.toFloat())
                        strokeColorAdapter.setSelectedColor(
                            field.patterns.firstOrNull { it.style == Pattern.STROKE.value }?.color
                        )
                    }
                }
            }

            21 -> with(target as FontFamilyFragment) {
                val pair = value as Pair<*, *>
                val view = pair.component2() as View
                val info = themeInfoProvider.invoke()
                if (info != null) {
                    val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                    val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                    val field = findOptionalFieldByTextObjectId(info, objectId ?: "")
                    if (field != null) {
                        val fontName = field.fontDesc?.fontName ?: ""
                        // Every page is visited. With no font name, each page gets a
                        // ThemeListRunnable. With a name, only pages whose typeface array contains
                        // it are selected and sent a FontSelectRunnable. Because the loop does not
                        // stop, the last matching page ends up as the current pager item.
                        pagerAdapter.pairs.forEachIndexed { index, entry ->
                            if (fontName.isNotEmpty()) {
                                // Each pager entry's value is taken as an array of TypefaceInfo.
                                val typefaces = (entry as KeyValuePair<*, *>).value as Array<*>
                                val typeface = typefaces.firstOrNull { (it as TypefaceInfo).fontName == fontName } as TypefaceInfo?
                                if (typeface != null) {
                                    binding.vpFonts.currentItem = index
                                    val item = pagerAdapter.getItem(index) as FontListFragment
                                    item.postUI(FontSelectRunnable(item, typeface))
                                }
                            } else {
                                val item = pagerAdapter.getItem(index) as FontListFragment
                                item.postUI(ThemeListRunnable(item))
                            }
                        }
                    }
                }
            }

            22 -> with(target as FontGravityFragment) {
                val pair = value as Pair<*, *>
                val view = pair.component2() as View
                val info = themeInfoProvider.invoke()
                if (info != null) {
                    val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                    val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                    val field = findOptionalFieldByTextObjectId(info, objectId ?: "")
                    if (field != null) {
                        // The tab strip is set to the field's horizontal alignment value.
                        binding.tabStripHorizontal.selectValue(field.hAlign)
                    }
                }
            }

            23 -> with(target as FontLinesFragment) {
                val pair = value as Pair<*, *>
                val usage = pair.component1() as Usage?
                val view = pair.component2() as View
                // Only the CONTENT usage is handled. Any other usage, including null, leaves the
                // seek bar unchanged.
                if (usage == Usage.CONTENT) {
                    val info = themeInfoProvider.invoke()
                    if (info != null) {
                        val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                        val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                        // Unlike the color, family and gravity branches, this looks up footage
                        // texts whose styleId equals the objectId, not the optional text field.
                        val text = info.footage?.texts?.firstOrNull { it.styleId == objectId }
                        if (text != null) {
                            // The line-count seek bar takes the text's maxLines as its progress.
                            binding.seekBarStroke.setProgress(text.maxLines.toFloat())
                        }
                    }
                }
            }

            24 -> with(target as FontSizeFragment) {
                val pair = value as Pair<*, *>
                val view = pair.component2() as View
                val info = themeInfoProvider.invoke()
                if (info != null) {
                    val sourceId = layerProvider.invoke(view)?.sourceId ?: ""
                    val objectId = findOptionalFieldByKey(info, sourceId)?.objectId
                    val text = info.footage?.texts?.firstOrNull { it.styleId == objectId }
                    if (text != null) {
                        // The text's fontSize is written as the progress of the binding's
                        // seekBarStroke.
                        binding.seekBarStroke.setProgress(text.fontSize.toFloat())
                    }
                }
            }

            else -> (target as FragFontSizeBinding).run {
                // Reached by kind 25. Here the value is a Float that is written straight into the
                // size seek bar.
                seekBarStroke.setProgress(value as Float)
            }
        }
    }

    /**
     * Each constructor fixes one kind. The numbers do not follow declaration order, for example
     * DataObserver maps to 10 between the entries for 3 and 4, so the table here and the branches
     * in onChanged must be changed together.
     */
    constructor(b1: AlbumPreviewActivity) : this(0, b1)

    constructor(b1: AlbumBucketFragment) : this(1, b1)

    constructor(b1: AlbumCategoryFragment) : this(2, b1)

    constructor(b1: SelectorFragment) : this(3, b1)

    constructor(b1: DataObserver) : this(10, b1)

    constructor(b1: CreateFragment) : this(4, b1)

    constructor(b1: GraphicClipActivity) : this(5, b1)

    constructor(b1: SubscribeStyleActivity) : this(6, b1)

    constructor(b1: BackgroundListFragment) : this(7, b1)

    constructor(b1: ThemeListFragment) : this(8, b1)

    constructor(b1: ComplexAlbumActivity) : this(9, b1)

    constructor(b1: LiveCutVideoEditDelegate) : this(11, b1)

    constructor(b1: LiveCutAllVideosFragment) : this(12, b1)

    constructor(b1: LiveCutVideosFragment) : this(13, b1)

    constructor(b1: MusicModuleFragment) : this(14, b1)

    constructor(b1: NetworkMusicCategoryFragment.NetworkCategoryAdapter) : this(15, b1)

    constructor(b1: MusicUsingLayout) : this(16, b1)

    constructor(b1: VideoStreamActivity) : this(17, b1)

    constructor(b1: ThemeAdapter) : this(18, b1)

    constructor(b1: FontBubbleFragment) : this(19, b1)

    constructor(b1: FontColorFragment) : this(20, b1)

    constructor(b1: FontFamilyFragment) : this(21, b1)

    constructor(b1: FontGravityFragment) : this(22, b1)

    constructor(b1: FontLinesFragment) : this(23, b1)

    constructor(b1: FontSizeFragment) : this(24, b1)

    /**
     * Kind 25 has no explicit branch and is handled by the else case of onChanged.
     */
    constructor(b1: FragFontSizeBinding) : this(25, b1)
}
