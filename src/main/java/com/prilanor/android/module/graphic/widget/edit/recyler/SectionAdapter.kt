/*
 * Runs a RecyclerView of editable sections: each row edits one TextElement's text in an EditText
 * and lists its child spans in a nested SpanListAdapter. Only one row can be selected at a time.
 * The selected index decides the row highlight, editor focus, which insert buttons show, and
 * whether the head and foot views outside the list are visible. Holders reach back into the
 * adapter through the SectionListener `adapter` field to report selection, span swaps and
 * removals, and to read the speed. Neighbour rows are refreshed with STATE_PAYLOAD partial binds
 * that only rerun updateControls. Each row also shows an estimated duration computed from its text
 * length, image count and video lengths at the current speed.
 */
package com.prilanor.android.module.graphic.widget.edit.recyler

import adapter.CheckAdapter
import adapter.CheckHolder
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.DialogController
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.common.widget.PostInsertRunnable
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemEditorSectionBinding
import com.prilanor.android.module.graphic.databinding.ItemMenuMoreBinding
import com.prilanor.android.module.graphic.deepCopy
import com.prilanor.android.module.graphic.other.DurationFormatter
import com.prilanor.android.module.graphic.widget.edit.Element
import com.prilanor.android.module.graphic.widget.edit.ElementHelper
import com.prilanor.android.module.graphic.widget.edit.ImageElement
import com.prilanor.android.module.graphic.widget.edit.TextElement
import com.prilanor.android.module.graphic.widget.edit.VideoElement
import com.prilanor.android.module.graphic.widget.edit.EmptySpanElement
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.Payload
import dialog.DialogCallback
import recycler.DataObserver
import util.ScreenUtils
import kotlin.math.max

/**
 * Text events pass from the focused holder to this adapter, which is the holder's textWatcher, and
 * then on to the adapter's own textWatcher. One outside listener therefore sees edits from every
 * row.
 */
class SectionAdapter(val cp: ViewComponent) : CheckAdapter<Element>(cp), TextWatcher, SectionListener {

    /**
     * Holders read this through getSpeed inside formatDuration; it only changes through setSpeed.
     */
    private var speed: VideoSpeed = VideoSpeed.MEDIUM

    init {
        // getSelectedPosition reads only the first entry of selectedItems, which matches the
        // single-choice mode set here.
        mode = CheckMode.Single
        spanLookup = SpanDefaults.DEFAULT
    }

    /**
     * Used both as the popup's height and in the vertical offset of showPopupMenu.
     */
    val popupMargin = ScreenUtils.dp2px(36)

    /**
     * Created once. Its callback is replaced on every showPopupMenu call, so confirming always
     * acts on the row whose menu was opened last.
     */
    val deleteDialog by lazy {
        CommonAlertDialog.create(context as ViewComponent, "确定删除该镜头吗")
    }

    val itemMenuMoreBinding by lazy {
        ItemMenuMoreBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Built on first use. The delete button dismisses the popup before showing the confirmation
     * dialog.
     */
    val popupWindow by lazy {
        PopupWindow(itemMenuMoreBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, popupMargin).apply {
            contentView = itemMenuMoreBinding.root
            isOutsideTouchable = true
            itemMenuMoreBinding.btnDelete.setOnClickListener {
                dismiss()
                deleteDialog.show()
            }
        }
    }

    /**
     * Copied into a holder only when that holder is created, so a value set later does not reach
     * holders that already exist.
     */
    var elementListener: ((Pair<Element, Int>, Element, Int) -> Unit)? = null

    /**
     * Called through onPositionSelected, which a row triggers after each of its text changes with
     * its current adapter position.
     */
    var positionListener: ((Int) -> Unit)? = null
    /**
     * Found in the RecyclerView's parent when the adapter is attached; updateHeadFootVisibility
     * toggles them.
     */
    private var headView: View? = null
    private var footView: View? = null

    /**
     * Set true in onStartDrag and false in onDropped; isDragging returns it whatever position is
     * asked.
     */
    private var dragging: Boolean = false

    var textWatcher: TextWatcher? = null

    /**
     * A row holder that owns a nested span list and reaches the section adapter only through the
     * nullable `adapter` and `textWatcher` fields, which are cleared when the row is recycled.
     */
    abstract class BaseSpanHolder(
        cp: ViewComponent,
        itemView: View,
    ) : CheckHolder<Element>(itemView, cp) {

        private val spanAdapter by lazy {
            SpanListAdapter(cp)
        }

        val spanList: SpanListAdapter get() = spanAdapter

        var elementListener: ((Pair<Element, Int>, Element, Int) -> Unit)? = null

        var adapter: SectionListener? = null

        var spanChangeListener: DataObserver<Element>? = null

        var textWatcher: TextWatcher? = null

        abstract fun getCaretTop(): Int

        override fun bindElement(element: Element, position: Int) {
            // The old observer is removed before a new one is added, so a holder that is bound
            // many times keeps one observer on its span list rather than stacking them.
            spanList.dataObservers.remove(spanChangeListener)
            spanChangeListener = SpanChangeListener(this, element)
            spanList.dataObservers.add(spanChangeListener!!)
        }
    }

    /**
     * Binds one TextElement: the editor text, its span list, a duration label, the more/move
     * buttons and two insert buttons. It also listens to its own editor's text and focus.
     */
    class EditSectionHolder(cp: ViewComponent, itemView: View) : BaseSpanHolder(cp, itemView),
        TextWatcher,
        View.OnFocusChangeListener {

        val binding: ItemEditorSectionBinding = ItemEditorSectionBinding.bind(itemView)

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            textWatcher?.beforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            textWatcher?.onTextChanged(s, start, before, count)
        }

        /**
         * Writes the new text into the bound TextElement, recomputes the duration label from the
         * updated model, and reports the row position so positionListener fires.
         */
        override fun afterTextChanged(s: Editable?) {
            textWatcher?.afterTextChanged(s)
            val textData = model<Element>() as? TextElement
            if (textData != null) {
                textData.text = s?.toString() ?: ""
            }
            binding.tvDuration.text = formatDuration(model())
            adapter?.onPositionSelected(absoluteAdapterPosition)
        }

        /**
         * Returns the row's top when the editor is unfocused. When focused, it returns the bottom
         * of the caret's line plus the row's top plus the parent's scrollY. Example: line bottom
         * 120, row top 300, scrollY 0 gives 420.
         */
        override fun getCaretTop(): Int {
            return if (!binding.editor.hasFocus()) {
                itemView.top
            } else {
                val line = binding.editor.layout.getLineForOffset(binding.editor.selectionStart)
                val position = binding.editor.layout.getLineBottom(line)
                val extra = position + itemView.top
                extra + ((itemView.parent as? ViewGroup)?.scrollY ?: 0)
            }
        }

        override fun bindElement(element: Element, position: Int) {
            super.bindElement(element, position)
            if (element !is TextElement) return

            binding.editor.setText(element.text)
            // Remove-then-add keeps exactly one registration of this holder as the editor's
            // watcher across rebinds.
            binding.editor.removeTextChangedListener(this)
            binding.editor.addTextChangedListener(this)
            binding.editor.onFocusChangeListener = this

            spanList.setList(element.spans())

            // Callbacks use absoluteAdapterPosition at event time instead of the bound `position`,
            // so they still target the right section after rows move.
            spanList.spanCallback = object : SpanListAdapter.SpanCallback() {
                override fun onSwap(from: Int, to: Int) {
                    adapter?.swapChildSpan(absoluteAdapterPosition, from, to)
                }

                override fun onRemove(span: Element, position: Int) {
                    adapter?.onChildSpanRemoved(absoluteAdapterPosition, span, position)
                    binding.tvDuration.text = formatDuration(model())
                }
            }

            binding.spanList.setAbsMoveEnable(false)
            binding.spanList.adapter = spanList
            binding.spanList.setHasFixedSize(true)
            binding.spanList.isNestedScrollingEnabled = true

            updateControls(position)

            binding.tvDuration.text = formatDuration(element)

            // New listeners are created on each bind, so they capture the element currently bound.
            binding.ivMore.setOnClickListener(MoreClickListener(binding, this, element))
            binding.ivMove.setOnLongClickListener(DragLongClickListener(this))

            // Top and bottom insert buttons share one listener type; they differ only in the
            // second argument, 0 for the top button and 1 for the bottom.
            binding.addPassagesTop.setOnClickListener(AddPassageListener(this, 0))
            binding.addPassagesBottom.setOnClickListener(AddPassageListener(this, 1))
        }

        /**
         * Example with row 2 selected: row 2 shows both insert buttons, row 3 shows its top one
         * and row 1 its bottom one. The gaps above and below the selection therefore each get a
         * button. With nothing selected (-1), all insert buttons are hidden.
         */
        fun updateControls(position: Int) {

            val selectedPosition = adapter?.getSelectedPosition() ?: -1

            binding.addPassagesTop.isVisible =
                selectedPosition >= 0 && (position == selectedPosition || position == selectedPosition + 1)

            binding.addPassagesBottom.isVisible =
                selectedPosition >= 0 && (position == selectedPosition || position == selectedPosition - 1)

            binding.menuBack.isSelected = position == selectedPosition
            // The more menu is hidden when the list has a single row, in line with the delete
            // guard that refuses to remove the last row.
            binding.ivMore.isVisible = bindingAdapter?.itemCount != 1

            // Editor focus follows the selection: the selected row takes focus with the caret at
            // the start, and every other row drops focus.
            if (selectedPosition == position && !binding.editor.isFocused) {
                binding.editor.requestFocus()
                binding.editor.setSelection(0)
            } else if (selectedPosition != position && binding.editor.hasFocus()) {
                binding.editor.clearFocus()
            }
        }

        /**
         * Returns the estimate as a formatted time. It takes the larger of text length divided by
         * textSpeed and the media time, where media time is imageSpeed times the image count plus
         * the video seconds. A TextElement counts its own text and its image and video children. A
         * bare ImageElement or VideoElement counts only itself.
         */
        fun formatDuration(element: Element): String {
            val speed = adapter?.getSpeed() ?: VideoSpeed.MEDIUM

            var len = 0
            var imageCount = 0
            val durations = arrayListOf<Long>()
            if (element is TextElement) {
                len += element.text.length
                (0 until element.childCount()).forEach {
                    when (val e = element.getChild(it)) {
                        is ImageElement -> {
                            imageCount++
                        }
                        is VideoElement -> {
                            // A video without a known duration adds 0 seconds.
                            durations.add(e.getDuration() ?: 0L)
                        }
                    }
                }
            } else if (element is ImageElement) {
                imageCount += 1
            } else if (element is VideoElement) {
                durations.add(element.getDuration() ?: 0L)
            }

            // These defaults, 4 characters per second and 2 seconds per image, apply to MEDIUM and
            // to any speed not listed. Faster speeds raise textSpeed and lower imageSpeed.
            var textSpeed = 4f
            var imageSpeed = 2f
            when (speed) {
                VideoSpeed.ULTRA_QUICK -> {
                    textSpeed = 16f
                    imageSpeed = 0.5f
                }
                VideoSpeed.QUICK -> {
                    textSpeed = 6f
                    imageSpeed = 1.3f
                }
                VideoSpeed.QUICKER -> {
                    textSpeed = 4.8f
                    imageSpeed = 1.6f
                }
                VideoSpeed.SLOWER -> {
                    textSpeed = 3.2f
                    imageSpeed = 2.5f
                }
                VideoSpeed.SLOW -> {
                    textSpeed = 2.4f
                    imageSpeed = 3.3f
                }
                else -> {}
            }

            var dur = imageSpeed * imageCount
            durations.forEach { dur += (it.toFloat() / 1000f) }
            // Example at MEDIUM: 40 characters, 1 image and a 3500 ms video. Text gives 10 s and
            // media gives 2 + 3.5 = 5.5 s, so 10 s is used.
            val finalDur = max(len / textSpeed, dur)
            // toInt truncates toward zero, so 9.9 s is shown as 9 s.
            return DurationFormatter.format(finalDur.toInt() * 1000L)
        }

        /**
         * After inserting into the span list, the label is recomputed from the holder's model.
         */
        fun addSpan(span: Element, position: Int) {
            spanList.add(position, span)
            binding.tvDuration.text = formatDuration(model())
        }

        /**
         * Focus gains and losses are not handled inline. A FocusRunnable is posted to the row,
         * with 0 for gain and 1 for loss.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                itemView.post(FocusRunnable(this, 0))
            } else {
                itemView.post(FocusRunnable(this, 1))
            }
        }

        /**
         * A partial bind: STATE_PAYLOAD reruns updateControls without resetting the editor text or
         * the span list, and SELECT_BACK_PAYLOAD hides selectBack. Any other payload does nothing
         * here.
         */
        override fun onPayloadBind(data: Element, position: Int, payload: Payload<*>) {
            when (payload) {
                STATE_PAYLOAD -> {
                    updateControls(position)
                }
                SELECT_BACK_PAYLOAD -> {
                    binding.selectBack.isVisible = false
                }
            }
        }
    }


    /**
     * Returns STATE_PAYLOAD for every pair of items.
     */
    override fun getChangePayload(oldItem: Element, newItem: Element): Payload<Element> {
        return STATE_PAYLOAD
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_editor_section
    }

    /**
     * The adapter links are also set again in onBindViewHolder, because onViewRecycled clears
     * them.
     */
    override fun onCreateViewHolder(itemView: View, viewType: Int): BaseSpanHolder {
        return EditSectionHolder(cp, itemView).apply {
            this@SectionAdapter.elementListener?.also {
                elementListener = it
            }
            this.adapter = this@SectionAdapter
            this.textWatcher = this@SectionAdapter
        }
    }

    override fun onBindViewHolder(
        holder: BaseSpanHolder, position: Int, payloads: MutableList<Payload<Element>>,
    ) {
        holder.adapter = this
        holder.textWatcher = this
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Unhooks the editor's watcher and focus listener and drops the adapter links, so a pooled
     * holder sends no events for the row it used to show.
     */
    override fun onViewRecycled(holder: BaseSpanHolder) {
        super.onViewRecycled(holder)
        (holder as? EditSectionHolder)?.apply {
            binding.editor.removeTextChangedListener(this)
            binding.editor.onFocusChangeListener = null
        }
        holder.adapter = null
        holder.textWatcher = null
    }

    override fun getSelectedPosition(): Int {
        // -1 when nothing is selected.
        return selectedItems().getOrNull(0) ?: -1
    }

    override fun showPopupMenu(holderView: View, model: Element, position: Int) {
        recyclerView.clearFocus()
        // The popup is lifted by half of the row height plus its own height, which centres it on
        // the row. Example: row 200 px and popup 108 px give -154. The popup's centre then sits at
        // the row's bottom minus 100, the row's middle.
        val offset = -(holderView.height + popupMargin) / 2
        popupWindow.showAsDropDown(holderView, 0, offset, Gravity.RIGHT)
        popupWindow.setOnDismissListener(PopupDismissListener(this, position))
        deleteDialog.callback = object : DialogCallback() {
            override fun onConfirm(dialog: DialogController) {
                super.onConfirm(dialog)
                // The index is looked up again from the model when confirm runs, rather than using
                // the `position` captured when the menu opened.
                val current = model
                if (itemCount <= 1) {
                    cp.showToast("删除失败")
                } else {
                    val editPos = getDataList(false).indexOf(current)
                    removeAt(editPos)

                    // Example: deleting row 2 of 5 fully rebinds the new row 2 (formerly row 3).
                    // Rows 3 and 1 get a state-only refresh.
                    if (editPos < itemCount) {
                        notifyItemChanged(editPos)
                    }
                    if (editPos + 1 < itemCount) {
                        notifyItemChanged(editPos + 1, STATE_PAYLOAD)
                    }
                    if (editPos - 1 >= 0) {
                        notifyItemChanged(editPos - 1, STATE_PAYLOAD)
                    }

                    updateHeadFootVisibility()
                }
            }
        }
    }

    /**
     * Inserts an empty TextElement holding one EmptySpanElement child and refreshes the rows on
     * either side. A PostInsertRunnable is posted to the RecyclerView so it runs on a later pass.
     */
    override fun insertSection(position: Int) {
        val newPassage = TextElement("")
        newPassage.children().add(EmptySpanElement())
        add(position, newPassage)

        if (position + 1 < itemCount) {
            notifyItemChanged(position + 1, STATE_PAYLOAD)
        }
        recyclerView.post(PostInsertRunnable(this, position))
        if (position - 1 >= 0) {
            notifyItemChanged(position - 1, STATE_PAYLOAD)
        }

        updateHeadFootVisibility()
    }

    /**
     * Refreshes the old selection with its neighbours and the new one with its neighbours,
     * skipping indexes out of range. Example: changing from 3 to 5 refreshes rows 2, 3, 4, 5 and
     * 6. A position of -1 clears the selection. Passing the current position only refreshes around
     * it.
     */
    override fun selectPosition(position: Int) {
        val items = hashSetOf<Int>()
        selectedItems().firstOrNull()?.let {
            items.add(it)
            items.add(it - 1)
            items.add(it + 1)
        }
        if (position != getSelectedPosition()) {
            if (position < 0) {
                clearSelect()
            } else {
                select(position, true, false)
            }
            items.add(position - 1)
            items.add(position + 1)
            items.add(position)
        }
        items.forEach {
            if (it in 0 until itemCount) {
                notifyItemChanged(it, STATE_PAYLOAD)
            }
        }

        updateHeadFootVisibility()
    }

    /**
     * Both indexes must fall within the section's children; otherwise the call logs and returns.
     * Only the section model's children are swapped; the nested span list is not notified here.
     */
    override fun swapChildSpan(entry: Int, from: Int, to: Int) {
        val data = getDataList(false)[entry] as Element
        if (from >= data.childCount() || from < 0 || to >= data.childCount() || to < 0) {
            Log.e("SectionAdapter", "onChildSpanSwap fail from = $from  to = $to")
            return
        }
        val fromSpan = data.children().getOrNull(from) ?: return
        val toSpan = data.children().getOrNull(to)
        data.children().set(from, toSpan)
        data.children().set(to, fromSpan)
    }

    override fun onChildSpanRemoved(entry: Int, span: Element, position: Int) {
        val entities = getDataList(false)[entry] as Element
        // Removes the first child equal to `span` from the section at `entry`.
        entities.children().remove(span)
    }

    override fun isDragging(position: Int): Boolean {
        return dragging
    }

    /**
     * Selection is cleared before dragging starts, which collapses the insert buttons and the head
     * and foot views.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder) {
        selectPosition(-1)
        dragging = true
        touchHelper.startDrag(holder)
    }

    /**
     * With `punctuation` false, returns getDataList(false) as is. With true, it works on
     * deepCopy(getDataList(true)) and strips null and placeholder children from each section.
     */
    fun getElementList(punctuation: Boolean): List<Element> {
        if (!punctuation) {
            return getDataList(false)
        }
        val paragraphs = deepCopy(getDataList(true))
        paragraphs.forEach { element ->
            val selectedSpan = arrayListOf<Element>()
            (0 until element.childCount()).forEach {
                val span = element.getChild(it)
                // The placeholder test is made on each span. Only the spans that match are dropped.
                if (span == null || ElementHelper.isPlaceholder(span)) return@forEach
                selectedSpan.add(span)
            }
            // Children are rebuilt from the kept spans in their original order.
            element.children().clear()
            selectedSpan.forEach { e ->
                element.addChild(e)
            }
        }
        return paragraphs
    }

    /**
     * The head shows only when row 0 is selected, and the foot only when the last row is selected.
     * With a single row selected, both show; with no selection, both are hidden.
     */
    fun updateHeadFootVisibility() {
        val current = getSelectedPosition()
        headView?.apply {
            visibility = if (current == 0) View.VISIBLE else View.GONE
        }
        footView?.apply {
            visibility =
                if (current == itemCount - 1 && current >= 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Assumes the RecyclerView's parent is a ViewGroup. If either id is missing there, the
        // view stays null and every later use skips it.
        val parent = recyclerView.parent as ViewGroup
        headView = parent.findViewById(R.id.add_passages_head)
        footView = parent.findViewById(R.id.add_passages_foot)

        headView?.setOnClickListener(AddPassageClickListener(this, 0))
        footView?.setOnClickListener(AddPassageClickListener(this, 1))
    }

    override fun onItemDragging(holder: RecyclerView.ViewHolder, animDuration: Float) {
        // A dragged row gets a white background and 0.8 alpha; onItemClear removes the background.
        holder.itemView.setBackgroundColor(Color.WHITE)
        holder.itemView.alpha = 0.8f
    }

    override fun onItemClear(holder: RecyclerView.ViewHolder) {
        holder.itemView.background = null

        super.onItemClear(holder)
    }

    override fun onDropped(position: Int) {
        super.onDropped(position)
        // The flag is cleared only after the base drop handling has run.
        dragging = false
    }

    /**
     * Forwards each holder's text event to the outside watcher, if one is set.
     */
    override fun afterTextChanged(s: Editable?) {
        textWatcher?.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        textWatcher?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textWatcher?.onTextChanged(s, start, before, count)
    }

    /**
     * Each text change in a row ends up here with that row's adapter position.
     */
    override fun onPositionSelected(position: Int) {
        positionListener?.invoke(position)
    }

    override fun getSpeed(): VideoSpeed {
        return speed
    }

    /** The picked speed; every row's duration is shown again at it. */
    fun setSpeed(speed: VideoSpeed) {
        this.speed = speed
        // A full rebind, so every row's tvDuration is recomputed at the new speed.
        notifyDataSetChanged()
    }

    companion object {

        /**
         * Payload markers that onPayloadBind tells apart in its `when`; each is a single shared
         * instance.
         */
        val STATE_PAYLOAD = Payload<Element>()

        val SELECT_BACK_PAYLOAD = Payload<Element>()
    }
}
