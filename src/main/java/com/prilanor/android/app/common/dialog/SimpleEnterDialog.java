/*
 * Input dialog using the enter layout with an explode animation and adjust-resize enabled.
 * requestResult is overridden only to make it final; it returns the base class's Future<String>
 * unchanged.
 */
package com.prilanor.android.app.common.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.data.Future;

public class SimpleEnterDialog extends BaseDialog {

    private SimpleEnterDialog(@NonNull ViewComponent component) {
        super(component);
        setAnimation(R.style.ExplodeAnim);
        setAdjustResize(true);
        options.contentLayoutRes = R.layout.app_dialog_enter;
    }

    @Override
    public final Future<String> requestResult() {
        return super.requestResult();
    }
}
