/*
 * Base page component on ComponentLifecycle with an empty onPagerResult hook for request results,
 * plus a holder type that only passes its delegate on to DelegatingLifecycle.
 */
package com.prilanor.android.app.pager;

import android.content.Intent;

import com.prilanor.android.app.core.ComponentLifecycle;

public class PagerFragment extends ComponentLifecycle {

    public void onPagerResult(int requestCode, int resultCode, Intent data) {
    }

    public static class PagerFragmentHolder extends ComponentLifecycle.DelegatingLifecycle {

        public PagerFragmentHolder(ComponentLifecycle delegate) {
            super(delegate);
        }
    }
}
