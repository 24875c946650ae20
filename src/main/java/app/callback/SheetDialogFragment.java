/*
 * Hosts a component fragment inside a bottom-sheet dialog instead of in the activity's layout.
 * Creation builds the dialog once and records whether the parent window is full screen. View setup
 * fills any unset size and gravity from the content view's frame layout params and wraps the view
 * into the sheet. Start shows the dialog and applies window flags and layout params. Every finish
 * path ends in performDismiss, which removes the fragment and completes the pending completion
 * once; a dismiss of the dialog itself does the same through FragmentDialog.onDismiss.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ComponentFragment;
import com.prilanor.android.app.core.ComponentUtils;
import com.prilanor.android.app.core.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Future;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.AppVersion;
import app.util.DeviceUtils;

import java.io.Serializable;

/**
 * 弹窗上下文
 *
 */
public abstract class SheetDialogFragment extends ComponentFragment {
    public final Logcat logger = new Logcat(getClass().getSimpleName(), null);
    /**
     * Optional explicit host; when it is null, requireComponent falls back to the parent
     * component.
     */
    public ViewComponent component;
    /**
     * Zero marks width, height or gravity as unset, so onSetupView fills it in. For that reason an
     * explicit value of zero cannot be requested.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 对话框参数
     *
     */
    public static class DialogParams {
        /**
         * 对话框样式——全屏，没有状态栏等
         */
        public boolean fullScreen;
        /**
         * 进场退场动画
         */
        @StyleRes
        public int animation = R.style.PopAnim;
        /**
         * 位置落在
         */
        public int gravity = DEFAULT_VALUE;
        /**
         * 宽度
         */
        public int width = DEFAULT_VALUE;
        /**
         * 长度
         */
        public int height = DEFAULT_VALUE;
        /**
         * 扩展属性
         */
        public DialogExtra extra = new DialogExtra();
    }

    /**
     * Empty holder for extra settings; it declares no members.
     */
    public static class DialogExtra {
    }
    /**
     * The dialog receives this same instance at creation and again at start, so changes made here
     * are seen by both.
     */
    public final DialogParams params = new DialogParams();

    /**
     * Built in onPerformCreate only while it is still null, so a dialog assigned earlier is kept.
     */
    public FragmentDialog dialog;
    public String tag;
    /**
     * The dialog window's attributes, captured at creation and then rewritten and reapplied in
     * onPerformStart.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Completed at most once, then cleared. Either performDismiss or the dialog's onDismiss
     * completes it; whichever runs second finds it null or already completed and skips it.
     */
    public Future.Complete<Serializable> completion;

    @Override
    public void onBinding(boolean contentView) {
        super.onBinding(contentView);
    }

    @Override
    public void onPerformCreate(@Nullable Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
        // Throws IllegalStateException when neither an explicit component nor a parent component
        // exists, so creation requires a host.
        ViewComponent parentComponent= requireComponent();
        // 参数注入
        ComponentUtils.injectArguments(this);
        // 是否全屏样式
        params.fullScreen = (DataKits.containBits(parentComponent.getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // 对话框
        if (null == dialog) {
            // The dialog is built on the host activity's context. owner and params are set first
            // so the dialog's callbacks can reach this fragment.
            dialog = new BottomSheetDialog2(requireComponent().getTheActivity(), R.style.CommonDialog);
            dialog.owner = this;
            dialog.params = params;
            ((BottomSheetDialog2) dialog).configureBehavior();
            // Behavior is still null at this point because the sheet layout is inflated lazily, so
            // the configureBehavior call just above returns at once. onPerformStart calls it again
            // once content is set.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (null != window) {
                layoutParams = window.getAttributes();
            }
            // If the window is missing or has no attributes, a fresh LayoutParams object is used
            // instead. onPerformStart writes into it, so it must not stay null.
            if (null == layoutParams) {
                layoutParams = new WindowManager.LayoutParams();
                if (null != window) {
                    window.setAttributes(layoutParams);
                }
            }
        }

        getHandler().resume();
    }

    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View contentView, @Nullable Bundle state) {
        return super.onPerformCreateView(contentView, state);
    }

    @Override
    public final void onSetup(@Nullable Bundle state) {
        super.onSetup(state);
    }

    // 当给对话框布局后，对话框得以展示
    @CallSuper
    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // Assumes the content view carries FrameLayout params; any other params type throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Unset width and height are copied from the view's params; for example, a layout width of
        // MATCH_PARENT gives params.width -1.
        if (params.width == DEFAULT_VALUE) {
            params.width = layoutParams.width;
        }

        if (params.height == DEFAULT_VALUE) {
            params.height = layoutParams.height;
        }

        // Gravity is taken from the view only if the view specifies one. If it is still zero after
        // that, it defaults to BOTTOM, so a sheet with no gravity set anywhere sits at the bottom
        // of the screen.
        if (params.gravity == DEFAULT_VALUE) {
            if (layoutParams.gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = layoutParams.gravity;
            }
        }

        if (params.gravity == DEFAULT_VALUE) {
            params.gravity = Gravity.BOTTOM;
        }

        // Routed through BottomSheetDialog2.setContentView, which wraps the view in the sheet
        // container.
        dialog.setContentView(contentView);
    }

    @Override
    public final boolean onRequestFinish(boolean animate) {
        return super.onRequestFinish(animate);
    }

    /**
     * Instead of finishing like a plain component, this dismisses with a null result and reports
     * the finish as handled.
     */
    @Override
    public boolean performFinish() {
        logger.log(LoggerLevel.ERROR, "performDismiss");
        performDismiss(null);
        return true;
    }

    /**
     * Dismisses the dialog if it is still showing; any exception from the dismiss is swallowed so
     * destruction carries on.
     */
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void finish() {
        closeDialog(null);
    }

    /**
     * Unlike finish(), this passes the result on to the completion.
     */
    @Override
    public void finish(@Nullable Serializable result) {
        logger.log(LoggerLevel.ERROR, "dismiss");
        performDismiss(result);
    }

    /**
     * Always reports success, even though the fragment removal is committed asynchronously.
     */
    @Override
    public boolean finishSelf(@Nullable Serializable result) {
        logger.log(LoggerLevel.ERROR, "dismiss");
        performDismiss(result);
        return true;
    }

    @Override
    public boolean performFinish(@Nullable Serializable result) {
        performDismiss(result);
        return true;
    }

    @Override
    @CallSuper
    public void onPerformStart() {
        super.onPerformStart();
        // The cast requires the dialog to be a BottomSheetDialog2. If the sheet already exists, it
        // is expanded before showing so it opens fully.
        BottomSheetBehavior<?> behavior = ((BottomSheetDialog2) dialog).behavior;
        if (null != behavior){
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        dialog.show();

        logger.log(LoggerLevel.DEBUG, "onShow");
        // Window setup needs both the dialog and this fragment's view; if either is missing, the
        // method stops here, after the dialog has already been shown.
        if (null == dialog || getView() == null) return;
        Window window = dialog.getWindow();
        if (null == window) return;
        // Dims the activity behind the dialog; the dim amount of 0.4 is set further down.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Logcat versionLogger = AppVersion.logger;
        // For a host that is not full screen, this undoes the system-bar drawing flag that
        // BottomSheetDialog2.onCreate sets.
        if (!params.fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The dialog goes full screen only if the host window has FLAG_FULLSCREEN now and also had
        // it at creation. Otherwise full screen is forced off so the status bar stays visible.
        if (DataKits.containBit(requireComponent().getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                && params.fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // Resets the offsets and copies the requested animation, gravity, width and height from
        // params into the window attributes.
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.dimAmount = 0.4f;
        layoutParams.windowAnimations = params.animation;
        layoutParams.gravity = params.gravity;
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        // On devices without a navigation bar, the screen height replaces params.height.
        if (!DeviceUtils.hasNavBar(requireContext(),requireActivity().getWindow())){
            layoutParams.height = DeviceUtils.getScreenHeight(requireContext());
        }
        window.setAttributes(layoutParams);

        // 对话框事件分发配置
        BottomSheetDialog2 dialog = (BottomSheetDialog2) this.dialog;
        // Now that the sheet exists, params is handed over again and the drag settings are
        // reapplied.
        dialog.params = params;
        // 拖拽行为配置
        dialog.configureBehavior();
        // Removing before posting keeps at most one showTask pending when start runs several
        // times.
        getView().removeCallbacks(showTask);
        getView().post(showTask);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    /**
     * Dialog that reports back to its owning fragment. It registers itself as its own cancel and
     * dismiss listener, saves and restores the owner's arguments along with its state, and offers
     * touches to the owner first. owner must be set before any of these callbacks fire.
     */
    public static class FragmentDialog extends AppCompatDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
        public DialogParams params;
        public SheetDialogFragment owner;

        public FragmentDialog(@NonNull Context context,int themeResId) {
            super(context, themeResId);
            // super is called directly so the dialog acts as its own listener; calling either
            // setter again with another listener replaces this wiring.
            super.setOnCancelListener(this);
            super.setOnDismissListener(this);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            owner.logger.log(LoggerLevel.DEBUG, "onCancel");
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            owner.logger.log(LoggerLevel.DEBUG, "onDismiss");
            // Removes the owner only if it is still added. The commit runs synchronously, so the
            // fragment is gone before the completion fires.
            if (owner.isAdded()) {
                FragmentTransaction transactionLeft = owner.requireComponent().getTheFragmentManager().beginTransaction();
                transactionLeft.remove(owner);
                transactionLeft.commitNowAllowingStateLoss();
            }
            // A cancel, or any dismiss that did not go through performDismiss, completes the
            // caller with null.
            if (owner.completion != null && !owner.completion.future().isCompleted()) {
                owner.completion.onComplete(null);
                owner.completion = null;
            }
        }

        @Override
        public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            // Merges the saved bundle back into the owner's arguments, mirroring
            // onSaveInstanceState.
            owner.getArgDelegate().mergeArguments(null,savedInstanceState,null);
        }

        @NonNull
        @Override
        public Bundle onSaveInstanceState() {
            Bundle savedInstanceState = super.onSaveInstanceState();
            // Adds the owner's arguments to the dialog's saved state so they survive recreation.
            owner.getArgDelegate().writeArgumentsTo(savedInstanceState);
            return savedInstanceState;
        }


        @Override
        @CallSuper
        public void cancel() {
            super.cancel();
        }

        @Override
        public void dismiss() {
            // An exception thrown while dismissing is printed and not rethrown.
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            // The owner sees each touch first; the dialog handles the touch itself only if the
            // owner did not consume it.
            return owner.dispatchEvent(event) || super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, the same context the dialog was built with, instead of the
        // fragment's attached context.
        return requireComponent().getTheActivity();
    }

    @Nullable
    @Override
    public Window getWindow() {
        // The dialog's window, not the activity's; this is null until onPerformCreate builds the
        // dialog.
        return dialog != null ? dialog.getWindow() : null;
    }

    public final Runnable dismissTask = new FragmentTask(this, 0);
    /**
     * onPerformStart posts this task to the view after setting up the window.
     */
    public final Runnable showTask = new FragmentTask(this, 1);

    /**
     * Prefers the explicitly set component and falls back to the parent; throws
     * IllegalStateException when both are null.
     */
    public final ViewComponent requireComponent() {
        ViewComponent c = component;
        if (c == null) {
            c = getParentComponent();
        }
        if (c == null) {
            throw new IllegalStateException("上下文缺失");
        }
        return c;
    }

    /**
     * Logs, then dismisses and completes the caller with null.
     */
    public final void closeDialog(@Nullable Serializable result) {
        logger.log(LoggerLevel.ERROR, "dismiss");
        performDismiss(null);
    }

    /**
     * Removes this fragment if it is added, committing with state loss allowed so the call still
     * works after state is saved. It then completes the pending completion with the result once
     * and clears it. The dialog itself is not dismissed here; onPerformDestroy dismisses it if it
     * is still showing.
     */
    @AnyThread
    public final void performDismiss(Serializable result) {
        logger.log(LoggerLevel.ERROR, "performDismiss");
        FragmentTransaction transactionLeft = requireComponent().getTheFragmentManager().beginTransaction();
        if (isAdded()) {
            transactionLeft.remove(this);
        }
        transactionLeft.commitAllowingStateLoss();
        // The isCompleted check keeps the future from being completed twice if onDismiss has
        // already delivered null.
        if (completion != null && !completion.future().isCompleted()) {
            completion.onComplete(result);
            completion = null;
        }
    }

    /**
     * Dialog that places its content in a bottom sheet inside a coordinator layout. The sheet
     * layout is inflated lazily. Outside taps and the accessibility dismiss action cancel the
     * dialog, and a sheet that reaches the hidden state cancels it too. configureBehavior turns
     * dragging off.
     */
    public static class BottomSheetDialog2 extends FragmentDialog {
        public BottomSheetBehavior<?> behavior;
        /**
         * Local copy of the dialog's cancelable flag, read by the outside-tap handler, the
         * accessibility delegate and the sheet's hideability.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        /**
         * configureBehavior always resets this to false, so cancel() normally skips the hide
         * animation and cancels directly.
         */
        public boolean draggable;
        /**
         * Set to true once canceledOnTouchOutside is known, either from an explicit setter call or
         * from the theme on the first outside tap.
         */
        public boolean touchOutsideSet;

        public BottomSheetDialog2(@NonNull Context context, @StyleRes int themeResId) {
            // The theme is resolved in a static helper because it is needed as the argument to the
            // super constructor.
            super(context, resolveTheme(context, themeResId));
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        private static int resolveTheme(Context context, int themeId) {
            // A theme of 0 means none was given. In that case the context theme's
            // bottomSheetDialogTheme attribute is used, or the light design bottom-sheet theme if
            // that attribute is absent.
            if (themeId == 0) {
                // If the provided theme is 0, then retrieve the dialogTheme from our theme
                TypedValue outValue = new TypedValue();
                if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                    themeId = outValue.resourceId;
                } else {
                    // bottomSheetDialogTheme is not provided; we default to our light theme
                    themeId = R.style.Theme_Design_Light_BottomSheetDialog;
                }
            }
            return themeId;
        }

        public FrameLayout container;

        public final void ensureBottomSheet() {
            // Built once; later calls reuse the same container, behavior and callback.
            if (container != null) {
                return;
            }
            // With a non-null root and no attach flag, inflate attaches the layout to the new
            // FrameLayout and returns that FrameLayout, so container is a wrapper holding the
            // inflated sheet layout.
            container = (FrameLayout) getLayoutInflater()
                    .inflate(R.layout.app_bottom_sheet_dialog, new FrameLayout(getContext()));
            FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // BottomSheetBehavior.from throws unless design_bottom_sheet is a child of a
            // CoordinatorLayout and has a BottomSheetBehavior.
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.addBottomSheetCallback(bottomSheetCallback);
            // Hideable follows cancelable, so a non-cancelable dialog cannot be swiped away.
            behavior.setHideable(cancelable);
        }

        /**
         * 配置拖拽行为
         */
        public final void configureBehavior() {
            // Does nothing until ensureBottomSheet has run.
            if (null == behavior) return;
            draggable = false;
            behavior.setDraggable(draggable);
            behavior.setSkipCollapsed(false);
            behavior.setHalfExpandedRatio(0.5f);
            behavior.setFitToContents(true);
        }

        @Override
        public void cancel() {
            // Builds the sheet if cancel arrives before any content was set, so behavior is
            // non-null below.
            if (this.behavior == null) {
                ensureBottomSheet();
            }
            BottomSheetBehavior<?> behavior = this.behavior;
            // With dragging on, cancel first animates the sheet to hidden. The state callback then
            // calls cancel again, which now finds the sheet hidden and takes the else branch. With
            // dragging off, the usual case, the dialog cancels at once.
            if (draggable && behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else super.cancel();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final Window window = getWindow();
            if (window != null) {
                // Clears status bar translucency and lets the window draw the system bar
                // backgrounds; onPerformStart clears the drawing flag again for hosts that are not
                // full screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // Make window fill entire screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            configureBehavior();
            BottomSheetBehavior<?> behavior = this.behavior;
            // A sheet left hidden by an earlier showing is brought back to collapsed, so reopening
            // the dialog shows it.
            if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            // Only an actual change touches the behavior, keeping hideable in step with
            // cancelable.
            if (this.cancelable != cancelable) {
                this.cancelable = cancelable;
                if (behavior != null) {
                    behavior.setHideable(cancelable);
                }
            }
        }

        @Override
        public void setCanceledOnTouchOutside(boolean cancel) {
            super.setCanceledOnTouchOutside(cancel);
            // Turning on outside-touch cancel raises only the local cancelable field; the base
            // dialog's cancelable state and the sheet's hideability are left unchanged.
            if (cancel && !cancelable) {
                cancelable = true;
            }
            canceledOnTouchOutside = cancel;
            // Marks the value as explicit so the outside-tap handler does not read it from the
            // theme.
            touchOutsideSet = true;
        }

        @Override
        public void setContentView(@LayoutRes int layoutResId) {
            // All three overloads go through wrapInBottomSheet, passing 0 when a view is given and
            // null when there are no params.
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
            ensureBottomSheet();
            CoordinatorLayout coordinator = container.findViewById(R.id.coordinator);
            // A layout resource is inflated only when no view is given.
            if (layoutResId != 0 && view == null) {
                view = getLayoutInflater().inflate(layoutResId, coordinator, false);
            }
            FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            // 清楚之前的view
            bottomSheet.removeAllViews();
            // Params from the caller take precedence; otherwise addView keeps the view's own
            // params or the sheet's defaults.
            if (params == null) {
                bottomSheet.addView(view);
            } else {
                bottomSheet.addView(view, params);
            }
            // We treat the CoordinatorLayout as outside the dialog though it is technically inside
            // A tap outside cancels a cancelable, showing dialog when the theme allows closing on an
            // outside touch; the theme is read once.
            coordinator.findViewById(R.id.touch_outside).setOnClickListener(v -> {
                if (cancelable && isShowing()) {
                    if (!touchOutsideSet) {
                        // The theme is read once, on the first outside tap, and only if
                        // setCanceledOnTouchOutside was never called; a missing attribute counts
                        // as true.
                        TypedArray array = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        canceledOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        touchOutsideSet = true;
                    }
                    if (canceledOnTouchOutside) cancel();
                }
            });
            // Handle accessibility events
            ViewCompat.setAccessibilityDelegate(
                    bottomSheet,
                    new AccessibilityDelegateCompat() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(
                                View host, @NonNull AccessibilityNodeInfoCompat info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            // Accessibility services see a dismiss action only while the dialog is
                            // cancelable.
                            if (cancelable) {
                                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                                info.setDismissable(true);
                            } else {
                                info.setDismissable(false);
                            }
                        }

                        @Override
                        public boolean performAccessibilityAction(View host, int action, Bundle args) {
                            // Dismiss is handled only while cancelable; all other actions fall
                            // through to the default handling.
                            if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                                cancel();
                                return true;
                            }
                            return super.performAccessibilityAction(host, action, args);
                        }
                    });
            // Consumes touches on the sheet so taps inside it are not passed on to views beneath
            // it, such as touch_outside.
            bottomSheet.setOnTouchListener(TouchBlocker.INSTANCE);
            // The wrapper container, not the caller's view, becomes the dialog's content view.
            return container;
        }

        @NonNull
        public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reaching hidden, by a drag or by cancel() animating the sheet, cancels the
                // dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        };

    }

}
