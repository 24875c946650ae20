/*
 * Clears the search layout's input field when the attached view is clicked, by setting its text to
 * an empty string.
 */
package com.prilanor.android.module.create.search;

import android.view.View;

public final class SearchClearListener implements View.OnClickListener {

    public final TemplateSearchLayout searchLayout;

    public SearchClearListener(TemplateSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }

    @Override
    public final void onClick(View v) {
        searchLayout.searchInput.setText("");
    }
}
