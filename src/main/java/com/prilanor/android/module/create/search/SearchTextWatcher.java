/*
 * Reacts to each edit of the search input. It shows or hides the clear button by text length and,
 * while the layout's content view is visible, switches into search mode. Switching means invoking
 * the supplied callback, showing the hint view, hiding the content, and focusing the input with
 * the keyboard.
 */
package com.prilanor.android.module.create.search;

import android.text.Editable;
import android.view.View;

import app.util.AndroidKits;

import com.prilanor.android.text.CountLimiter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SearchTextWatcher extends CountLimiter.EditableListener {

    public final TemplateSearchLayout searchLayout;

    public final Function0<Unit> onSearchOpen;

    public SearchTextWatcher(TemplateSearchLayout searchLayout, Function0<Unit> onSearchOpen) {
        this.searchLayout = searchLayout;
        this.onSearchOpen = onSearchOpen;
    }

    @Override
    public void afterChange(@NotNull Editable s) {
        // The button shows only when at least one character is typed; an empty field sets it to
        // GONE, so it takes no space.
        searchLayout.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // The switch runs once per entry into search: after this block hides the content view,
        // later edits fail the visibility check and skip it.
        if (searchLayout.contentView != null
                && searchLayout.contentView.getVisibility() == View.VISIBLE) {
            onSearchOpen.invoke();
            searchLayout.hintView.setVisibility(View.VISIBLE);
            if (null != searchLayout.contentView)
                searchLayout.contentView.setVisibility(View.GONE);
            searchLayout.searchInput.requestFocus();
            searchLayout.searchInput.setFocusable(true);
            AndroidKits.showKeyboardDelayed(searchLayout.getContext(), searchLayout.searchInput);
        }
    }
}
