/*
 * Leaves the TextPaint untouched, so clickable text does not get ClickableSpan's default underline
 * and link colour.
 */
package app.text;

import android.text.TextPaint;

import org.jetbrains.annotations.NotNull;

/**
 * 无下划线点击文字
 */
public abstract class NoUnderlineClickableSpan extends BaseClickableSpan {
    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // 去除下面条
    }
}
