/*
 * Page that hands a pager result to a PagerFuture.ResultType callback and then detaches itself.
 * The callback always completes: it gets the "result" extra when the request code matches
 * AppNavigator's code for pagerClass and data is present, and null otherwise.
 */
package com.prilanor.android.app.pager;

import android.content.Intent;

import com.prilanor.android.app.core.AppNavigator;

import java.io.Serializable;

public class PagerResultCallback extends PagerFragment {
    public final PagerFuture.ResultType resultCallback;
    public final Class pagerClass;

    public PagerResultCallback(PagerActivity pager,
                               Class pagerClass,
                               PagerFuture.ResultType resultCallback) {
        this.pagerClass = pagerClass;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onPagerResult(int requestCode, int resultCode, Intent data) {
        try {
            Serializable result = null;
            if (requestCode == AppNavigator.getRequestCode(pagerClass) && data != null) {
                result = data.getSerializableExtra("result");
            }
            resultCallback.onComplete(result);
        } finally {
            // detach runs in finally, so the page detaches even if onComplete throws.
            this.detach();
        }
    }
}
