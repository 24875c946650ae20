/*
 * Calls AccountAPI.getUser with Kotlin-style default arguments: a bit mask says which parameters
 * the caller left out, and each omitted one is replaced before the real call.
 */
package com.prilanor.android.module.api;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;

public final /* synthetic */ class AccountApiDefaults {
    public static /* synthetic */ void getUser$default(AccountAPI accountAPI, ViewComponent owner, ValueCallback valueCallback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUser");
        } else {
            // Bit 2 marks the second parameter, the callback, as omitted, so it becomes null.
            if ((mask & 2) != 0) {
                valueCallback = (ValueCallback) null;
            }

            accountAPI.getUser(owner, valueCallback);
        }
    }
}
