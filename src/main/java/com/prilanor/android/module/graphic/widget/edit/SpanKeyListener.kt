/*
 * Handles the Delete key for a RichEditText. If an image span ends at the cursor, the key is
 * consumed: style spans starting at the cursor are dropped, the paragraph ending there is deleted,
 * and the cursor is moved to the end of the section at that position. Otherwise it records in the
 * shared refs that Delete went down and whether there is text before the cursor. Any other key or
 * action clears keyDownFlag. It returns true only when it consumes the key.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.view.KeyEvent
import android.view.View
import com.prilanor.android.module.graphic.widget.edit.RichEditText.ParagraphSpan
import kotlin.jvm.internal.Ref

class SpanKeyListener(
    private val editText: RichEditText,
    private val keyDownFlag: Ref.BooleanRef,
    private val hadSelection: Ref.BooleanRef
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        with(editText) {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                val spanManager = spanManager
                val start = selectionStart
                val imageSpan = spanManager.findSpanEndingAt(start)

                // 末尾段落未关联图片且光标前有图片时，拦截删除键
                val trailingSection = spanManager.findTrailingSection()
                // When the span starting just after the cursor is the trailing section, and that
                // section has no linked image while an image ends at the cursor, the key is
                // swallowed and nothing is changed.
                if (spanManager.findSpanStartingAt(start + 1) == trailingSection) {
                    if (trailingSection?.linkedSpan == null && imageSpan != null) {
                        return true
                    }
                }
                if (imageSpan != null) {
                    // span是否作为样式应用于文本范围
                    val isStyleSpan =
                        spanManager.styleSpans.any { spanManager.richEditText.text?.getSpanStart(it) == start }
                    // Style cleanup runs only when the span before the cursor is a ParagraphSpan
                    // that also has a style span starting at the cursor.
                    if (isStyleSpan && imageSpan is ParagraphSpan) {
                        spanManager.styleSpans.removeAll { spanManager.richEditText.text?.getSpanStart(it) == start }
                        val paragraph = spanManager.paragraphSpans.find {
                            spanManager.richEditText.text?.getSpanEnd(it) == start
                        }
                        paragraph?.let {
                            // Removes text from the paragraph's start through one character past
                            // the cursor, clamped to the text length, then unlinks the paragraph
                            // and forgets it.
                            spanManager.richEditText.text?.getSpanStart(it)?.takeIf { start -> start >= 0 }?.let { pos ->
                                spanManager.richEditText.text?.let { editable -> editable.delete(pos, minOf(start + 1, editable.length)) }
                                paragraph.linkedSpan = null
                                spanManager.paragraphSpans.remove(paragraph)
                            }
                        }
                    }

                    val span = spanManager.findSectionAt(start)
                    if (span != null) {
                        val pos = spanManager.richEditText.text?.getSpanEnd(span)
                        // The cursor moves only when the section's end lies inside the text,
                        // strictly before its length.
                        pos?.takeIf {
                            it >= 0 && it < (spanManager.richEditText.text?.length ?: 0)
                        }?.let(spanManager::moveCursor)
                    }
                    // Any image before the cursor consumes the key, so the EditText never deletes
                    // the image itself.
                    return true
                }
                keyDownFlag.element = true
                val text = text
                // hadSelection is only ever set here, never cleared, when text is non-empty and
                // the cursor is not at position 0.
                if (!text.isNullOrEmpty() && selectionStart != 0) {
                    hadSelection.element = true
                }
            } else {
                keyDownFlag.element = false
            }
        }
        return false
    }

}
