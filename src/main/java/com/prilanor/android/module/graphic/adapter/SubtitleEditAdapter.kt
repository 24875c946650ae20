/*
 * Shows subtitle captions as editable rows. Each row has a minutes:seconds start time and an
 * editor whose text is written back into its caption on every change, after which onEditFinished
 * fires. Each holder is its own TextWatcher and focus listener. The adapter registers the holder
 * on bind and on window attach, and removes it on detach. resetHolder clears all listeners and
 * callbacks at the start of each bind, so the previous caption's callback is gone before new text
 * is set.
 */
package com.prilanor.android.module.graphic.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.TimeFormatter
import com.prilanor.android.module.graphic.databinding.ItemEdgeEditBinding
import com.prilanor.android.module.graphic.model.Caption
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

class SubtitleEditAdapter : RecyclerListAdapter<Caption, SubtitleEditAdapter.SubtitleEditHolder>() {

    /**
     * 字幕内容编辑完成事件
     */
    var onEditFinished: (() -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Lets the pool keep up to 9 recycled holders of view type 0.
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 9)
        recyclerView.setHasFixedSize(true)
    }

    override fun areItemsSame(oldItem: Caption, newItem: Caption): Boolean {
        // Items count as the same whenever they are equal, so two equal captions are treated as
        // one item.
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubtitleEditHolder(ItemEdgeEditBinding.inflate(inflater(parent), parent, false))
    }

    /**
     * Listeners are detached when a row leaves the window and restored when it returns; a
     * recycled editor is reset in bindItem, so it cannot write into an earlier caption.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as SubtitleEditHolder
        super.onViewDetachedFromWindow(holder)
        holder.binding.editor.clearFocus()
        holder.binding.editor.removeTextChangedListener(holder)
        holder.binding.editor.onFocusChangeListener = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as SubtitleEditHolder
        super.onViewAttachedToWindow(holder)
        // Removing first prevents double registration when the holder already has the watcher from
        // bindItem. A duplicate would make each edit run the callback twice.
        holder.binding.editor.removeTextChangedListener(holder)
        holder.binding.editor.addTextChangedListener(holder)
        holder.binding.editor.onFocusChangeListener = holder
    }

    override fun bindItem(holder: SubtitleEditHolder, item: Caption) {

        val binding = holder.binding

        // Must run before setText. Otherwise the old watcher would fire with the previous
        // caption's callback and copy this caption's text into the earlier caption.
        resetHolder(holder)
        // The start time is truncated to whole seconds; for example, 75900 ms becomes 75 seconds
        // before formatting.
        binding.tvEdge.text = TimeFormatter.formatMinutesSeconds(item.startMs.toInt() / 1000, ":")
        // Uses text when it is non-empty; otherwise it joins every entry of texts with no
        // separator. If both are null, the editor is set to an empty string.
        binding.editor.setText(
            if (!item.text.isNullOrEmpty()) {
                item.text
            } else {
                StringBuilder().apply {
                    item.texts?.forEach {
                        append(it)
                    }
                }.toString()
            }
        )

        holder.run {
            binding.editor.addTextChangedListener(this)
            binding.editor.onFocusChangeListener = this
            // The callback captures this bind's item, so edits update only the caption currently
            // shown in the row.
            textChangedCallback = {
                item.text = binding.editor.text.toString()
                this@SubtitleEditAdapter.onEditFinished?.invoke()
            }
        }
    }

    private fun resetHolder(holder: SubtitleEditHolder) {
        holder.binding.editor.clearFocus()
        holder.binding.editor.removeTextChangedListener(holder)
        holder.binding.editor.onFocusChangeListener = null
        // Clears any input filters, so none carry over from an earlier bind.
        holder.binding.editor.filters = arrayOf()
        holder.textChangedCallback = null
        holder.focusChangeCallback = null
    }

    class SubtitleEditHolder(val binding: ItemEdgeEditBinding) :
        RecyclerView.ViewHolder(binding.root), TextWatcher, View.OnFocusChangeListener {

        var textChangedCallback: (() -> Unit)? = null

        var focusChangeCallback: ((Boolean) -> Unit)? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Runs after every text change, including the programmatic setText in bindItem if a
         * callback is already set at that moment.
         */
        override fun afterTextChanged(s: Editable?) {
            textChangedCallback?.invoke()
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            focusChangeCallback?.invoke(hasFocus)
        }
    }
}
