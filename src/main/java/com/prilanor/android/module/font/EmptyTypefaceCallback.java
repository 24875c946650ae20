/*
 * Provides one shared callback that casts the delivered value to TypefaceInfo and otherwise
 * ignores it, for callers that need no result.
 */
package com.prilanor.android.module.font;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.entity.TypefaceInfo;

import java.io.Serializable;

public final class EmptyTypefaceCallback implements ValueCallback, Serializable {
    public static final EmptyTypefaceCallback EMPTY = new EmptyTypefaceCallback();

    @Override
    public final void onComplete(Object harvest) {
        TypefaceInfo result = (TypefaceInfo)(harvest);
    }
}
