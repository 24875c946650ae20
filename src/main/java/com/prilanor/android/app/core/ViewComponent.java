/*
 * Declares the contract every screen implements, extending Arguments with methods for tagged
 * lifecycle callbacks, tagged dialogs, loading and toast feedback, starting activities, finishing
 * with an optional Serializable result, walking the component tree, resource lookups, tags, state
 * queries and posting Runnables. No behaviour lives here, so each implementing screen supplies it.
 * The viewBinding extension for screens reaches this interface only through setViewProvider.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.callback.ComponentHandler;
import app.callback.ViewCreator;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What every screen offers, whether it is an activity ({@link ActivityBase}) or a fragment
 * ({@link ComponentFragment}): arguments, tags, lifecycle callbacks, dialogs, posting work,
 * navigation and resources.
 */
public interface ViewComponent extends Arguments {

    void addCallback(ComponentLifecycle callback);

    void addCallback(@NonNull Object tag, ComponentLifecycle callback);

    ComponentLifecycle getCallback(@NonNull Object tag);

    void removeCallback(Object tag);

    BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull Object tag);

    <D extends BaseDialog> D getDialog(@NonNull Object tag);

    void dismissDialog(@Nullable Object tag);

    /**
     * The dialog can be given as an instance or, in the next overload, as a Class, and both return
     * a Future.
     */
    Future showDialog(BaseDialog dialog, Map params);

    Future showDialog(Class dialog, Map params);

    /**
     * The overload with an int takes a delay in milliseconds, and the one with a String takes the
     * text shown.
     */
    void showForceLoading(int delayMillis);

    void showLoading(String text);

    void showForceLoading(String text);

    void hideLoading();

    void showToast(String message);

    void appendFinish(@Nullable Class<? extends ViewComponent> target);

    ComponentFuture dispatchActivity(Intent intent, Bundle options);

    ComponentFuture dispatchActivity(Class<? extends ViewComponent> target, Bundle arguments);

    /**
     * The varargs KeyValuePair entries are passed alongside the arguments Bundle.
     */
    ComponentFuture dispatchActivityWithArgs(Class<? extends ViewComponent> target, Bundle arguments, KeyValuePair... pairs);

    void dispatchArguments(@NonNull Map<String, Serializable> arguments);

    boolean dispatchIntent(boolean finishCurrent, @Nullable Class<? extends ViewComponent> target, @NonNull Intent intent);

    void startActivity(Intent intent);

    void startActivity(Intent intent, @Nullable Bundle options);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    void finish();

    void finish(@Nullable Serializable result);

    /**
     * Unlike the two finish overloads, this one reports a boolean.
     */
    boolean finishSelf(@Nullable Serializable result);

    <T extends ViewComponent> T findComponentByType(Class<T> type, boolean matchChildren);

    <T extends ViewComponent> T getModule();

    <T extends ViewComponent> T getParentComponent();

    List<ComponentFragment> getChildren();

    ActivityBase getTheActivity();

    FragmentManager getTheFragmentManager();

    View getView();

    Window getWindow();

    <T extends View> T findViewById(int id);

    /**
     * The viewBinding extension in ViewBindings.kt passes its ViewBindingLazy here, so the
     * binding's root becomes the screen's view.
     */
    void setViewProvider(@NonNull ViewCreator creator);

    int getAppColor(int resId);

    Context getAppContext();

    Drawable getAppDrawable(int resId);

    String getAppString(int resId);

    String getAppString(int resId, Object... formatArgs);

    int[] getColors();

    ComponentHandler getHandler();

    /**
     * The result is one of LifecycleState's seven constants, from Idle to Destroy.
     */
    LifecycleState getState();

    <T> T getTag(T token);

    <T> T getTag(Object token, T defaultValue);

    /**
     * This overload takes only a token, while the next one also stores a value under it.
     */
    void setTag(Object token);

    void setTag(Object token, Object value);

    boolean hasTag(Object token);

    Set<Object> tags();

    boolean isAttached();

    boolean isAvailable();

    boolean isDead();

    boolean isDestroyed();

    boolean isFragment();

    boolean isModule();

    boolean isPrepared();

    boolean isVisibleToUser();

    void lock();

    void unlock();

    void post(Runnable action);

    /**
     * The frame delay is a long, while postDelay and the other delayed posts take an int.
     */
    void postAnimationDelay(Runnable action, long frameDelayMillis);

    void postDelay(Runnable action, int delayMillis);

    void postPrepared(Runnable action);

    void postPreparedDelay(Runnable action, int delayMillis);

    void postUI(Runnable action);

    void postView(Runnable action);

    void postVisible(Runnable action);

    void postVisibleDelay(Runnable action, int delayMillis);

    void removeAction(Runnable action);
}
