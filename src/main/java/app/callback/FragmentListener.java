/*
 * Lifecycle hook tied to a navigator host. When a child fragment attaches and is a view component,
 * it first injects the component's arguments and then binds the host's parameters to it. Fragments
 * of any other kind are ignored.
 */
package app.callback;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.app.core.ViewComponent;

/**
 * 监听子Fragment创建情况，用于处理Fragment参数
 */
public class FragmentListener extends ComponentLifecycle {

    public final AppNavigator host;
    public FragmentListener(AppNavigator host) {
        this.host= host;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof ViewComponent){
            ViewComponent component = (ViewComponent) fragment;
            // 注入参数
            ComponentUtils.injectArguments(component);
            // 子Fragment需绑定参数
            AppNavigator.bindParams(host, component);
        }
    }
}
