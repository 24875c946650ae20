/*
 * Ties the fragment's title bar to the WebView. Back presses go to the WebView's history first,
 * and the option button opens the page's options.
 */
package webview.bridge;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.common.widget.CommonTitleBar;
import com.prilanor.android.webview.WebViewWrapper;

import app.webview.WebViewFragment;

public final class TitleBarController extends ComponentLifecycle {

    public final WebViewFragment page;

    public TitleBarController(@NonNull JsInterface jsInterface) {
        this.page = jsInterface.getComponent();
        // Registers with the activity's callbacks; page must be set before this line reads it.
        this.page.getTheActivity().addCallback(this, this);
        jsInterface.getComponent().binding.titleBar.setCallback(new TitleBarCallback());
    }

    public final class TitleBarCallback extends CommonTitleBar.Callback {

        @Override
        public boolean interceptBack() {
            // The wrapper's navigateBack result is returned as the intercept result.
            return ((WebViewWrapper)page.binding.webView.getOriginView()).navigateBack();
        }

        @Override
        public void onOptionClick() {
            page.options.show();
        }
    }
}
