/*
 * Keeps the editor's scene in step with typed text and delays saving. Before each change any
 * pending save is cancelled. After each change the scene is synced from the editor and a save is
 * scheduled 2000 ms later.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public final class EditDocumentTextWatcher implements TextWatcher {
    public EditDocumentTextWatcher(EditDocumentFragmentUp up) {
        
        this.fragment = up;
    }
    @Override
    public void afterTextChanged(@Nullable Editable s) {
        EditDocumentFragmentUp this_ = this.fragment;
        this_.syncSceneFromEditor();
        // The scene is synced before the save is scheduled, so the delayed save starts from the
        // latest text.
        this_.getDocumentViewModel().saveDocumentDelayed(this_, 2000L, new EditDocumentFragmentUp$saveDocumentDelay$1(this_, null));
    }
    
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        EditDocumentFragmentUp this_ = this.fragment;
        // This cancel pairs with the reschedule in afterTextChanged, so each edit begins by
        // cancelling and ends by scheduling again.
        this_.getDocumentViewModel().cancelSave();
    }
    
    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        
    }

    public final EditDocumentFragmentUp fragment;
}
