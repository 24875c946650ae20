/*
 * Splits text into display lines that fit a padded width, measuring each piece with one shared
 * TextPaint. wrapText cuts the text into punctuation-ended segments with splitSegments. It breaks
 * any segment that is too wide into Jieba tokens through segmentWords and packs them greedily,
 * falling back to single characters when one token is wider than a line. The layout fields are
 * shared mutable state that measureText and wrapText read on every call, so they must be set
 * before wrapping.
 */
package com.prilanor.android.module.graphic.repository

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import jackmego.com.jieba_android.JiebaSegmenter
import java.util.regex.Pattern

class TextWrapper {

    companion object {
        @JvmField
        val nullInstance: TextWrapper? = null
        /**
         * Shared instance whose layout fields persist between callers, so each caller must set its
         * own values again before wrapping.
         */
        @JvmField
        val instance = TextWrapper()
        /**
         * Terminators for the multi-line branch of wrapText; they hold no commas or semicolons, so
         * segments cut with them run to the end of a sentence.
         */
        @JvmField
        val sentenceEndChars = charArrayOf('。', '？', '…', '?', '!', '\n')
        @JvmField
        val clauseChars = charArrayOf('，', '；','。', '？', '！', '…', ',', ';', '?', '!', '\n')
    }

    @JvmField
    var viewWidth: Int = 0
    @JvmField
    var viewHeight: Int = 0
    @JvmField
    var lineHeight: Int = 0
    @JvmField
    var textSize: Int = 0
    @JvmField
    val paint: TextPaint = TextPaint().apply {
        style = Paint.Style.FILL
    }
    @JvmField
    var paddingLeft: Int = 0
    @JvmField
    var paddingRight: Int = 0
    @JvmField
    var paddingTop: Int = 0
    @JvmField
    var paddingBottom: Int = 0
    @JvmField
    var strokeWidth:Int = 0
    /**
     * wrapText only compares this with 1: at most 1 (default -1) selects the single-width branch,
     * while above 1 the other branch derives its own limit from viewHeight and lineHeight.
     */
    @JvmField
    var maxLines: Int = -1
    @JvmField
    var typeface: Typeface? = null
    /**
     * Characters splitSegments absorbs when they directly follow an end character, so runs like
     * '！？' stay with the text before them.
     */
    @JvmField
    val joinPunctuation = charArrayOf(',', '，', '。', '？', '?', '！', '…', '；', '/','!', ';', '\n', '、', '~')

    /**
     * Walks the trimmed input and cuts after each end character together with any directly
     * following end or join characters. Example with clauseChars: "你好，世界。再见" gives "你好，", "世界。",
     * "再见", and "好！？吗" gives "好！？", "吗".
     */
    fun splitSegments(
        input: String?,
        sentenceEndChars: CharArray,
        includeEndChar: Boolean // 是否包含结尾标识符
    ): List<String> {
        val segments = mutableListOf<String>()
        if (input.isNullOrEmpty()) {
            return segments
        }
        val processedInput = input.trim() // 去除首尾多余空格
        var start = 0

        var i = 0
        while (i < processedInput.length) {
            val char = processedInput[i]
            if (sentenceEndChars.contains(char)) {
                var isEndSymbol = false
                // char is read once before this loop, so isSentenceEnd is true on every pass; each
                // pass steps i past one character and continues while the next one belongs to
                // either set.
                while (i < processedInput.length) {
                    val isSentenceEnd = sentenceEndChars.contains(char)

                    val nextCharIsSymbol = processedInput.getOrNull(i + 1)?.let {
                        sentenceEndChars.contains(it)
                    } ?: false

                    val nextCharIsPunctuation = processedInput.getOrNull(i + 1)?.let {
                        joinPunctuation.contains(it)
                    } ?: false

                    if (isSentenceEnd && includeEndChar) {
                        isEndSymbol = true
                    }

                    if (isEndSymbol) {
                        // 结尾符号及其后相连的符号一并归入当前分段
                        i++
                        if (nextCharIsPunctuation || nextCharIsSymbol) {
                            continue
                        }
                        break
                    }

                    if (isSentenceEnd && nextCharIsSymbol) {
                        // 下一个字符仍然是结尾符号，继续检查
                        i++
                        continue
                    }

                    if (!isSentenceEnd) {
                        if (nextCharIsPunctuation) {
                            i++
                            continue
                        }
                        break
                    }

                    i++
                    break
                }
                // An empty stretch between start and i adds no segment.
                if (i != start) {
                    segments.add(processedInput.substring(start, i))
                }
                start = i
            }
            i++
        }


        // Text after the last cut, or the whole input if nothing was cut, becomes the final
        // segment.
        if (start <= processedInput.lastIndex) {
            segments.add(processedInput.substring(start))
        }

        return segments
    }

    fun wrapText(text: String): List<String> {
        val lines = mutableListOf<String>()
        var lineText = ""
        // Example: viewWidth 720 with 20 padding on each side gives 680.
        val maxWidth = viewWidth - paddingLeft - paddingRight

        if (maxLines <= 1) {
            var lineWidth = 0f
            for (segment in splitSegments(text, clauseChars, true)) {
                val segmentWidth = measureText(segment)
                // A clause strictly narrower than the line becomes its own entry even if the next
                // clause would also fit; lineWidth is not changed.
                if (segmentWidth < maxWidth) {
                    lines.add(segment)
                    continue
                }
                for (word in segmentWords(segment, clauseChars)) {
                    val wordWidth = measureText(word)
                    if (lineWidth + wordWidth <= maxWidth) {
                        lineText += word
                        lineWidth += wordWidth
                    } else {
                        if (lineText.isNotEmpty()) {
                            lines.add(lineText)
                            lineText = word
                            lineWidth = wordWidth
                        } else {
                            // 处理单个单词超过一行宽度的情况
                            for (char in word) {
                                val charWidth = measureText(char.toString())
                                // On an empty line a character at least as wide as the line gets
                                // its own entry; otherwise the line breaks once the space left is
                                // smaller than the character.
                                if (lineWidth <= 0f && charWidth >= maxWidth) {
                                    lines.add(char.toString())
                                    lineWidth = 0f
                                    lineText = ""
                                } else if (maxWidth - lineWidth < charWidth) {
                                    lines.add(lineText)
                                    lineText = char.toString()
                                    lineWidth = charWidth
                                } else {
                                    lineWidth += charWidth
                                    lineText += char
                                }
                            }
                        }
                    }
                }
                // Closes the wrapped clause so the next clause starts fresh; this entry is added
                // even when the character loop left lineText empty.
                lines.add(lineText)
                lineText = ""
                lineWidth = 0f
            }

            // 添加剩余的文字到最后一行
            if (lineText.isNotEmpty()) {
                lines.add(lineText)
            }

            // Empty text yields no segments, so the result is a single empty line.
            if (lines.isEmpty()) {
                lines.add("")
            }
        } else {
            var lineText = ""
            var lineWidth = 0f
            val maxHeight = viewHeight - paddingTop - paddingBottom
            // lineHeight must be non-zero, since integer division by zero throws. Example:
            // viewHeight 300, no vertical padding, lineHeight 40 gives 7; with maxWidth 680,
            // maxRealWidth is 4760, the whole area's lines laid end to end.
            val maxLines = maxHeight / lineHeight
            val maxRealWidth = maxLines * maxWidth
            var lineCount = 0

            // Wraps a segment word by word into lines of maxWidth; once lineCount reaches maxLines
            // the area is full and the count starts again for the next one.
            val fillLines = fillLines@{ segment: String ->
                // 处理单词之间没有空格的情况
                for (word in segmentWords(segment, sentenceEndChars)) {
                    val wordWidth = measureText(word)
                    if (lineWidth + wordWidth <= maxWidth) {
                        lineText += word
                        lineWidth += wordWidth
                    } else {
                        // 将当前行添加到结果中
                        lines.add(lineText)
                        // 开始新的一行
                        lineText = word
                        lineWidth = wordWidth
                        // lineCount wraps to 0 on reaching maxLines, so it stays below maxLines
                        // and the check after the loop depends only on lineText.
                        lineCount++
                        if (lineCount >= maxLines) {
                            lineCount = 0
                        }
                    }
                }

                if (lineText.isNotEmpty() && lineCount < maxLines) {
                    lines.add(lineText)
                    lineText = ""
                }
            }

            // Each segment except possibly the last ends with a terminator, because splitSegments
            // cuts right after them.
            for (segment in splitSegments(text, sentenceEndChars, true)) {
                val segmentWidth = measureText(segment)
                // Holds the first terminator found, or null when the segment has none.
                val hasSentenceEndChar = segment.firstOrNull { it in sentenceEndChars}

                if (hasSentenceEndChar != null) {
                    // 说明这个分段中存在句尾结束符
                    // 在最大物理行内存在一整句有空间
                    if (lineWidth + segmentWidth < maxRealWidth) {
                        // Pending text and the whole sentence become one entry that may be wider
                        // than maxWidth, bounded only by maxRealWidth. Example: pending 100 plus
                        // sentence 3000 is under 4760, so both join and all counters reset.
                        lines.add(lineText+segment)
                        lineText = ""
                        lineWidth = 0f
                        lineCount = 0
                    } else {
                        // 需要跨最大物理行操作
                        // 最大物理行重新分行换行
                        fillLines(segment)
                    }
                } else {
                    // 检查新行宽度
                    if (lineWidth + segmentWidth < maxWidth) {
                        // 在物理行内有空间
                        lineText += segment
                        lineWidth += segmentWidth
                    } else {
                        // 需要跨物理行操作
                        // 物理行换行
                        fillLines(segment)
                    }
                }
            }

            // Pending text that never filled a line is added as the last entry.
            if (lineText.isNotEmpty()) {
                lines.add(lineText)
            }

            if (lines.isEmpty()) {
                lines.add("")
            }
        }


        for (line in lines) {

        }

        return lines
    }

    // 分词处理
    fun segmentWords(input: String, punctuationChars: CharArray): List<String> {
        // Logs the input and starts the timer whose cost is printed after tokenizing.
        SegmentCutter.logger().debug("process start : " + input + "}")
        SegmentCutter.logger().start()
        val words = mutableListOf<String>()
        // Uses Jieba SEARCH mode; if the singleton is null the ?. chain adds nothing and the
        // result is empty.
        JiebaSegmenter.getJiebaSegmenterSingleton()?.process(input, JiebaSegmenter.SegMode.SEARCH)
            ?.forEach {
                val word = it.word
                words.add(word)
                SegmentCutter.logger().debug("cutting : " + word)
            }
        SegmentCutter.logger().printCost("process end : cost time = ")
        // 先对词进行处理，如果是英文数字+@，则作为邮箱处理
        val mergedWords = mutableListOf<String>()
        var i = 0
        while (i < words.size) {
            val word = words[i]
            val nextWord = words.getOrNull(i + 1)

            if (nextWord == "@") {

                val str = words.getOrNull(i).orEmpty() + words.getOrNull(i + 1).orEmpty() +  words.getOrNull(i + 2).orEmpty()+  words.getOrNull(i + 3).orEmpty()+  words.getOrNull(i + 4).orEmpty()
                val pattern = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
                val matcher = pattern.matcher(str)
                if (matcher.matches()) {
                    mergedWords.add(str)
                    i += 5 // 跳过当前词、'@'符号、以及后面的单词
                    continue
                }
            }
            // '、' and '~' attach to the previous token whatever punctuationChars holds.
            if(nextWord == "、" || nextWord == "~"){
                mergedWords.add(word +  nextWord)
                i += 2
                continue
            }
            // 特殊处理连接在一起的标点
            val nextIsPunctuation = nextWord?.let { p ->
                p.length == 1 && punctuationChars.contains(p[0])
            } ?: false
            // Only one following punctuation token is absorbed; a second stays separate. Example
            // with clauseChars: "好", "，", "吗" gives "好，", "吗".
            if (nextIsPunctuation) {
                mergedWords.add(word + nextWord)
                i += 2 // 跳过当前词和符号
            } else {
                mergedWords.add(word)
                i++
            }
        }
        return mergedWords
    }

    /**
     * Applies the current textSize, strokeWidth and typeface (Typeface.DEFAULT when null) to the
     * shared paint before each measurement, so field changes affect the next call.
     */
    fun measureText(text: String): Float {
        paint.textSize = textSize.toFloat()
        paint.strokeWidth = strokeWidth.toFloat()
        paint.typeface = typeface ?: Typeface.DEFAULT
        return paint.measureText(text)
    }

    /**
     * Arguments run left, top, bottom, right, not the left, top, right, bottom order of
     * View.setPadding; returns this for chaining.
     */
    fun setPadding(left: Int, top: Int, bottom: Int, right: Int): TextWrapper {
        paddingLeft = left
        paddingTop = top
        paddingBottom = bottom
        paddingRight = right
        return this
    }

}
