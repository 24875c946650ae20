/*
 * Forwards an asynchronous result to the delegate's listener, using kind to decide whether the
 * result is a list of accounts or a single account.
 */
package com.prilanor.android.module.publish.delegate;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.entity.VideoAuthAccount;

import java.io.Serializable;
import java.util.ArrayList;

public final class PublishDelegateCallback implements ValueCallback, Serializable {

    // 0 delivers an account list, any other value a single account
    public final int kind;

    public final PublishDelegate delegate;

    public PublishDelegateCallback(PublishDelegate delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(Object obj) {
        switch (kind) {
            case 0: {
                PublishDelegate publishDelegate = this.delegate;
                ArrayList list = (ArrayList) obj;
                // An empty list is dropped, so onAccountsLoaded is never called with no accounts;
                // obj must be an ArrayList or the cast throws.
                if (!list.isEmpty()) {
                    publishDelegate.listener.onAccountsLoaded(list);
                }
                return;
            }
            default: {
                PublishDelegate publishDelegate = this.delegate;
                // A null result passes this cast and is forwarded as is.
                VideoAuthAccount account = (VideoAuthAccount) obj;
                publishDelegate.listener.onAccountLoaded(account);
                return;
            }
        }
    }
}
