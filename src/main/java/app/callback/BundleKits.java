/*
 * Copies the bundle of an Arguments object into a plain map from key to serializable value.
 */
package app.callback;

import android.os.Bundle;

import com.prilanor.android.app.core.Arguments;
import com.prilanor.android.data.DataKits;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BundleKits {

    public static Map getBundleMap(Arguments arguments) {
        Bundle bundle = arguments.getBundle();
        if (DataKits.isEmpty(bundle)) {
            // When DataKits reports the bundle empty, the immutable empty map is returned, so
            // callers must not write into the result.
            return Collections.emptyMap();
        }
        Map map = new HashMap(bundle.size());
        for (String key : bundle.keySet()) {
            map.put(key, bundle.getSerializable(key));
        }
        return map;
    }
}
