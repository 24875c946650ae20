/*
 * Builds image requests bound to a lifecycle owner. fromOwner inspects the owner (a view component
 * recognised by reflection, an Activity, another Context or a Fragment) and keeps only weak
 * references to it and to a Context, so the factory does not keep them alive. buildRequest
 * resolves a context, prepares a GlideRequestBuilder with placeholder options, and posts the
 * actual load onto requestQueue. It also gives the builder a pendingAction that can pull that task
 * off the queue and run it at once. toGlideModel converts an ImageSource into the model object
 * handed to Glide.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ReflectType;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import app.runner.HandlerDispatcher;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class GlideRequestFactory {

    /**
     * Reflective handles to types looked up by name when the class loads; fromOwner uses
     * viewComponentType to recognise view components.
     */
    public static final ReflectType glideExtensionType;

    public static final ReflectType viewComponentType;

    /**
     * Queue that receives each deferred load from buildRequest; its tasks collection is also used
     * directly to remove a task and run it early.
     */
    public final HandlerDispatcher requestQueue;

    public WeakReference<Object> ownerRef;

    public WeakReference<Activity> activityRef;

    public WeakReference<Fragment> fragmentRef;

    public WeakReference<Context> contextRef;

    /**
     * A null context leaves contextRef unset, so buildRequest then has no fallback context for
     * targets that are not Views.
     */
    public GlideRequestFactory(Context context, Handler handler) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        requestQueue = new HandlerDispatcher(null);
    }

    static {
        glideExtensionType = ReflectType.fromName("com.prilanor.android.app.extension.GlideExtension");
        viewComponentType = ReflectType.fromName("com.prilanor.android.app.core.ViewComponent");
    }

    @Deprecated
    public static GlideRequestFactory createEmpty() {
        return new GlideRequestFactory(null, null);
    }

    /**
     * Never returns null: an owner of no supported type, or a view component whose context lookup
     * throws, yields an empty factory with no context. Components are checked first, so an owner
     * that is both a component and an Activity is treated as a component.
     */
    public static GlideRequestFactory fromOwner(@NonNull Object owner) {
        GlideRequestFactory glideRequestFactory = null;
        if (viewComponentType.isInstance(owner)) {
            ReflectType componentType = ReflectType.fromInstance(owner);
            try {
                // getAppContext is invoked reflectively on the owner; any exception is printed,
                // and the empty factory is returned.
                Context context = componentType.invoke("getAppContext");
                glideRequestFactory = new GlideRequestFactory(context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (glideRequestFactory == null) {
                return createEmpty();
            }

            glideRequestFactory.ownerRef = new WeakReference<>(owner);
            return glideRequestFactory;

        } else if (owner instanceof Activity) {
               Activity activity = (Activity) owner;
               glideRequestFactory = new GlideRequestFactory(activity, null);
               glideRequestFactory.activityRef = new WeakReference<>(activity);

        } else if (owner instanceof Context) {
               Context context = (Context) owner;
               glideRequestFactory = new GlideRequestFactory(context, null);
        } else if (owner instanceof Fragment) {
               Fragment fragment = (Fragment) owner;
               // getContext is null for a fragment that is not attached, which leaves contextRef
               // unset while fragmentRef is still kept.
               glideRequestFactory = new GlideRequestFactory(fragment.getContext(), null);
               glideRequestFactory.fragmentRef = new WeakReference<>(fragment);
        }

        return glideRequestFactory != null ? glideRequestFactory : createEmpty();
    }

    public static Object toGlideModel(ImageSource source) {
        String loadUrl = "";
        if (source.url != null && (source.url.startsWith("http://") || source.url.startsWith("https://"))) {
            loadUrl = source.url;
        } else if (source.uri != null && ("http".equals(source.uri.getScheme()) || "https".equals(source.uri.getScheme()))) {
            loadUrl = source.uri.toString();
        }

        if (!TextUtils.isEmpty(loadUrl)) {
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            if (!DataKits.isEmpty(source.headers)) {
                for (String key : source.headers.keySet()) {
                    // Each header value must be non-null; a null value throws NullPointerException
                    // here.
                    headersBuilder.addHeader(key, Objects.requireNonNull(source.headers.get(key)));
                }
            }
            return new GlideUrl(loadUrl, headersBuilder.build());
        }

        Object loadModel = source.uri;
        if (loadModel == null) {
            loadModel = TextUtils.isEmpty(source.url) ? "blank" : source.url;
        }

        return loadModel;
    }

    /**
     * A View target supplies its own context. Otherwise the weakly held factory context is used,
     * which is null if it was never set or has been cleared.
     */
    public final GlideRequestBuilder buildRequest(@NonNull Object target, @Nullable String placeholder, @DrawableRes int resId, @DrawableRes int drawableRes) {
        Context context;
        if (target instanceof View) {
            context = ((View) target).getContext();
        } else  if (contextRef != null) {
            context = contextRef.get();
        } else {
            context = null;
        }

        GlideRequestBuilder builder = new GlideRequestBuilder(context);
        // A non-empty placeholder string is stored as the options' url; null or empty keeps the
        // builder's default.
        if (!TextUtils.isEmpty(placeholder)) {
            builder.loadOptions.url = placeholder;
        }
        builder.setPlaceholderRes(resId);
        Drawable drawable = null;
        // A positive drawableRes is resolved right away and needs a non-null context. A value of 0
        // or less skips the lookup and leaves extra null.
        if (drawableRes > 0) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, null);
        }
        builder.placeholderHolder.extra = drawable;

        // The load runs later on the queue; keeping the task lets the chain's end run it at once.
        Runnable task = () -> builder.load(this, context, target);
        requestQueue.post(task);
        // 记录立即加载操作：链尾调用时把尚未执行的任务从队列取出，按已设的选项立即加载（已执行过的不再执行）
        builder.pendingAction = () -> { if (requestQueue.tasks.remove(task)) task.run(); };
        return builder;
    }

    public GlideRequestBuilder loadView(@NonNull ImageView imageView) {
        return buildRequest(imageView, null, 0, 0);
    }

    public GlideRequestBuilder loadViewWithUrl(@NonNull ImageView imageView, @Nullable String holder) {
        return buildRequest(imageView, holder, 0, 0);
    }

    /**
     * TargetHost is not a View, so this request always takes its context from the factory.
     */
    public GlideRequestBuilder loadTarget(@NonNull TargetHost host, String placeholder) {
        return buildRequest(host, placeholder, 0, 0);
    }
}
