package app.mvp;

import com.prilanor.android.app.mvp.base.AbPresenter;
import com.prilanor.android.data.DataKits;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards the presenter's view calls to the attached view; once the view is gone the calls do
 * nothing and return the type's default value.
 */
public final class ViewProxyHandler implements InvocationHandler {
    public final AbPresenter<?, ?> presenter;

    public ViewProxyHandler(AbPresenter<?, ?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object view = null != presenter.viewRef ? presenter.viewRef.get() : null;
        if (null == view) {
            return method.getReturnType().isPrimitive() ? DataKits.defaultValue(method.getReturnType()) : null;
        }
        try {
            return method.invoke(view, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
