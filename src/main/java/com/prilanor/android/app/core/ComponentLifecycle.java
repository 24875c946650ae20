/*
 * Lifecycle hooks for a ViewComponent, with no-op defaults that subclasses override. Boolean hooks
 * return false, except canExit, which returns true. attach keeps a weak reference to the component
 * and reports true to stateCallback; detach unregisters from the component, clears the reference
 * and reports false. DelegatingLifecycle forwards each hook to a nullable delegate, attaches that
 * delegate to the same component, and drops it once the delegate reports false through
 * stateCallback.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.data.ValueCallback;

import java.lang.ref.WeakReference;


public class ComponentLifecycle {

    /**
     * Weak, so this lifecycle does not keep its component reachable.
     */
    public WeakReference<ViewComponent> componentRef;

    /**
     * Receives true from attach and false from detach.
     */
    public ValueCallback<Boolean> stateCallback;

    public ComponentLifecycle(){

    }

    public void onPrepare(@NonNull Context context, @Nullable Bundle params){
    }

    public boolean canExit(){return true;}

    public void onEnter() {}

    public void onRestoreState(@NonNull Bundle savedState) {}

    public void onSetResult(int resultCode, Intent data) {}

    public void onActivityResult(int requestCode, int result, Intent data) {}

    public void onPause() {}

    public void onSaveState(@NonNull Bundle savedState) {}

    public void onStop() { }

    public void onDestroy() {}

    public void onLayoutReady(){}

    public void onInitialized(@Nullable Bundle params) {}

    public void onShow() {}

    public void onHide() {}

    public void onReady() {}

    public boolean onTouchEvent(@NonNull MotionEvent mEvent) {return false; }

    /**
     * Overrides must call super, or the component reference is never set and stateCallback never
     * hears true.
     */
    @CallSuper
    public void attach(@NonNull ViewComponent component){
        componentRef = new WeakReference<>(component);
        if(null != stateCallback){
            stateCallback.onComplete(true);
        }
    }

    /**
     * Null before attach, after detach clears the reference, or once the component has been
     * collected.
     */
    public final ViewComponent getComponent(){
        return null != componentRef ? componentRef.get() : null;
    }

    /**
     * With no live component this returns early, so stateCallback gets no false. Otherwise it
     * unregisters via removeCallback, clears the reference and reports false.
     */
    public void detach() {
        ViewComponent component = getComponent();
        if(null == component) return;
        component.removeCallback(this);
        componentRef.clear();
        if(null != stateCallback){
            stateCallback.onComplete(false);
        }
    }

    public boolean onKeyEvent(KeyEvent cKeyEvent) {return false; }

    public boolean onBackPressed() { return false;}

    public void onHiddenChanged(boolean hidden) {}

    public void onDetachView() {}

    public void onConfigurationChanged(@NonNull Configuration newConfig) {}

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyDownCode(int keyCode, KeyEvent event){
        return false;
    }

    public boolean onKeyUpCode(int keyCode, KeyEvent event){
        return false;
    }

    public void onAttachFragment(Fragment childFragment) {

    }

    public void onFocusChanged(boolean isGainedFocus) {}

    public void onUserVisibleChanged(boolean visible) {

    }

    public void onRefresh(){};

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantArray){}

    public void onReload() {

    }

    public void onSuspend() {
    }

    public void onRestart() {

    }

    /**
     * Wraps another lifecycle: void hooks become no-ops and boolean hooks return false when the
     * delegate is null, and canExit then returns true.
     */
    public static class DelegatingLifecycle extends ComponentLifecycle {
        public ComponentLifecycle delegate;

        /**
         * At construction componentRef is still null, so attachDelegate here only installs the
         * drop callback on the delegate.
         */
        public DelegatingLifecycle(ComponentLifecycle delegate) {
            this.delegate = delegate;
            this.attachDelegate();
        }

        @Override
        public void onPrepare(@NonNull Context context, @Nullable Bundle params) {
            if(null != delegate){
                delegate.onPrepare(context, params);
            }
        }

        @Override
        public boolean canExit() {
            return null == delegate || delegate.canExit();
        }

        @Override
        public void onEnter() {
            if(null != delegate) delegate.onEnter();
        }

        @Override
        public void onRestoreState(@NonNull Bundle savedState) {
            if(null != delegate)  delegate.onRestoreState(savedState);
        }

        @Override
        public void onActivityResult(int requestCode, int result, Intent data) {
            if(null != delegate)  delegate.onActivityResult(requestCode, result, data);
        }

        @Override
        public void onPause() {
            if(null != delegate)  delegate.onPause();
        }

        @Override
        public void onSaveState(@NonNull Bundle savedState) {
            if(null != delegate)  delegate.onSaveState(savedState);
        }

        @Override
        public void onStop() {
            if(null != delegate)  delegate.onStop();
        }

        @Override
        public void onDestroy() {
            if(null != delegate)  delegate.onDestroy();
        }

        @Override
        public void onSetResult(int resultCode, Intent data) {
            if(null != delegate)  delegate.onSetResult(resultCode, data);
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            if(null != delegate)  delegate.onConfigurationChanged(newConfig);
        }

        @Override
        public void onFocusChanged(boolean isGainedFocus) {
            if(null != delegate)  delegate.onFocusChanged(isGainedFocus);
        }

        /**
         * The delegate's attach runs before its stateCallback is replaced, so that attach's true
         * goes to whatever callback it had. The new callback replaces any earlier one, and a later
         * false nulls this wrapper's delegate.
         */
        public final void attachDelegate(){
            if(null != delegate){
                ViewComponent component = getComponent();
                if(null != component){
                    delegate.attach(component);
                }
                // A false state (the delegate detached) drops the delegate; true keeps it.
                delegate.stateCallback = ret -> {
                    if (!ret) delegate = null;
                };
            }
        }

        /**
         * Attaches the delegate to the same component; the true it reports leaves the delegate in
         * place.
         */
        @Override
        public void attach(@NonNull ViewComponent component) {
            super.attach(component);
            if(null != delegate){
                delegate.attach(component);
            }
        }

        /**
         * After this wrapper detaches, detaching the delegate makes its stateCallback report
         * false, which nulls delegate. Until attachDelegate runs again, every hook then takes the
         * no-delegate path.
         */
        @Override
        public final void detach() {
            super.detach();
            if(null != delegate){
                delegate.detach();
            }
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent mEvent) {
            return null != delegate && delegate.onTouchEvent(mEvent);
        }

        @Override
        public boolean onKeyEvent(KeyEvent cKeyEvent) {
            return null != delegate && delegate.onKeyEvent(cKeyEvent);
        }

        @Override
        public boolean onBackPressed() {
            return null != delegate && delegate.onBackPressed();
        }

        @Override
        public void onInitialized(@Nullable Bundle params) {
            if(null != delegate){
                delegate.onInitialized(params);
            }
        }

        @Override
        public void onShow() {
            if(null != delegate)  delegate.onShow();
        }

        @Override
        public void onHide() {
            if(null != delegate)  delegate.onHide();
        }

        @Override
        public void onReady() {
            if(null != delegate)  delegate.onReady();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            if(null != delegate)   delegate.onHiddenChanged(hidden);
        }

        @Override
        public void onDetachView() {
            if(null != delegate)  delegate.onDetachView();
        }

        @Override
        public void onAttachFragment(Fragment childFragment) {
            if(null != delegate)  delegate.onAttachFragment(childFragment);
        }

        @Override
        public void onUserVisibleChanged(boolean visible) {
            if(null != delegate)  delegate.onUserVisibleChanged(visible);
        }

        @Override
        public void onLayoutReady() {
            if(null != delegate)  delegate.onLayoutReady();
        }

        @Override
        public boolean onKeyDownCode(int keyCode, KeyEvent event) {
            return null != delegate && delegate.onKeyDownCode(keyCode, event);
        }

        @Override
        public boolean onKeyUpCode(int keyCode, KeyEvent event) {
            return null != delegate && delegate.onKeyUpCode(keyCode, event);
        }

        @Override
        public boolean onKeyLongPress(int keyCode, KeyEvent event) {
            return null != delegate && delegate.onKeyLongPress(keyCode, event);
        }

        @Override
        public void onRefresh() {
            if(null != delegate)  delegate.onRefresh();
        }

        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantArray) {
            if(null != delegate)  delegate.onPermissionsResult(requestCode, permissions, grantArray);
        }

        @Override
        public void onReload() {
            if(null != delegate)  delegate.onReload();
        }

        @Override
        public void onSuspend() {
            if(null != delegate)  delegate.onSuspend();
        }

        @Override
        public void onRestart() {
            if(null != delegate)  delegate.onRestart();
        }
    }
}
