package app.mvp;

import com.prilanor.android.app.core.ViewComponent;

/**
 * The view side of a presenter: the component it lives in, and a toast for short messages.
 */
public interface MvpView {

    ViewComponent getComponent();

    void showToast(String message);
}
