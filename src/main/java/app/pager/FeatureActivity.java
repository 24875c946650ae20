/*
 * Abstract module page that wraps the subclass's content view in a layered frame hierarchy and
 * adjusts its top edge for window insets. At view creation it reads the window's fullscreen flag
 * and a bit in the activity flags, may request feature bit 16, and builds a root holding an origin
 * container (content plus a child container) with a dialog container above it. Setup later looks
 * up that origin container and, if it has no top offset yet, posts a TopInsetRunnable on it, so
 * onSetupView depends on the hierarchy from onPerformCreateView. The finish and result methods are
 * final and only delegate to the base.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.pager.PagerFragment2;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.view.core.container.SuperFrameLayout;

import java.io.Serializable;

import app.callback.ViewComponentKits;
import insets.TopInsetRunnable;

public abstract class FeatureActivity extends PagerFragment2 {
    public static final int FEATURE_NONE;

    static {
        // Zero means no feature bits set.
        FEATURE_NONE = 0;
    }

    /**
     * Read from getFeatures() when the object is built, read again in onPerformCreateView, and
     * checked for bit 16 in onSetupView.
     */
    public int features = getFeatures();

    @Override
    public boolean isModule() {
        // Always true for every subclass.
        return true;
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
    }

    @Nullable
    @CallSuper
    @Override
    public View onPerformCreateView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The view returned by the base is not used; this method returns its own wrapper around
        // rootView.
        super.onPerformCreateView(rootView, savedInstanceState);
        features = getFeatures();
        boolean fullscreenImmersive = DataKits.containBit(getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean layoutInDisplayCutout = DataKits.containBit(getTheActivity().flags, 1, 1048576);
        // Bit 16 is requested unless both checks hold; e.g. fullscreen set but the activity bit
        // clear gives true and false, so the request is made.
        if (!fullscreenImmersive || !layoutInDisplayCutout) {
            requestFeatures(DataKits.combineBits(features, 16));
        }

        ViewGroup root = new SuperFrameLayout(rootView.getContext(), null);
        ViewGroup originContainer = new SuperFrameLayout(rootView.getContext(), null);
        originContainer.setId(R.id.origin_container);
        originContainer.addView(rootView);

        // A child container is created only when the page's findViewById finds none, so an
        // existing one is kept and no second one is added.
        if ((ViewGroup) findViewById(R.id.child_container) == null) {
            ViewGroup childContainer = new SuperFrameLayout(rootView.getContext(), null);
            childContainer.setId(R.id.child_container);
            originContainer.addView(childContainer);
        }
        root.addView(originContainer);

        // 弹窗容器，位于原内容之上
        ViewGroup dialogContainer = new SuperFrameLayout(rootView.getContext(), null);
        dialogContainer.setId(R.id.dialog_container);
        // A frame layout draws its children in insertion order, so adding this last places it over
        // the origin container.
        root.addView(dialogContainer);
        // getTag(R.integer.pager_tag) on the returned view gives back this page.
        root.setTag(R.integer.pager_tag, this);
        return root;
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        // The cast relies on the origin container built in onPerformCreateView; if it is absent,
        // the getPaddingTop call below fails.
        SuperFrameLayout originContainer = (SuperFrameLayout) findViewById(R.id.origin_container);
        boolean fullscreenImmersive = DataKits.containBit(getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean layoutInDisplayCutout = DataKits.containBit(getTheActivity().flags, 1, 1048576);
        boolean keepAndroidPZero = fullscreenImmersive && layoutInDisplayCutout;
        // The same two flag checks as in view creation, with feature bit 16 also counting.
        keepAndroidPZero = keepAndroidPZero || DataKits.containBit(features, 16);
        // Top padding plus top margin, the margin counting only for MarginLayoutParams; e.g.
        // padding 0 and margin 0 sum to 0 and the runnable is posted, while a margin of 24 skips
        // it and leaves the existing offset as it is.
        if (originContainer.getPaddingTop() + (originContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) originContainer.getLayoutParams()).topMargin : 0) == 0) {
            // Posting defers the inset work to a later message on the view's queue instead of
            // running it during setup.
            originContainer.post(new TopInsetRunnable(originContainer, !keepAndroidPZero));
        }
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }

    @Override
    public void onPagerFocusChanged(boolean gained, boolean hasDialog) {
        super.onPagerFocusChanged(gained, hasDialog);
    }

    @Override
    public final boolean performFinish() {
        return super.performFinish();
    }

    @Override
    public final void finish() {
        // The argument-less finish is the same as finish(null).
        finish(null);
    }

    @Deprecated
    @Override
    public final boolean finishSelf(@Nullable Serializable result) {
        // Final, so subclasses cannot change what this deprecated path does.
        return super.finishSelf(result);
    }

    @Override
    public final void setResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
    }
}
