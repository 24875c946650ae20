/*
 * Runnable for layout commands that carry an int from JavaScript. Mode 0 shows or hides the title
 * bar and updates the activity's status bar padding to match. Any other mode stops or allows the
 * WebView's parent from intercepting touches. A value of exactly 1 means true; all other values
 * mean false.
 */
package webview.bridge;

import android.view.View;

import com.prilanor.android.webview.WebViewWrapper;

public final class JsLayoutTask implements Runnable {

    public final int mode;
    public final JsInterface owner;
    public final int value;

    public JsLayoutTask(JsInterface jsInterface, int value, int mode) {
        this.mode = mode;
        this.owner = jsInterface;
        this.value = value;
    }

    @Override
    public final void run() {

        boolean visible;
        switch (this.mode) {
            default:
                ((WebViewWrapper) this.owner.wrapperRef.get()).getParent()
                        .requestDisallowInterceptTouchEvent(this.value == 1);
                break;
            case 0:
                JsInterface jsInterface = this.owner;
                visible = this.value == 1;
                TitleBarController controller = jsInterface.titleBarController;
                controller.page.getTheActivity().updateStatusBarPadding(visible);
                controller.page.binding.titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
