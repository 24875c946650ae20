/*
 * Click handler for a DocumentDialog whose action is picked by an integer code given at
 * construction. Code 0 only dismisses the dialog. Any other code stores an isShowMark flag of true
 * through MmkvObjects, forwards the dialog's component and entity id to its GraphicClipAPI if one
 * is set, and then dismisses.
 */
package ui.click;

import android.view.View;

import com.prilanor.android.module.api.graphicClip.GraphicClipAPI;
import com.prilanor.android.module.videostream.widget.DocumentDialog;

import kotlin.TuplesKt;

import app.storage2.MmkvObjects;

public final class DocumentDialogClickListener
        implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 has its own case.
     */
    public final int switching_field;
    public final DocumentDialog dialog;

    public DocumentDialogClickListener(DocumentDialog documentDialog, int n) {
        this.switching_field = n;
        this.dialog = documentDialog;
    }

    @Override
    public final void onClick(View view) {
        DocumentDialog documentDialog;
        GraphicClipAPI graphicClipAPI;
        switch (this.switching_field) {
            case 0: {
                this.dialog.dismiss();
                return;
            }
            default: {
                documentDialog = this.dialog;
                // The flag is written before forwarding, so it is stored even when the dialog has
                // no API.
                MmkvObjects.encodeObjects(TuplesKt.to("isShowMark", Boolean.TRUE));
                graphicClipAPI = documentDialog.getGraphicClip();

                // A null API skips the forwarding, but the flag is still stored and the dialog
                // still dismissed.
                if (graphicClipAPI != null) graphicClipAPI.forwardSubscribeDocument(documentDialog.component, documentDialog.getEntityId());
                // Closes only after forwarding, so the dialog's component and entity id are still
                // available.
                documentDialog.dismiss();
                return;
            }
        }

    }
}
