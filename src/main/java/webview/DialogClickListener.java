/*
 * Click handler for a DialogWebOptions dialog. Action 0 dismisses the dialog and then calls
 * applyOptions on its callback, which must be a WebViewFragment.WebOptionsCallback or the cast
 * throws. Any other action only dismisses.
 */
package webview;

import android.view.View;

import app.webview.WebViewFragment;

import com.prilanor.android.module.webview.widget.DialogWebOptions;

public final class DialogClickListener implements View.OnClickListener {
    public final DialogWebOptions options;
    public final int action;

    @Override
    public final void onClick(View view) {
        DialogWebOptions token;
        switch (action) {
            case 0:
                this.options.dismiss();
                token = this.options;
                ((WebViewFragment.WebOptionsCallback) token.callback).applyOptions();
                return;
            default:
                this.options.dismiss();
        }
    }

    public DialogClickListener(DialogWebOptions options, int action) {
        this.action = action;
        this.options = options;
    }
}
