/*
 * Activity lifecycle callback that clears references the input method manager holds to views of a
 * destroyed activity. On creation, it hooks a FocusLeakGuard, built from the four injected
 * members, into the root view's global focus changes. On destruction, it reads four view fields of
 * that activity's input method manager through reflection and nulls each one whose view belongs to
 * the activity.
 */
package compat;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p> 功能描述：内存泄漏修复
 */
public class InputMethodLeakFix extends ActivityLifecycleAdapter {

    public final InputMethodManager immInstance;
    public final Field rootViewField;
    public final Field servedViewField;
    public final Method finishInputMethod;

    public InputMethodLeakFix(InputMethodManager immInstance, Field rootViewField, Field servedViewField, Method finishInputMethod) {
        this.immInstance = immInstance;
        this.rootViewField = rootViewField;
        this.servedViewField = servedViewField;
        this.finishInputMethod = finishInputMethod;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each created activity gets its own guard, but all guards share the same injected
        // manager, fields and method.
        FocusLeakGuard focusLeakGuard = new FocusLeakGuard(
                immInstance,
                rootViewField,
                servedViewField,
                finishInputMethod
        );
        activity.getWindow()
                .getDecorView()
                .getRootView()
                .getViewTreeObserver()
                .addOnGlobalFocusChangeListener(focusLeakGuard);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Order matters: the loop stops at the first field that holds another context's view, so
        // later names in this array are then left untouched.
        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        for (String viewName : arr) {
            try {
                // A field absent on the running platform throws here, and the empty catch below
                // moves on to the next name.
                Field field = imm.getClass().getDeclaredField(viewName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object viewObj = field.get(imm);
                // A null or non-View value is skipped without ending the loop.
                if (viewObj instanceof View) {
                    View view = (View) viewObj;
                    if (view.getContext() == activity) {
                        // 被InputMethodManager持有引用的context是想要目标销毁的
                        field.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是当前销毁的 Activity 持有的 View，停止处理
                        break;
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
