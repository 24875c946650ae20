/*
 * View binding for the activity_splash layout, whose root is a RelativeLayout. rlContainer is that
 * same root, so bind does no child lookup and only casts. inflate inflates the layout detached,
 * adds it to the parent if asked, then binds it.
 */
package tv.beldetor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.beldetor.app.R;

public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlContainer;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlContainer) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rlContainer and rootView refer to the same object. A root that is not a RelativeLayout
        // throws ClassCastException here.
        RelativeLayout rlContainer = (RelativeLayout) rootView;

        return new ActivitySplashBinding((RelativeLayout) rootView, rlContainer);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself rather than the
        // parent. bind needs that root.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
