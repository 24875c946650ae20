/*
 * Applies one of two deferred actions to a view component. Kind 0 dispatches a key-value array to
 * the component as an argument map. Any other kind forwards a URI through the app's common API.
 * The constructor that is called fixes both the kind and the payload type.
 */
package app.callback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.CommonAPI;

import tv.beldetor.app.AppInitializer;

public final class ComponentAction implements ComponentConsumer<ViewComponent> {
    public final int kind;
    public final Object payload;

    @Override
    public final void accept(ViewComponent component) {
        // The payload cast depends on the pairing the constructors set up: kind 0 always carries a
        // pair array, and kind 1 always carries a URI string.
        switch (kind) {
            case 0: {
                KeyValuePair[] ps = (KeyValuePair[]) payload;
                component.dispatchArguments(KeyValuePair.convert2Map(ps));
                break;
            }
            default: {
                String uri = (String) payload;
                CommonAPI commonAPI = AppInitializer.commonAPI;
                if (null == commonAPI) {
                    commonAPI = null;
                }
                commonAPI.forwardUri(component, uri);
                break;
            }
        }
    }

    public ComponentAction(String uri) {
        this.kind = 1;
        this.payload = uri;
    }

    public ComponentAction(KeyValuePair[] kvs) {
        this.kind = 0;
        this.payload = kvs;
    }
}
