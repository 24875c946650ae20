/*
 * A base for dialogs that belong to a ViewComponent and are shown through that component's UI
 * handler. The constructor registers the dialog with the component under a tag and creates a
 * pendingQueue on the component's handler. show() posts showTask, and showDialog() builds a
 * CoreDialog the first time it runs. On first show, CoreDialog.onCreate loads the arguments,
 * builds the content through createContentView and onCreateView, runs the view hooks, then flushes
 * the runnables that postUI queued before the content existed. Setters record values in
 * DialogOptions2 and push them to the window through applyWindowConfig once the window exists.
 * requestResult hands out a Future that complete() fulfils and performCancel() cancels.
 */
package com.prilanor.android.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.annotation.LayoutReader;
import app.runner.MessageHandler;
import ui.ViewInflater;
import app.callback.BundleKits;
import app.callback.DialogCallback;
import app.callback.DialogTask;
import app.callback.TouchConsumer;
import app.callback.ViewCreator;
import app.util.AppVersion;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class BaseDialog implements Arguments {

    /**
     * The tag is the runtime subclass's simple name, so each concrete dialog logs under its own
     * name.
     */
    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);

    public final ViewComponent component;
    /**
     * Holds the values behind the Arguments interface; CoreDialog writes this bundle into the
     * saved instance state and merges it back on restore.
     */
    public final BundleArguments arguments = new BundleArguments(null);
    /**
     * Collects runnables that postUI receives while contentView is still null; CoreDialog.onCreate
     * flushes it once the content is set up, and dismiss() checks it before running dismissTask.
     */
    public final MessageHandler pendingQueue;

    public final DialogOptions2 options = new DialogOptions2();
    public final Object tag;
    /**
     * Set by requestResult, fulfilled by complete() and cancelled by performCancel(); a later
     * requestResult replaces it.
     */
    public Future.Complete<Serializable> result;
    public DialogCallback<BaseDialog> dismissCallback;

    /**
     * Created lazily by showDialog(); while it is null, the window setters only record options and
     * applyWindowConfig does nothing.
     */
    public CoreDialog dialog;
    public View contentView;
    public WindowManager.LayoutParams windowParams;

    /**
     * Used at most once: createContentView clears it after it builds the view.
     */
    public ViewCreator viewProvider;

    /**
     * show(), cancel() and performCancel() all reset this to false.
     */
    public boolean resultPending;

    public BaseDialog(@NonNull ViewComponent component) {
        this(component, "");
    }

    /**
     * An empty tag is replaced by this object's hashCode as text. Registration with the component
     * happens before pendingQueue is assigned, which is why show() checks the queue for null.
     */
    public BaseDialog(@NonNull ViewComponent component, @NonNull String tag) {
        this.component = component;
        if (TextUtils.isEmpty(tag)) {
            tag = String.valueOf(hashCode());
        }
        this.tag = tag;
        component.addDialog(this, tag);
        logger.log(LoggerLevel.DEBUG, "init<>");
        pendingQueue = new MessageHandler(component.getHandler(), false);
    }

    /**
     * Content creation is forced first, so ids can be looked up before show(); this throws the
     * same exceptions as createContentView when no layout or provider is set.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        createContentView();
        return null != contentView ? contentView.findViewById(id) : null;
    }

    @AnyThread
    public final void dismiss() {
        logger.log(LoggerLevel.ERROR, "dismiss");
        // When runnables are still waiting, dismissTask goes through postUI so it lands behind
        // them: in pendingQueue while contentView is null, otherwise on the component handler.
        // With nothing waiting, it runs at once on the calling thread.
        if (!pendingQueue.tasks.isEmpty()) {
            postUI(dismissTask);
        } else {
            dismissTask.run();
        }
    }

    /**
     * Veto hook for cancellation. cancel() and CoreDialog.cancel pass 2, and the back key in
     * CoreDialog.onKeyUp passes 3; returning false blocks that path.
     */
    public boolean canCancel(int cancelCode) {
        return true;
    }

    @NonNull
    public View getView() {
        // Returns the window's decor view once the dialog has a window; before that it falls back
        // to contentView.
        return (null != dialog && null != dialog.getWindow()) ? dialog.getWindow().getDecorView() : contentView;
    }

    /**
     * The returned view becomes contentView and is what gets passed to setContentView, so a
     * subclass can wrap or replace the inflated layout here.
     */
    public View onCreateView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @CallSuper
    public void onDismiss() {
        // On a cancel, CoreDialog.onCancel has already called dismissCallback.prepare, so perform
        // comes second.
        if (null != dismissCallback) dismissCallback.perform(this);
        logger.log(LoggerLevel.DEBUG, "onDismiss");
    }

    @CallSuper
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logger.log(LoggerLevel.ERROR, "onSetupView: " + view + ", " + savedInstanceState);
    }

    @CallSuper
    public void onShow() {
        // Only with adjustResize, the first EditText under the content gets its focus cleared and
        // requested again, with the cursor moved to the end of its text; the work is posted to the
        // field rather than done inline.
        if (options.adjustResize) {
            // The cast needs contentView to be a ViewGroup; a plain View content would throw
            // ClassCastException here.
            EditText editText = ViewUtils.findChildByType((ViewGroup) contentView, EditText.class);
            if (null != editText) {
                editText.post(() -> {
                    editText.clearFocus();
                    editText.setSelection(editText.getText().length());
                    editText.requestFocus();
                });
            }
        }
        logger.log(LoggerLevel.DEBUG, "onShow");
    }

    @CallSuper
    public void onViewCreated(@NonNull View view) {
        logger.log(LoggerLevel.ERROR, "onViewCreated: " + view);
    }

    private void performCancel() {
        logger.log(LoggerLevel.ERROR, "performCancel");
        resultPending = false;
        if (null != dialog) {
            // cancelDirectly goes straight to Dialog.cancel and skips CoreDialog.cancel's
            // canCancel check, because cancel() has already asked.
            dialog.cancelDirectly();
        }
        if (null != result && !result.future().isCancelled()) {
            result.cancel();
        }
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    @AnyThread
    public final void cancel() {
        logger.log(LoggerLevel.ERROR, "cancel");
        resultPending = false;
        // canCancel is asked only once here; a false result leaves both the dialog and the result
        // untouched.
        if (canCancel(2)) {
            performCancel();
        }
    }

    /**
     * The dialog is dismissed first, then ret is delivered unless the future has already
     * completed, so a second call only dismisses. A null ret is passed through as is.
     */
    public final void complete(@Nullable Serializable ret) {
        dismiss();

        if (null != result && !result.future().isCompleted()) {
            result.onComplete(ret);
        }
    }

    @Override
    public final Bundle getBundle() {
        return arguments.bundle;
    }

    public Context getContext() {return component.getTheActivity();}

    public final ViewComponent getComponent() {
        return component;
    }

    private void showDialog() {
        // The dialog is built only once with the CommonDialog style, and it is its own cancel and
        // dismiss listener so those events reach onCancel and onDismiss below.
        if (null == dialog) {
            dialog = new CoreDialog(component.getTheActivity(), R.style.CommonDialog);
            dialog.setCancelable(options.cancelable);
            dialog.setOnCancelListener(dialog);
            dialog.setCanceledOnTouchOutside(options.canceledOnTouchOutside);
            dialog.setOnDismissListener(dialog);

            // window
            Window window = dialog.getWindow();
            if (null != window) {
                // The window's existing attribute object is reused so later edits to windowParams
                // change it in place; a new one is made only if the window returns none.
                windowParams = window.getAttributes();
            }
            if (null == windowParams) {
                windowParams = new WindowManager.LayoutParams();
                if (null != window) {
                    window.setAttributes(windowParams);
                }
            }
        }

        // On the first show, Dialog.show runs CoreDialog.onCreate, so contentView exists by the
        // time applyWindowConfig posts adjustTask.
        if (!isShowing()) {dialog.show(); applyWindowConfig();}

        dialog.show();
        // onShow runs on every pass, not only the first.
        onShow();
    }

    @UiThread
    public BaseDialog setAdjustResize(final boolean adjustResize) {
        // XOR means work is done only when the value changes. softInputHandled is set the first
        // time resize is turned on and is never reset here, and it permanently turns off the
        // fullscreen branch in applyWindowConfig.
        if (adjustResize ^ options.adjustResize) {
            options.adjustResize = adjustResize;
            if (adjustResize && !options.softInputHandled) {
                options.softInputHandled = true;
                applyWindowConfig();
            }
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setKeepScreenOn(final boolean keepOn) {
        // The FLAG_KEEP_SCREEN_ON change takes effect only when the value changes.
        if (keepOn ^ options.keepScreenOn) {
            options.keepScreenOn = keepOn;
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setImmersive(boolean immersive) {
        // immersive matters only while touchOutsideFlag is false (see applyWindowConfig).
        if (immersive ^ options.immersive) {
            options.immersive = immersive;
            applyWindowConfig();
        }
        return this;
    }

    @Deprecated
    @UiThread
    public BaseDialog setOptions(boolean flag, boolean cancelable, boolean canceledOnTouchOutside, float dimAmount, @StyleRes int animRes) {
        // The -1 sentinels keep current values: setOptions(false, true, true, -1f, -1) leaves
        // dimAmount at 0.4 and the PopAnim style. Unlike the other setters, this one always
        // reapplies.
        options.touchOutsideFlag = flag;
        options.cancelable = cancelable;
        options.canceledOnTouchOutside = canceledOnTouchOutside;
        options.dimAmount = -1f == dimAmount ? options.dimAmount : dimAmount;
        options.animStyle = -1 == animRes ? options.animStyle : animRes;
        applyWindowConfig();
        return this;
    }

    @UiThread
    public BaseDialog setCancelable(boolean cancelable) {
        // applyWindowConfig passes this to the dialog; BottomSheetDialog2 also uses it to decide
        // whether the sheet is hideable.
        if (cancelable ^ options.cancelable) {
            options.cancelable = cancelable;
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside ^ options.canceledOnTouchOutside) {
            options.canceledOnTouchOutside = canceledOnTouchOutside;
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
        // There is no change check, so every call rewrites the whole window configuration.
        options.dimAmount = dimAmount;
        applyWindowConfig();
        return this;
    }

    @UiThread
    public BaseDialog setAnimation(@StyleRes int res) {
        options.animStyle = res;
        applyWindowConfig();
        return this;
    }

    @UiThread
    public BaseDialog setTouchOutsideFlag(boolean touchOutsideFlag) {
        if (touchOutsideFlag ^ options.touchOutsideFlag) {
            options.touchOutsideFlag = touchOutsideFlag;
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setGravity(int gravity) {
        // Gravity 0 (NO_GRAVITY) is a placeholder that createContentView later replaces with the
        // layout's gravity, or BOTTOM.
        if (options.gravity != gravity) {
            options.gravity = gravity;
            applyWindowConfig();
        }
        return this;
    }

    @UiThread
    public BaseDialog setSize(int width, int height) {
        // A value of 0 is replaced by the layout's size only if createContentView runs after this
        // call; other values, including MATCH_PARENT and WRAP_CONTENT, go to the window attributes
        // unchanged.
        options.width = width;
        options.height = height;
        applyWindowConfig();
        return this;
    }

    /**
     * Rewrites the whole window state from options on every call, so the order of setter calls
     * does not matter; before the dialog exists it does nothing, and showDialog applies everything
     * later.
     */
    private void applyWindowConfig() {
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // dim the content behind.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                // touchOutsideFlag is overwritten in CoreDialog.onCreate with whether the host
                // window is fullscreen, so status-bar handling runs only for dialogs over a
                // non-fullscreen host.
                if (!options.touchOutsideFlag) {
                    if (options.immersive) {
                        ViewUtils.setTransparentStatusBar(window);
                        AppVersion.isAtLeastAndroid6();
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                }

                // Resize mode also asks for the keyboard to stay visible; otherwise the window
                // ignores the keyboard.
                if (options.adjustResize) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }

                if (options.keepScreenOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                dialog.setCancelable(options.cancelable);
                dialog.setCanceledOnTouchOutside(options.canceledOnTouchOutside);
                // Forcing hideOnOutside off makes BottomSheetDialog2.cancel go straight to a real
                // cancel instead of sliding the sheet away.
                if (dialog instanceof BottomSheetDialog2) {
                    ((BottomSheetDialog2) dialog).hideOnOutside = false;
                }

                // The dialog mirrors FLAG_FULLSCREEN only if the activity window is fullscreen,
                // touchOutsideFlag is set, and soft-input resize has never been enabled; in every
                // other case it forces not-fullscreen.
                if (DataKits.containBit(component.getTheActivity().getWindow().getAttributes().flags
                        , WindowManager.LayoutParams.FLAG_FULLSCREEN) && options.touchOutsideFlag && !options.softInputHandled) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }

                // Offsets are reset to zero so gravity alone places the window.
                windowParams.x = 0;
                windowParams.y = 0;
                windowParams.dimAmount = options.dimAmount;
                windowParams.windowAnimations = options.animStyle;
                windowParams.gravity = options.gravity;
                windowParams.width = options.width;
                windowParams.height = options.height;
                window.setAttributes(windowParams);

                if (null != contentView) {
                    // Removing before posting means repeated setter calls leave at most one
                    // pending adjustTask on the content view.
                    contentView.removeCallbacks(adjustTask);
                    contentView.post(adjustTask);
                }
            }
        }
    }

    @AnyThread @CallSuper
    public void show() {
        logger.log(LoggerLevel.ERROR, "show");
        // Removing a queued dismissTask keeps a dismiss requested before creation from undoing
        // this show; removing showTask first means several quick calls post it only once.
        resultPending = false;
        if (null != pendingQueue) {
            pendingQueue.tasks.remove(dismissTask);
        }
        component.getHandler().removeCallbacks(showTask);
        component.postUI(showTask);
    }

    @AnyThread @CallSuper
    public <Ret extends Serializable>  Future<Ret> requestResult() {
        Future.Complete<Ret> result = new Future.Complete<>();
        // The log message warns, in Chinese, that an unfinished earlier result may be overwritten;
        // the old future is left pending and is no longer reachable from this dialog.
        if (null != this.result && !this.result.future().isCompleted()) {
            logger.log(LoggerLevel.ERROR, "注意！可能覆盖其他逻辑的结果回传");
        }
        // This unchecked cast lets one field hold futures of any Serializable result type.
        this.result = (Future.Complete<Serializable>) result;
        show();
        return result.future();
    }

    /**
     * @param runnable 添加的Runnable; coreDialog未创建时缓存
     */
    public BaseDialog postUI(Runnable runnable) {
        // Null is ignored. Before content exists, tasks wait in pendingQueue until
        // CoreDialog.onCreate flushes them; after that they go straight to the component handler.
        if (runnable == null) return this;
        if (null != contentView) {
            component.postUI(runnable);
        } else {
            pendingQueue.tasks.add(runnable);
        }
        return this;
    }

    public final void postDelay(Runnable runnable, int delayMillis) {
        // Before contentView exists the runnable is dropped, not queued, unlike postUI.
        if (null != contentView) {
            component.postDelay(runnable, delayMillis);
        }
    }

    @Override
    public final <T extends Serializable> T getArgument(String key, T defVal) {
        // A missing key or a stored null returns defVal. The cast is unchecked, so a value of the
        // wrong type fails with ClassCastException where the caller assigns it.
        Serializable obj = arguments.bundle.getSerializable(key);
        if (null != obj) return (T) obj;
        return defVal;
    }

    @Override
    public final <T extends Serializable> T getArgument(String key) {
        Serializable obj = arguments.bundle.getSerializable(key);
        if (null != obj) return (T) obj;
        return null;
    }

    @Override
    public Map getMap() {
        return BundleKits.getBundleMap(this);
    }

    @Override
    public Serializable putArgument(String key, Serializable value) {
        return arguments.putArgument(key, value);
    }

    @Override
    public <T extends Serializable> T removeArgument(String key) {
        return arguments.removeArgument(key);
    }

    @Override
    public final Set<String> keySet() {
        return arguments.keySet();
    }

    public void setViewProvider(@NonNull ViewCreator provider) {
        // A second provider is rejected (the message says one is already set) until
        // createContentView has used and cleared the first.
        if (null != viewProvider)
            throw new IllegalStateException("已设置ViewProvider");
        viewProvider = provider;
    }

    //~: Tasks
    public final Runnable showTask = new DialogTask(this, 0);
    public final Runnable dismissTask = new DialogTask(this, 1);
    public final Runnable adjustTask = new DialogTask(this, 2);
    //~: static

    public static void showDialog(BaseDialog dialog) {
        dialog.showDialog();
    }

    /**
     * The layout is chosen in this order: options.contentLayoutRes if it is not -1, otherwise the
     * class annotation, otherwise getLayoutRes() when the annotation gives 0. A viewProvider
     * overrides all of these. Example: no annotation (0), no option (-1) and the default
     * getLayoutRes of -1 leaves -1, which throws unless a provider is set.
     */
    public final View createContentView() {
        if (null != contentView) return contentView;

        int contentRes = LayoutReader.readLayoutRes(this.getClass());

        if (-1 != options.contentLayoutRes) {
            contentRes = options.contentLayoutRes;
        } else if (contentRes == 0){
            contentRes = getLayoutRes();
        }

        // Dialog内容容器
        FrameLayout container = new FrameLayout(getContext());
        // 创建View
        LayoutInflater inflater = ViewInflater.from(getContext());
        // This local shadows the field, which only CoreDialog.onCreate assigns.
        View contentView;
        if (null != viewProvider) {
            contentView = viewProvider.createView(inflater,container,false);
            viewProvider = null;
        } else {
            if (-1 == contentRes || contentRes == 0) throw new IllegalArgumentException("Null content view");
            // Inflating against the FrameLayout with attachToRoot false gives the view
            // FrameLayout.LayoutParams, which the cast below depends on; provider views must carry
            // the same kind of params.
            contentView = inflater.inflate(contentRes, container, false);
        }

        if (null == contentView) throw new IllegalStateException("View must be non-null");

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // 若0 则使用布局设置，否则使用配置
        if (options.width == 0) options.width = params.width;
        if (options.height == 0) options.height = params.height;
        // An unset layout_gravity is -1 in FrameLayout.LayoutParams, so gravity stays 0 and the
        // next line falls back to BOTTOM.
        if (options.gravity == 0) {if (params.gravity != -1) options.gravity = params.gravity;}
        if (options.gravity == 0) options.gravity = Gravity.BOTTOM;
        return contentView;
    }

    @LayoutRes
    public int getLayoutRes() {
        // -1 means no layout; override this, use the annotation, set contentLayoutRes, or set a
        // viewProvider.
        return -1;
    }
    //~: CoreDialog

    public class CoreDialog extends AppCompatDialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener{
        public CoreDialog(Context context, int resId) {
            super(context, resId);
        }

        public void cancelDirectly() {
            super.cancel();
        }

        /**
         * Order matters: arguments are injected before content is built so the hooks can read
         * them, and the pending queue is flushed last so queued tasks see the finished view.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            logger.log(LoggerLevel.ERROR, "onCreate: " + savedInstanceState);
            ComponentUtils.injectArguments(BaseDialog.this);
            options.touchOutsideFlag = DataKits.containBits(component.getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            contentView = onCreateView(createContentView(), savedInstanceState);
            BaseDialog.this.dialog.setContentView(contentView);
            BaseDialog.this.dialog.onBeforeShow();
            onViewCreated(contentView);
            onSetupView(contentView, savedInstanceState);
            pendingQueue.flush();
        }

        @Override
        public void dismiss() {
            // Any exception thrown by the platform dismiss is logged at debug level instead of
            // being passed on.
            try {
                super.dismiss();
            } catch (Exception e) {
                logger.log(LoggerLevel.DEBUG, e);
            }
        }

        @Override
        public void cancel() {
            // Cancels from the framework, such as a touch outside, also go through canCancel(2).
            if (canCancel(2)) super.cancel();
        }

        @Override
        public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
            // When canCancel(3) refuses, the back key release is reported as handled, so the
            // dialog stays open.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (canCancel(3)) return super.onKeyUp(keyCode, event);
            } else {
                return super.onKeyUp(keyCode, event);
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        public void onBeforeShow() {}

        @Override
        public final void onDismiss(DialogInterface dialog) {
            BaseDialog.this.onDismiss();
        }

        /**
         * Android dismisses a dialog after cancelling it, so prepare here comes before perform in
         * onDismiss.
         */
        @Override
        public final void onCancel(DialogInterface dialog) {
            if (null != dismissCallback) dismissCallback.prepare(BaseDialog.this);
            logger.log(LoggerLevel.DEBUG, "onCancel");
        }

        @Override
        public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Saved arguments are merged back into the bundle that onSaveInstanceState filled.
            arguments.mergeArguments(null, savedInstanceState, null);
        }

        @NonNull
        @Override
        public Bundle onSaveInstanceState() {
            Bundle savedInstanceState = super.onSaveInstanceState();
            arguments.writeArgumentsTo(savedInstanceState);
            return savedInstanceState;
        }
    }

    /**
     * Puts the content inside the design bottom-sheet layout, driven by a BottomSheetBehavior; its
     * own cancelable copy controls whether the sheet can be hidden and whether outside taps and
     * accessibility dismiss work.
     */
    public class BottomSheetDialog2 extends CoreDialog{

        /**
         * Registered on the behavior the first time ensureBehavior runs.
         */
        @NonNull public BottomSheetBehavior.BottomSheetCallback sheetCallback;

        public FrameLayout container;
        public BottomSheetBehavior<FrameLayout> behavior;
        public static final int DEFAULT_STATE = 0;
        /**
         * When true, cancel() slides the sheet to hidden instead of cancelling at once.
         */
        public boolean hideOnOutside;
        public boolean cancelable;
        public boolean canceledOutside;
        /**
         * Records whether canceledOutside was set by a call; if not, the outside-tap handler reads
         * it once from the theme.
         */
        public boolean outsideSet;

        protected BottomSheetDialog2() {
            super(null, 0);
        }

        @Override
        public void onBeforeShow() {
            if (null != behavior) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            // A full-screen window lets the coordinator cover the screen, so taps outside the
            // sheet land on touch_outside.
            if (null != window) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // A sheet left hidden comes back collapsed when the dialog starts again.
            if (null != behavior && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        /**
         * Runs only once because of the container guard; hideable is taken from cancelable at that
         * moment and later kept in sync by setCancelable.
         */
        public final void ensureBehavior() {
            if (null == container) {
                container = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
                behavior = BottomSheetBehavior.from(container.findViewById(R.id.design_bottom_sheet));
                behavior.addBottomSheetCallback(sheetCallback);
                behavior.setHideable(cancelable);
            }
        }

        @Override
        public void setCancelable(boolean flag) {
            super.setCancelable(flag);
            // The behavior is updated only when the value changes, and only if it already exists.
            if (cancelable != flag) {
                cancelable = flag;
                if (null != behavior) behavior.setHideable(flag);
            }
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
            // Turning on outside cancel also makes the dialog cancelable, but this does not change
            // the behavior's hideable setting.
            if (cancel && !cancelable) {
                cancelable = true;
            }
            canceledOutside = cancel;
            outsideSet = true;
        }

        @Override
        public void cancel() {
            // ensureBehavior guarantees behavior is non-null before its state is read.
            if (null == behavior) ensureBehavior();
            BottomSheetBehavior<FrameLayout> behavior = this.behavior;
            if (hideOnOutside && behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                super.cancel();
            }
        }

        @Override
        public void setContentView(@LayoutRes int layoutResId) {
            // All three overloads go through wrapInBottomSheet; a layout id of 0 means the given
            // view is used.
            super.setContentView(wrapInBottomSheet(layoutResId, null, null));
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(wrapInBottomSheet(0, view, null));
        }

        @Override
        public void setContentView(View view, ViewGroup.LayoutParams params) {
            super.setContentView(wrapInBottomSheet(0, view, params));
        }

        @SuppressLint("ClickableViewAccessibility")
        public final View wrapInBottomSheet(int layoutResId, @Nullable View view, @Nullable ViewGroup.LayoutParams params) {
            ensureBehavior();
            CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
            if (layoutResId != 0 && null == view) view = getLayoutInflater().inflate(layoutResId, coordinator, false);
            FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            bottomSheet.removeAllViews();
            if (null == params) {
                bottomSheet.addView(view);
            } else {
                bottomSheet.addView(view, params);
            }
            // A tap outside cancels a cancelable, showing dialog when the theme allows closing on an
            // outside touch; the theme is read once.
            coordinator.findViewById(R.id.touch_outside).setOnClickListener(v -> {
                if (cancelable && isShowing()) {
                    if (!outsideSet) {
                        TypedArray array = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        canceledOutside = array.getBoolean(0, true);
                        array.recycle();
                        outsideSet = true;
                    }
                    if (canceledOutside) cancel();
                }
            });
            // The dismiss action is offered only while cancelable, and performing it cancels the
            // dialog.
            ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (cancelable) {
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                        info.setDismissable(true);
                    } else {
                        info.setDismissable(false);
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int action, Bundle args) {
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                        cancel();
                        return true;
                    }
                    return super.performAccessibilityAction(host, action, args);
                }
            });
            bottomSheet.setOnTouchListener(TouchConsumer.INSTANCE);
            return container;
        }
    }
    //~: Options

    public static class DialogOptions2 {
        public boolean immersive;
        /**
         * Set the first time adjustResize is turned on and never cleared.
         */
        public boolean softInputHandled;
        public boolean adjustResize;
        @LayoutRes
        public int contentLayoutRes = -1;

        // content & params
        @StyleRes public int animStyle = R.style.PopAnim;
        public int gravity = Gravity.NO_GRAVITY;
        /**
         * 0 means the size is taken from the content layout's params in createContentView.
         */
        public int width = 0;
        public int height = 0;
        // behaviors.
        public boolean cancelable = true;  // 是否可取消(监听BACKSPACE,非窗体点击.)
        public boolean canceledOnTouchOutside = true;  // 点击外部是否自动取消
        // optional.
        public float dimAmount = 0.4f;  // 背景黑色深沉.
        /**
         * Overwritten in CoreDialog.onCreate from the host window's fullscreen flag, so a value
         * set before first show does not survive.
         */
        public boolean touchOutsideFlag;
        public boolean shadowEnabled = true;
        public boolean keepScreenOn;
    }
}
