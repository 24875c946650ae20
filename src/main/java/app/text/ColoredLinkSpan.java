/*
 * Ties a fixed text, a target uri and a colour into one clickable span. buildSpannable attaches
 * this span to the whole of its own text. A click passes the uri and AppNavigator's top activity
 * to commonApi. Drawing only sets the paint colour.
 */
package app.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.main.service.CommonService;
import com.prilanor.android.module.api.CommonAPI;

import org.jetbrains.annotations.NotNull;

/**
 * 文字颜色的链接
 */
public final class ColoredLinkSpan extends NoUnderlineClickableSpan {
    public final int color;
    @NotNull
    public final String text;
    @NotNull
    public final String uri;
    /**
     * Defaults to CommonService.INSTANCE. Being transient, it is left out of Java serialization.
     */
    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    public ColoredLinkSpan(@NotNull String text, @NotNull String uri, @ColorInt int color) {
        this.text = text;
        this.uri = uri;
        this.color = color;
    }

    @NotNull
    public CharSequence buildSpannable() {
        SpannableString spannableString = new SpannableString(text);
        // The range 0..length covers all of the text, e.g. 0..4 for "Help". EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge outside the span.
        spannableString.setSpan(this, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(@NotNull View view) {
        commonApi.forwardUri(AppNavigator.getTopActivity(), uri);
    }


    /**
     * super is not called, so only the colour changes and the parent's choice of no underline
     * still holds.
     */
    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setColor(color);
    }
}
