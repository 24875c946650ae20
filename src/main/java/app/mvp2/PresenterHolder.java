/*
 * Creates and wires a presenter for an MVP view by reflecting on the view's generic type
 * arguments. attach picks the first argument class that implements IPresenter, builds it through
 * its no-argument constructor, then calls createModel before attachView; detach later calls
 * detachView on that same instance.
 */
package app.mvp2;

import app.mvp.CommonUtils;
import app.mvp.MvpView;

import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

public class PresenterHolder<P extends IPresenter<?, ?>> {
    public P presenter;

    public static final Logcat logger = new Logcat(PresenterHolder.class.getSimpleName(), null);

    /**
     * If no generic argument implements IPresenter, the holder is returned unchanged. If
     * reflection fails, the error is logged and presenter keeps its earlier value, which may be
     * null.
     */
    public PresenterHolder<P> attach(MvpView view) {
        Class<?>[] classes = CommonUtils.getGenericClasses(view);
        if (classes == null || classes.length < 1) {
            return this;
        }

        Class<?> target = null;
        for (Class<?> clazz : classes) {
            if (clazz == null) continue;
            if (IPresenter.class.isAssignableFrom(clazz)) {
                target = clazz;
                break;
            }
        }

        if (target == null) return this;

        try {
            // Class.newInstance needs an accessible no-argument constructor; the cast to P is
            // unchecked.
            presenter = (P) target.newInstance();
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }
        if (presenter != null) presenter.createModel();
        if (presenter != null) presenter.attachView(view);
        return this;
    }

    public void detach() {
        if (presenter != null) presenter.detachView();
    }
}
