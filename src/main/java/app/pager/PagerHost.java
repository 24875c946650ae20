/*
 * Declares a view component that can launch pages. startPage takes a FeatureActivity subclass,
 * optional serializable arguments and an optional request code, and returns a ComponentFuture
 * typed by the caller for the page's result.
 */
package app.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ViewComponent;

import java.io.Serializable;
import java.util.Map;

/**
 * 可启动页面的宿主组件
 */
public interface PagerHost extends ViewComponent {
    @Override
    @DoNotStrip
    Context getAppContext();

    <Ret extends Serializable> ComponentFuture<Ret> startPage(@NonNull Class<? extends FeatureActivity> pageClass, @Nullable Map<String, Serializable> data, @Nullable Object requestCode);
}
