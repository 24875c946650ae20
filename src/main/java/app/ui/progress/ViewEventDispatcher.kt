/*
 * Routes a list item click to the screen that owns the list. Each public constructor pairs one
 * screen or dialog type with a private type code. onItemPositioned switches on that code, casts
 * the clicked item to the model that screen lists, and calls that screen's handler with the item
 * and its position. Code and screen are set together in the private constructor, so each code only
 * comes with its matching screen. Callers must pass items of the model type the screen expects, or
 * the cast throws a ClassCastException.
 */
package app.ui.progress

import app.drag.recycler.ItemPositionCallback
import video.isCompleted
import com.prilanor.android.app.common.dialog.DialogOptions
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.graphic.openClip
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.ui.fragment.DocumentFragment
import com.prilanor.android.module.graphic.ui.fragment.DubListFragment
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp
import com.prilanor.android.module.graphic.ui.fragment.IPConfigCallback
import com.prilanor.android.module.graphic.ui.fragment.IPListFragment
import com.prilanor.android.module.graphic.ui.fragment.MultiValueCallback
import com.prilanor.android.module.graphic.ui.fragment.VideoFragment
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import com.prilanor.android.module.live_cut.ui.LiveCutHomeFragment
import com.prilanor.android.module.pay.ui.VipCenterActivity
import com.prilanor.android.module.personal.api.entity.InvoiceRecord
import com.prilanor.android.module.personal.ui.order.InvoiceRecordActivity
import com.prilanor.android.module.personal.ui.order.MakeInvoiceResultActivity
import com.prilanor.android.shanjian.ui.TextAnimationFragment

/**
 * Holds the screen as Any plus the code that says which screen it is; the constructor is private,
 * so only the typed constructors below can build one, which keeps the code and the object in step.
 */
class ViewEventDispatcher private constructor(val type: Int, val item: Any) : ItemPositionCallback<Any> {
    /**
     * Each constructor fixes one code from the companion object; adding a screen needs a new
     * constructor, a new distinct code and a new when branch.
     */
    constructor(item: DialogOptions) : this(DIALOG_OPTIONS, item)

    constructor(item: DocumentFragment) : this(DOCUMENT_FRAGMENT, item)

    constructor(item: DubListFragment) : this(DUB_LIST_FRAGMENT, item)

    constructor(item: EditDocumentFragmentUp) : this(EDIT_DOCUMENT_FRAGMENT_UP, item)

    constructor(item: IPListFragment) : this(IP_LIST_FRAGMENT, item)

    constructor(item: VideoFragment) : this(VIDEO_FRAGMENT, item)

    constructor(item: LiveCutHomeFragment) : this(LIVE_CUT_HOME_FRAGMENT, item)

    constructor(item: VipCenterActivity) : this(VIP_CENTER_ACTIVITY, item)

    constructor(item: InvoiceRecordActivity) : this(INVOICE_RECORD_ACTIVITY, item)

    constructor(item: TextAnimationFragment) : this(TEXT_ANIMATION_FRAGMENT, item)

    @Suppress("KotlinConstantConditions")
    override fun onItemPositioned(item: Any, position: Int) {
        when (type) {
            (DIALOG_OPTIONS) -> {
                (item as DialogOptions.Option).let {
                    if (this.item is DialogOptions) {
                        val dialog = this.item as DialogOptions
                        // The options dialog is closed before the chosen option reaches the
                        // callback; callback is nullable, and when it is null a click only closes
                        // the dialog.
                        dialog.dismiss()
                        dialog.callback?.onItemPositioned(it, position)
                    }
                }
            }
            (DOCUMENT_FRAGMENT) -> {
                (item as MDocument).let {
                    if (this.item is DocumentFragment) {
                        (this.item as DocumentFragment).onDocSelectedLocation(it, position)
                    }
                }
            }
            (DUB_LIST_FRAGMENT) -> {
                (item as MDubbing).let {
                    if (this.item is DubListFragment) {
                        (this.item as DubListFragment).run {
                            dubAdapter.selectIndex(position, true, false)
                            // The listener gets the inverted playing state: a dub that is playing
                            // is reported with false, one that is not playing with true.
                            dubbingSelectListener?.invoke(item, !item.isPlaying)
                        }
                    }
                }
            }
            (EDIT_DOCUMENT_FRAGMENT_UP) -> {
                (item as Figure).let {
                    if (this.item is EditDocumentFragmentUp) {
                        (this.item as EditDocumentFragmentUp).openFigureMaterial(it, position)
                    }
                }
            }
            (IP_LIST_FRAGMENT) -> {
                (item as IPConfig).let {
                    if (this.item is IPListFragment) {
                        (this.item as IPListFragment).run {
                            // The add entry opens the editor for a new config; other entries are
                            // either edited or selected, depending on whether they are already
                            // selected.
                            if (item.isAdd) {
                                // The editor's result comes back to this fragment through
                                // MultiValueCallback.
                                IPEditorActivity.Launcher.start(this).then(MultiValueCallback(this))
                            } else {
                                // A first click on an entry selects it; a click on the entry that
                                // is already selected opens it for editing, and the position goes
                                // to IPConfigCallback so the result can be tied to that row.
                                if (adapter.isSelectedIndex(position)) {
                                    // 再次点击this 跳编辑
                                    IPEditorActivity.Launcher.startEdit(
                                        this,
                                        item,
                                        false
                                    )
                                        .then(IPConfigCallback(
                                            this,
                                            position
                                        ))
                                } else {
                                    // 设置重新选择
                                    applySelection(position)
                                    // The selection is applied in the list first, then the chosen
                                    // config is posted to the view model's selectedConfig.
                                    viewModel.selectedConfig.postValue(item)
                                }
                            }
                        }
                    }
                }
            }
            (VIDEO_FRAGMENT) -> {
                (item as MVideo).let {
                    if (this.item is VideoFragment) {
                        (this.item as VideoFragment).run {
                            // Only a completed video opens; a click on a video with any other
                            // status does nothing.
                            if (item.status == "completed") {
                                // The clip screen gets the clicked video plus only the completed
                                // videos from the adapter, so for A (completed), B (processing)
                                // and C (completed) it receives A and C; its result comes back
                                // through MultiValueCallback.
                                VideoStreamCompat
                                    .openClip(
                                        component,
                                        sid,
                                        item,
                                        adapter.getItems(false).filter { it.isCompleted }
                                    )
                                    .then(MultiValueCallback(this))
                            }
                        }
                    }
                }
            }
            (LIVE_CUT_HOME_FRAGMENT) -> {
                (item as LiveRoomEntity).let {
                    if (this.item is LiveCutHomeFragment) {
                        (this.item as LiveCutHomeFragment).run {
                            // Only the room id is passed on; the position is not used for this
                            // screen.
                            selectLiveRoom(item.id)
                        }
                    }
                }
            }
            (VIP_CENTER_ACTIVITY) -> {
                (item as MGoods).let {
                    if (this.item is VipCenterActivity) {
                        (this.item as VipCenterActivity).run {
                            onGoodsSelected(item, position)
                        }
                    }
                }
            }
            (INVOICE_RECORD_ACTIVITY) -> {
                (item as InvoiceRecord).let {
                    if (this.item is InvoiceRecordActivity) {
                        (this.item as InvoiceRecordActivity).run {
                            // Opens the invoice result screen with the record id under the key
                            // invoiceId; the second argument is passed as null.
                            dispatchActivityWithArgs(
                                MakeInvoiceResultActivity::class.java,
                                null,
                                KeyValuePair("invoiceId", item.id)
                            )
                        }
                    }
                }
            }
            (TEXT_ANIMATION_FRAGMENT) -> {
                (item as MTextAnimation).let {
                    if (this.item is TextAnimationFragment) {
                        (this.item as TextAnimationFragment).run {
                            // Only select when it is not the current layer's animation
                            if (currentLayer?.textAnimation?.sourceId != item.id) {
                                // When currentLayer or its textAnimation is null, the left side is
                                // null and differs from any non-null item.id, so the click
                                // selects.
                                selectIndex(position)
                                viewModel.selectedAnimation.postValue(item)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Type codes 0 to 9, one per constructor; they are only compared for equality, so they must
     * stay distinct but their order carries no meaning.
     */
    companion object {
        private const val DIALOG_OPTIONS = 0

        private const val DOCUMENT_FRAGMENT = 1

        private const val DUB_LIST_FRAGMENT = 2

        private const val EDIT_DOCUMENT_FRAGMENT_UP = 3

        private const val IP_LIST_FRAGMENT = 4

        private const val VIDEO_FRAGMENT = 5

        private const val LIVE_CUT_HOME_FRAGMENT = 6

        private const val VIP_CENTER_ACTIVITY = 7

        private const val INVOICE_RECORD_ACTIVITY = 8

        private const val TEXT_ANIMATION_FRAGMENT = 9
    }
}
