/*
 * Keeps the text editor's state as observable fields in one ViewModel, so panels that post values
 * and the preview that observes them share the same instances across configuration changes. Every
 * field except usageView is a ResettableLiveData.
 */
package com.prilanor.android.shanjian.viewmodle;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lifecycle.ResettableLiveData;

import com.prilanor.android.module.entity.MStickerInfo;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.module.ext.Align;
import com.prilanor.android.module.ext.Usage;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class EditorViewModel extends ViewModel {

    /**
     * Pairs a Usage with the View it applies to. As a plain MutableLiveData it keeps its last
     * value and hands it to each new observer, with no reset.
     */
    @NotNull
    public final MutableLiveData<Pair<Usage, View>> usageView = new MutableLiveData<>();
    @NotNull
    public final ResettableLiveData<TypefaceInfo> typefaceInfo = new ResettableLiveData<>(false, false, 3);
    /**
     * Text, background, shadow and stroke colors are each a separate Integer stream, so changing
     * one color does not re-emit the others.
     */
    @NotNull
    public final ResettableLiveData<Integer> textColor = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Integer> backgroundColor = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Integer> shadowColor = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Integer> strokeColor = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> text = new ResettableLiveData<>(false, false, 3);
    /**
     * Bold and italic are independent Boolean flags. The font is carried both as typefaceInfo and
     * as the separate fontName and fontPath Strings.
     */
    @NotNull
    public final ResettableLiveData<Boolean> boldEnabled = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> fontName = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> fontPath = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Boolean> italicEnabled = new ResettableLiveData<>(false, false, 3);
    /**
     * fontSize and alpha are plain Integers, and alignment uses the Align type, so any range check
     * happens where the values are posted or read.
     */
    @NotNull
    public final ResettableLiveData<Integer> fontSize = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Integer> alpha = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Align> alignment = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> label = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> hint = new ResettableLiveData<>(false, false, 3);

    /**
     * Unlike every other ResettableLiveData here, stickerInfo is built with the arguments (false,
     * true, 1) instead of (false, false, 3).
     */
    @NotNull
    public final ResettableLiveData<MStickerInfo> stickerInfo = new ResettableLiveData<>(false, true, 1);
    @NotNull
    public final ResettableLiveData<Float> scale = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> caption = new ResettableLiveData<>(false, false, 3);
    /** The line-count bar of the font panel: while dragging, then on release. */
    @NotNull
    public final ResettableLiveData<Integer> lineSpacingChanging = new ResettableLiveData<>(false, false, 3);
    /**
     * Keeping the released value apart from the dragging value lets an observer act only once per
     * gesture instead of on every intermediate step.
     */
    @NotNull
    public final ResettableLiveData<Integer> lineSpacingChanged = new ResettableLiveData<>(false, false, 3);

    /*
     * What the graphic editor (AbsEditPreviewActivity) observes on this model besides the fields above; nothing of the
     * panels that stand posts them yet. A refresh request, a style reset, the picked font style id, the keyboard's
     * state, and per-style edits as (style id, spacing), (alpha, color, style id), (style id, IP image id).
     */
    @NotNull
    public final ResettableLiveData<Boolean> themeRefresh = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Boolean> styleReset = new ResettableLiveData<>(false, false, 3);
    /**
     * event is a bare Boolean, so observers learn only that something happened, with no payload.
     */
    @NotNull
    public final ResettableLiveData<Boolean> event = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<String> fontStyle = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Boolean> hideKeyboardEvent = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Boolean> keyboardVisible = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Pair<String, Float>> letterSpacing = new ResettableLiveData<>(false, false, 3);
    /**
     * shadow's Triple type is written with its full package name because only Pair is imported.
     */
    @NotNull
    public final ResettableLiveData<kotlin.Triple<Integer, Integer, String>> shadow = new ResettableLiveData<>(false, false, 3);
    @NotNull
    public final ResettableLiveData<Pair<String, String>> ipImage = new ResettableLiveData<>(false, false, 3);
}
