/*
 * Runs one of two jobs on a TextViewHolder. In mode 0 it copies the StrokeTextView's metrics into
 * the shared TextWrapper instance and rebuilds the holder's text one character at a time,
 * measuring each character. It stops where the last allowed line would overflow and sets the
 * result as the text. Any other mode looks up the template field for the selected layer's source
 * id and applies its metrics to the view.
 */
package com.prilanor.android.module.graphic.widget.preview;

import com.prilanor.android.common.widget.text.StrokeTextView;
import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.entity.OptionalField;
import com.prilanor.android.module.ext.ThemeInfoKt;
import com.prilanor.android.module.graphic.repository.TextWrapper;

/**
 * mode 为 0 时按视图宽度和最大行数截断文字；
 * 其他情况按所选图层的 sourceId 查找模板文字配置并应用到视图。
 */
public final class TextFillTask implements Runnable {

    public final int mode;
    public final TextViewHolder holder;

    public TextFillTask(TextViewHolder textView, int mode) {
        this.mode = mode;
        this.holder = textView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StrokeTextView textView = (StrokeTextView) holder.view;
                textView.setEllipsize(null);

                // TextWrapper.INSTANCE is one shared object; every run overwrites its fields
                // before measureText is called on it.
                TextWrapper itemWrapper = TextWrapper.INSTANCE;
                itemWrapper.textSize = (int) textView.getTextSize();
                itemWrapper.lineHeight = textView.getLineHeight();
                itemWrapper.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingBottom(), textView.getPaddingRight());
                itemWrapper.typeface = textView.getTypeface();
                itemWrapper.maxLines = textView.getMaxLines();
                itemWrapper.viewWidth = textView.getWidth();
                itemWrapper.viewHeight = textView.getHeight();
                String text = holder.text;
                // Holds the width available for text: the view width minus the left and right
                // padding read back from the wrapper.
                int totalHeight = textView.getWidth() - itemWrapper.paddingLeft - itemWrapper.paddingRight;
                String result = "";
                int lineIndex = 0;

                int charIndex = 0;
                float lineWidth = 0.0f;
                while (charIndex < text.length()) {
                    char ch = text.charAt(charIndex);
                    charIndex++;

                    float width = itemWrapper.measureText(String.valueOf(ch));

                    // maxLines - 1 is the index of the final allowed line. When maxLines is 0 or
                    // below, no index matches and the text is never cut.
                    boolean lastLine = lineIndex == itemWrapper.maxLines - 1;

                    // On the last line, the first character that would overflow ends the loop. If
                    // maxLines is 1 and the very first character alone is too wide, that character
                    // is still kept so the result is not empty.
                    if (lastLine && lineWidth + width > totalHeight) {
                        if (lineIndex == 0 && lineWidth == 0.0f) {
                            result = String.valueOf(ch);
                        }
                        break;
                    } else {
                        boolean lineEmpty = lineWidth == 0.0f;
                        // A character wider than a whole line, met at a line start, is kept and
                        // uses up that line; the next character starts a fresh one.
                        if (lineEmpty && width > totalHeight) {
                            lineIndex++;
                            lineWidth = 0.0f;
                        } else {
                            if (lineWidth == 0.0f) {
                                lineEmpty = true;
                            } else {
                                lineEmpty = false;
                            }

                            // The character joins the line if it fits; otherwise it opens the next
                            // line with its own width. For example, with 100 available, a line at
                            // 95 and a character of 10, the new line starts at 10.
                            if (lineEmpty || lineWidth + width <= totalHeight) {
                                lineWidth = width + lineWidth;
                            } else {
                                lineIndex++;
                                lineWidth = width;
                            }
                        }
                        // Characters are appended in order with no line breaks added, so the
                        // result is always a prefix of holder.text.
                        result = result + ch;
                    }
                }
                holder.setTextContent(result);

                break;
            default:
                // If there is a themeInfo but no layer at selectedIndex, or the layer's source id
                // is null, the lookup below uses an empty id.
                String objectId = "";
                if (holder.themeInfo != null) {
                    Composition.Layer layer = holder.getLayer(holder.selectedIndex);
                    if (layer != null) {
                        objectId = layer.getSourceId();
                    }
                    if (objectId == null) {
                        objectId = "";
                    }
                }
                MThemeInfo themeInfo = holder.themeInfo;
                if (themeInfo != null) {
                    OptionalField field = ThemeInfoKt.findOptionalFieldByTextObjectId(themeInfo, objectId);
                    // When no field matches, the view is left unchanged.
                    if (field != null) {
                        holder.applyTextMetrics((StrokeTextView) holder.view, holder.themeInfo, field);
                    }
                }
                break;
        }
    }
}
