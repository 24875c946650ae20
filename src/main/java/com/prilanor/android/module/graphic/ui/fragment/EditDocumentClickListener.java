/*
 * Dispatches clicks in the document editor by kind. Kinds 0 and 1 reset the edit state, and kind 2
 * opens the album for the last material slot. Kind 3 and the default kind route through
 * nextClickProxy and preClickProxy, and kind 4 removes the current scene's recording. That last
 * branch edits the view model's current scene, clears the selected scene id, saves the document,
 * and then refreshes the editor's scene and record views.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.module.graphic.adapter.MaterialAdapter;
import com.prilanor.android.module.graphic.model.Caption;
import com.prilanor.android.module.graphic.model.Figure;
import com.prilanor.android.module.graphic.model.Scene;
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import kotlin.collections.CollectionsKt;

public final class EditDocumentClickListener implements android.view.View.OnClickListener {
    public EditDocumentClickListener(EditDocumentFragmentUp infoHolder, int order) {
        int i = order;
        this.kind = i;
        this.fragment = infoHolder;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
        {
            // Kinds 0 and 1 are handled the same way, and the clicked view is passed on to
            // resetEditState.
            EditDocumentFragmentUp.resetEditState(fragment, view);
            return;
        }
        case 1:
        {
            EditDocumentFragmentUp.resetEditState(fragment, view);
            return;
        }
        case 2:
        {
            EditDocumentFragmentUp this_2 = fragment;
            // The album check starts from the adapter's default figure.
            Figure figure = MaterialAdapter.DEFAULT_FIGURE;
            // getLastIndex is size minus one: for three items it gives 2, and for an empty list it
            // gives -1. The album coroutine receives that value.
            int lastIndex = CollectionsKt.getLastIndex(this_2.getMaterialAdapter().getItems(false));
            ComponentCoroutines.launchComponent(this_2, null, null, new EditDocumentFragmentUp$openAlbumAndCheck$1(this_2, figure, lastIndex, null), 3);
            return;
        }
        case 3:
        {
            EditDocumentFragmentUp this_3 = fragment;
            // the click is routed through the aspect proxy with its join point
            JoinPoint.put("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-6(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V",
                    null, new Object[]{this_3, view});
            // The join point is stored under this key just before the proxy call and removed just
            // after, so the proxy can read it only during this click.
            EditDocumentFragmentUp.nextClickProxy(this_3,
                    JoinPoint.get("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-6(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V"));
            JoinPoint.remove("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-6(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V");
            return;
        }
        case 4:
        {
            EditDocumentFragmentUp this_5 = fragment;
            // With no current scene in the editor, the click does nothing. The scene changed below
            // is read separately from the view model's currentScene, and that can be null even
            // when this one is not.
            Scene scene = this_5.getCurrentScene();
            if (scene != null) {
                DocumentViewModel documentViewModel = this_5.getDocumentViewModel();
                Scene value = documentViewModel.currentScene.getValue();
                if (value != null) {
                    String recordUrl = value.getRecordUrl();
                    // The recording is dropped only when a URL is present. With a null or empty
                    // URL the branch goes straight to the id reset and save.
                    if (recordUrl != null && recordUrl.length() != 0) {
                        // drop the recording and rebuild the text from the captions
                        StringBuilder sb = new StringBuilder();
                        // The URL becomes an empty string, so a second click sees length 0 and
                        // skips this block.
                        value.setRecordUrl("");
                        value.setRecordText(null);
                        value.setRecordDuration(0.0f);
                        Iterable<Caption> captions = value.getCaptions();
                        // With no captions the rebuilt text is empty, and the all-text is set to
                        // an empty string.
                        if (captions != null) {
                            for (Caption caption : captions) {
                                // Each caption loses its timing, and its text is joined with a
                                // trailing newline. For captions "Hi" and "Bye" the rebuilt text
                                // is "Hi\nBye\n".
                                caption.setStartMs(0L);
                                caption.setEndMs(0L);
                                sb.append(caption.getText());
                                sb.append("\n");
                            }
                        }
                        value.setAllText(sb.toString());
                    }
                    // The scene id is cleared and the document saved even when there was no
                    // recording to drop.
                    documentViewModel.sceneIdLiveData.setValue("");
                    documentViewModel.saveDocument();
                }
                // The refresh uses the editor's own scene, not the view model copy edited above,
                // and the record views are updated after it.
                EditDocumentFragmentUp.refreshScene(this_5, scene, false, false, 6);
                this_5.updateRecordViews();
            }
            return;
        }
        default:
        {
            EditDocumentFragmentUp this_ = fragment;
            JoinPoint.put("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-7(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V",
                    null, new Object[]{this_, view});
            // The same store, call, remove sequence as kind 3, under its own key, for
            // preClickProxy.
            EditDocumentFragmentUp.preClickProxy(this_,
                    JoinPoint.get("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-7(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V"));
            JoinPoint.remove("com/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp-intiView$lambda-8$lambda-7(Lcom/prilanor/android/module/graphic/ui/fragment/EditDocumentFragmentUp;Landroid/view/View;)V");
            return;
        }
        }
    }
    
    public final int kind;
    
    public final com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp fragment;
}
