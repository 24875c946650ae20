/*
 * Packs the words of each incoming line into chunks that span at most linesCount wrapped lines of
 * lineWidth. Its state lives in shared Ref holders, so the caller owns the running width, line
 * counter and partial sentence across calls, and must read the final unflushed sentence itself.
 */
package com.prilanor.android.module.graphic.repository

import kotlin.jvm.internal.Ref

private class FillLinesProcess(
    private val wrapper: SceneParser,
    private val currentLineWidth: Ref.FloatRef,
    private val lineWidth: Int,
    private val currentSentence: Ref.ObjectRef<String>,
    private val current: Ref.IntRef,
    private val linesCount: Int,
    private val result: MutableList<String>,
) : Function1<String, Unit> {

    override fun invoke(line: String) {
        val words = wrapper.segmentWords(line, SceneParser.sentenceEndChars)
        for (word in words) {
            val wordWidth = wrapper.measureText(word)
            // 当前行宽度没有超
            if (currentLineWidth.element + wordWidth <= lineWidth) {
                currentLineWidth.element += wordWidth
                currentSentence.element += word
            } else {
                current.element++
                if (current.element >= linesCount) {
                    // 达到行数上限，保存当前句子并重新开始
                    result += (currentSentence.element)
                    currentSentence.element = word
                    current.element = 0
                } else {
                    currentSentence.element += word
                }
                // The overflowing word begins the new line, so the width restarts at its own width
                // and not at zero.
                currentLineWidth.element = wordWidth
            }
        }
    }
}
