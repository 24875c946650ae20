/*
 * StateCallback that first runs the base dialog failure handling, then opens the app store entry
 * for the component's own package name, passing an empty string as the last argument.
 */
package route;

import androidx.annotation.NonNull;

import app.ui.progress.StateCallback;
import app.util.ActivityLauncher;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;

public class ComponentLifecycleHook extends StateCallback {

    public final ViewComponent component;

    public ComponentLifecycleHook(ViewComponent component) {
        this.component = component;
    }

    @Override
    public void onFailure(@NonNull BaseDialog dialog) {
        super.onFailure(dialog);
        ActivityLauncher.openAppStore(component.getAppContext(), component.getAppContext().getPackageName(), "");
    }
}
