package com.prilanor.android.app.pager;

/**
 * Hears a page's transition. PagerFragment2 calls onCancel when the transition starts, onFailure
 * when it ends and onSuccess when it is cancelled.
 */
public interface TransitionCallback {

    void onCancel();

    void onFailure();

    void onSuccess();

    /**
     * Reduces the three calls to one: an ended transition finishes with isForward false, a
     * cancelled one with true.
     */
    abstract class SimpleCallback implements TransitionCallback {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFailure() {
            onFinish(false);
        }

        @Override
        public void onSuccess() {
            onFinish(true);
        }

        public void onFinish(boolean isForward) {
        }
    }

    /**
     * Passes every call on to a delegate.
     */
    class DelegateCallback implements TransitionCallback {
        public final TransitionCallback delegate;

        public DelegateCallback(TransitionCallback delegate) {
            this.delegate = delegate;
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
        public void onSuccess() {
            delegate.onSuccess();
        }
    }
}
