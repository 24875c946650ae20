/*
 * Reconciles RichEditText's span lists after an edit, but only when changedFlag was set. Spans
 * whose start is now -1 are detached and are collected, and detached style spans are dropped. For
 * each detached image span, the spans around the changed range are relinked, or an orphaned
 * paragraph is deleted, and the image setter is notified. When addTargetSpan is set, the linked
 * images of removed paragraphs are also deleted, and a placeholder paragraph is reinserted where
 * another span ends.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import com.prilanor.android.module.graphic.widget.edit.RichEditText.BaseImageSpan
import com.prilanor.android.module.graphic.widget.edit.RichEditText.DeletableImageSpan
import com.prilanor.android.module.graphic.widget.edit.RichEditText.ParagraphSpan
import kotlin.jvm.internal.Ref

class SpanTextWatcher(private val changedFlag: Ref.BooleanRef, private val richEditText: RichEditText) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // no-op
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val flag = changedFlag
        if (flag.element) {
            // Cleared before any edit below, so the delete and insert calls made here, which fire
            // this watcher again, do not start a second pass.
            flag.element = false
            val spanManager = richEditText.spanManager
            val deletedSpans = mutableListOf<BaseImageSpan>()
            val deletedParagraphSpans = mutableListOf<ParagraphSpan>()

            spanManager.richEditText.text?.let { editable ->
                spanManager.paragraphSpans.forEach { span ->
                    if (editable.getSpanStart(span) == -1) {
                        deletedParagraphSpans.add(span)
                    }
                }
                spanManager.baseSpans.forEach { span ->
                    if (editable.getSpanStart(span) == -1) {
                        deletedSpans.add(span)
                    }
                }

                spanManager.styleSpans.removeAll { editable.getSpanStart(it) == -1 }

                // 当无法删除段落时，将该段落重新链接到作为文本删除的图像
                val imageSpansNeedMapping = mutableListOf<BaseImageSpan>()
                val paragraphsNeedMapping = mutableListOf<ParagraphSpan>()
                val deletedImageSpans = mutableListOf<DeletableImageSpan>()
                deletedSpans.forEach { deletedSpan ->
                    // The span is gone from the text, so its neighbours are looked up around the
                    // changed range: before it at p1, after it past the p3 inserted characters.
                    val start = p1
                    // p3 is the number of inserted characters, so end is just past the new text,
                    // e.g. p1 5 and p3 2 give end 7.
                    val end = p1 + p3
                    val oldImageSpan = spanManager.findSpanEndingAt(start) as? DeletableImageSpan
                    val oldParagraphSpan = spanManager.findSpanStartingAt(end) as? ParagraphSpan
                    if (start >= 0 || end >= 0) {
                        if (oldImageSpan != null) {
                            // An image right before the change takes over the paragraph that
                            // follows it.
                            oldParagraphSpan?.linkedSpan = oldImageSpan
                        } else if (oldParagraphSpan != null) {
                            // With no image before it, the following paragraph has nothing to
                            // belong to and is deleted.
                            spanManager.deleteSpan(oldParagraphSpan)
                            spanManager.paragraphSpans.remove(oldParagraphSpan)
                            deletedSpans.remove(oldParagraphSpan)
                        }
                        spanManager.richEditText.imageSetter?.onSpanEvent(deletedSpan)
                    }
                }
                // Detached image spans leave baseSpans only after every one has been processed.
                spanManager.baseSpans.removeAll(deletedSpans)
                val layout = spanManager.richEditText
                if (layout.addTargetSpan) {
                    deletedParagraphSpans.forEach { paragraphSpan ->
                        val span = paragraphSpan.linkedSpan
                        if (span != null) {
                            val start = layout.text?.getSpanStart(span) ?: -1
                            val end = layout.text?.getSpanEnd(span) ?: -1
                            // A start below 0 means the linked image is already gone, so only the
                            // paragraph entry is dropped.
                            if (start >= 0) {
                                // delete span
                                layout.text?.delete(start, end)
                                spanManager.baseSpans.remove(span)
                                layout.imageSetter?.onSpanEvent(span)

                                val endingSpan = spanManager.findSpanEndingAt(start)
                                if (endingSpan != null) {
                                    // Two-character placeholder carrying the paragraph span, e.g.
                                    // an image removed at 10 with a span ending at 10 puts the
                                    // paragraph back over 10..12.
                                    val paragraphBuilder = SpannableString("#\n")
                                    paragraphBuilder.setSpan(
                                        paragraphSpan,
                                        0,
                                        paragraphBuilder.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    layout.text?.insert(start, paragraphBuilder)
                                    // The restored paragraph now follows, and is linked to, the
                                    // span that ends where the image was.
                                    paragraphSpan.linkedSpan = endingSpan
                                } else {
                                    // With nothing ending at that position, the paragraph is not
                                    // restored and is forgotten.
                                    spanManager.paragraphSpans.remove(paragraphSpan)
                                }
                            } else {
                                spanManager.paragraphSpans.remove(paragraphSpan)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        // no-op
    }
}
