/*
 * Defines a three-outcome callback for pager operations (success, cancel, failure) and two
 * ready-made implementations. One forwards every outcome to a wrapped callback and is compared by
 * that wrapped instance. The other folds success and failure into a single onFinish hook and
 * ignores cancel.
 */
package com.prilanor.android.app.pager;

import java.util.Objects;

public interface PagerCallback {
    class DelegateCallback implements PagerCallback {
        public final PagerCallback delegate;

        public DelegateCallback(PagerCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess() {
            delegate.onSuccess();
        }

        @Override
        public void onCancel() {
            delegate.onCancel();
        }

        @Override
        public void onFailure() {
            delegate.onFailure();
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            }
            if(o == null) {
                return false;
            }
            if(this.delegate == o) {
                return true;
            }
            if(getClass() != o.getClass()) {
                return false;
            }
            DelegateCallback callback = (DelegateCallback) o;
            return Objects.equals(this.delegate, callback.delegate);
        }

        @Override
        public int hashCode() {
            // Hashes exactly as the wrapped callback does, so two wrappers around the same
            // delegate share a hash and compare equal.
            return this.delegate != null ? this.delegate.hashCode() : 0;
        }
    }

    class SimpleCallback implements PagerCallback {

        @Override
        public void onSuccess() {
            onFinish(true);
        }

        /**
         * Override point that receives true from onSuccess and false from onFailure; onCancel
         * never reaches it.
         */
        public void onFinish(boolean success) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFailure() {
            onFinish(false);
        }
    }

    void onSuccess();

    void onCancel();

    void onFailure();
}
