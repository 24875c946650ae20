/*
 * Consumer with two modes fixed by the constructor: kind 0 finishes the given activity when the
 * accepted component is an instance of the target class, and kind 1 dispatches to the component an
 * intent built from key-value pairs; payload holds the activity or the pair array to match.
 */
package app.callback;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.app.core.ViewComponent;

import app.util.AndroidKits;

public final class ComponentIntentAction implements ComponentConsumer {

    public final int kind;
    public final Object payload;
    public final Class targetClass;

    public ComponentIntentAction(ActivityBase receiver, Class target) {
        this.kind = 0;
        this.payload = receiver;
        this.targetClass = target;
    }

    public ComponentIntentAction(Class target, KeyValuePair[] pairs) {
        this.kind = 1;
        this.targetClass = target;
        this.payload = pairs;
    }

    @Override
    public final void accept(ViewComponent component) {
        switch (kind) {
            case 0:
                ActivityBase activity = (ActivityBase) payload;
                Class target = targetClass;
                if (target.isInstance(component)) {
                    activity.finish();
                }
                break;
            default:
                Class t = targetClass;
                KeyValuePair[] pairs = (KeyValuePair[]) payload;
                // The first argument is true only when a target class was given.
                component.dispatchIntent(null != t, t, AndroidKits.createIntent("", pairs));
        }
    }
}
