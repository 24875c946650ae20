/*
 * Runnable whose selector, fixed by the chosen constructor, picks one of five deferred jobs whose
 * inputs are stored as four untyped objects. Two jobs are plain forwards: a video-save call and a
 * media-source event dispatch. The other three do real work: routing an activity result to the
 * fragment waiting for it, building and starting a Glide image load against whichever lifecycle
 * owner is still alive, and joining files into one before posting a callback. Each branch casts
 * the four objects back to the types its constructor took, so the selector and the stored objects
 * must stay matched.
 */
package androidx.camera.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.os.HandlerCompat;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.pager.PagerFragment2;
import com.prilanor.android.app.pager.PagerManager;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.glide.GlideTargetView;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.media.gl.DispatchRunnable;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.HandlerHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.file.FileKits;
import app.image2.GlideRequestBuilder;
import app.image2.GlideRequestFactory;
import app.image2.GlideTarget;
import app.image2.ImageOptions;
import app.image2.ImageSize;
import app.image2.ImageSource;
import app.image2.RetryConfig;
import app.image2.TargetHost;
import app.image2.ValueHolder;

import transform.SizeTransformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class t_2 implements Runnable {
    /**
     * Selector set only by the constructors: 0 video save, 1 activity result, 2 image load, 3 file
     * merge, and 4, like any other value, the media-source event.
     */
    public final int a_4;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * resultCodes must hold at least two entries: index 1 is passed on in every path, while index
     * 0 only reaches dispatchPagerResult.
     */
    public t_2(PagerManager pagerManager, PagerFragment2 pagerFragment2, int[] resultCodes, Intent intent) {
        this.a_4 = 1;
        this.b = pagerManager;
        this.c = pagerFragment2;
        this.d = resultCodes;
        this.e = intent;
    }

    @Override
    public final void run() {
        // Stays null unless the image-load branch asks for an explicit drawable request; the other
        // branches never touch it.
        RequestBuilder<Drawable> drawableBuilder = null;
        switch (this.a_4) {
            case 0:
                VideoCaptureLegacy.a((VideoCaptureLegacy) this.b, (VideoCaptureLegacy.OutputFileOptions) this.c,
                        (Executor) this.d, (VideoCaptureLegacy.OnVideoSavedCallback) this.e);
                return;
            case 1: {
                PagerManager pagerManager = (PagerManager) this.b;
                PagerFragment2 pagerFragment2 = (PagerFragment2) this.c;
                int[] resultCodes = (int[]) this.d;
                Intent intent = (Intent) this.e;
                Logcat logcat = PagerManager.logger;
                // Throws NullPointerException on a null manager before any result is routed, even
                // when a fragment is given.
                Objects.requireNonNull(pagerManager);
                // A given fragment takes priority; without one, the manager's activity field
                // becomes the host and gets the same two-step routing.
                if (pagerFragment2 != null) {
                    Fragment fragment = pagerFragment2.targetFragment;
                    // A waiting target fragment receives the result under its own stored request
                    // code; the target and both codes are then cleared, so a later result is not
                    // delivered to it again.
                    if (fragment != null) {
                        fragment.onActivityResult(pagerFragment2.targetRequestCode, resultCodes[1], intent);
                        pagerFragment2.targetFragment = null;
                        pagerFragment2.targetRequestCode = 0;
                        pagerFragment2.requestCode = 0;
                        return;
                    }
                    // With no target fragment, the result goes to the host's own dispatch, and its
                    // stored codes are left as they are.
                    pagerFragment2.dispatchPagerResult(resultCodes[0], resultCodes[1], intent);
                    return;
                }
                // Dereferenced without a null check, so the manager's activity must be set
                // whenever no fragment is passed.
                PagerFragment2 host = pagerManager.activity;
                Fragment fragment = host.targetFragment;
                if (fragment != null) {
                    fragment.onActivityResult(host.targetRequestCode, resultCodes[1], intent);
                    // pagerManager.activity is read again for the reset, so if the callback
                    // replaced that field, the new host's target state is the one cleared.
                    PagerFragment2 currentHost = pagerManager.activity;
                    currentHost.targetFragment = null;
                    currentHost.targetRequestCode = 0;
                    currentHost.requestCode = 0;
                    return;
                }
                host.dispatchPagerResult(resultCodes[0], resultCodes[1], intent);
                return;
            }
            case 2: {
                GlideRequestFactory glideRequestFactory = (GlideRequestFactory) this.b;
                Context context = (Context) this.c;
                GlideRequestBuilder glideRequestBuilder = (GlideRequestBuilder) this.d;
                Object targetObject = this.e;
                // Each reference may be absent or already cleared; both cases leave the local
                // null, and the fallback chain below then skips it.
                WeakReference<Activity> activityRef = glideRequestFactory.activityRef;
                Activity activity = activityRef != null ? activityRef.get() : null;
                WeakReference<Fragment> fragmentRef = glideRequestFactory.fragmentRef;
                Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
                WeakReference<Object> ownerRef = glideRequestFactory.ownerRef;
                Object owner = ownerRef != null ? ownerRef.get() : null;
                // A live owner overrides the references: an Activity replaces the activity, and
                // any other owner is turned into a Fragment by the extension's bind call.
                if (owner != null) {
                    if (owner instanceof Activity) {
                        activity = (Activity) owner;
                    } else {
                        // Any other owner is bound to a fragment through the Glide extension
                        try {
                            fragment = (Fragment) GlideRequestFactory.glideExtension.invokeStatic("bind",
                                    new KeyValuePair[]{new KeyValuePair(Object.class, owner)});
                        } catch (Exception ex) {
                            // On any failure, including a result that is not a Fragment, the error
                            // is only printed and the fragment from fragmentRef stays in use.
                            ex.printStackTrace();
                        }
                    }
                }
                RequestManager manager;
                // Picks the narrowest usable lifecycle: an attached fragment first, then an
                // activity that is neither destroyed nor finishing, then a context; Glide.with
                // rejects a destroyed activity, which is why activities are checked before use.
                if (fragment != null && !fragment.isDetached()) {
                    manager = Glide.with(fragment);
                } else if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    manager = Glide.with(activity);
                } else {
                    WeakReference<Context> contextRef = glideRequestFactory.contextRef;
                    Context refContext = contextRef != null ? contextRef.get() : null;
                    // The passed context wins, and contextRef is consulted only when none was
                    // passed.
                    if (context == null && refContext != null) {
                        context = refContext;
                    }
                    if (context != null) {
                        if (context instanceof Activity) {
                            Activity contextActivity = (Activity) context;
                            // A dying activity given as the context yields no manager, so the
                            // whole load is skipped quietly instead of failing.
                            if (contextActivity.isDestroyed() || contextActivity.isFinishing()) {
                                manager = null;
                            } else {
                                manager = Glide.with(context);
                            }
                        } else {
                            manager = Glide.with(context);
                        }
                    } else {
                        manager = null;
                    }
                }
                // Without a manager, nothing is loaded and the target is left untouched.
                if (manager != null) {
                    ImageSource imageSource = glideRequestBuilder.loadOptions;
                    Objects.requireNonNull(imageSource);
                    // skipMemory switches to an explicit asDrawable request; otherwise
                    // manager.load builds Glide's default request type.
                    if (imageSource.skipMemory) {
                        drawableBuilder = manager.asDrawable();
                    }
                    // A source with neither url nor uri loads the empty string as its model; any
                    // other source is converted by toGlideModel.
                    RequestBuilder load = drawableBuilder == null
                            ? (imageSource.url == null && imageSource.uri == null) ? manager.load("") : manager.load(GlideRequestFactory.toGlideModel(imageSource))
                            : (imageSource.url == null && imageSource.uri == null) ? drawableBuilder.load("") : drawableBuilder.load(GlideRequestFactory.toGlideModel(imageSource));
                    // Crossfade, placeholder and error drawables are applied only when the source
                    // allows caching or skips memory; with both flags false, none of them is set.
                    if (imageSource.allowCache || imageSource.skipMemory) {
                        if (glideRequestBuilder.cacheOptions.crossFade) {
                            DrawableCrossFadeFactory.Builder builder = new DrawableCrossFadeFactory.Builder();
                            builder.setCrossFadeEnabled(true);
                            load = load.transition(DrawableTransitionOptions.with(builder.build()));
                        }
                        // The holder's key is the placeholder and its extra the error drawable;
                        // either may be null, and a null one is skipped.
                        ValueHolder valueHolder = glideRequestBuilder.placeholderHolder;
                        Drawable drawable = (Drawable) valueHolder.key;
                        if (drawable != null) {
                            load = load.apply(RequestOptions.placeholderOf(drawable));
                        }
                        drawable = (Drawable) valueHolder.extra;
                        if (drawable != null) {
                            load = load.apply(RequestOptions.errorOf(drawable));
                        }
                    }
                    if (imageSource.allowCache || imageSource.skipMemory) {
                        ImageSize imageSize = glideRequestBuilder.sizeOptions;
                        ArrayList arrayList = new ArrayList();
                        int height = imageSize.height;
                        int width = imageSize.width;
                        // Overrides the decoded size only when the product is positive: width 200
                        // and height 100 give 20000 and override(200, 100), while a zero in either
                        // dimension skips it.
                        if (height * width > 0) {
                            load = load.apply(RequestOptions.overrideOf(width, height));
                        }
                        // Transformations are collected in order and applied as one
                        // MultiTransformation: scale type first, then rounded corners or circle
                        // crop, then the retry size, so later steps work on the already scaled
                        // bitmap.
                        ImageOptions imageOptions = glideRequestBuilder.cornerOptions;
                        ImageView.ScaleType scaleType = imageOptions.scaleType;
                        if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                            arrayList.add(new CenterCrop());
                        } else if (ImageView.ScaleType.FIT_CENTER == scaleType) {
                            arrayList.add(new FitCenter());
                        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                            arrayList.add(new CenterInside());
                        }
                        // A positive cornerOptions.width selects rounded corners and takes
                        // precedence over cropped, so circle crop is used only when width is 0 or
                        // less.
                        if (imageOptions.width > 0) {
                            arrayList.add(new RoundedCornersTransformation(imageOptions.width, imageOptions.height, imageOptions.corners.to()));
                        } else if (imageOptions.cropped) {
                            arrayList.add(new CircleCrop());
                        }
                        RetryConfig retryConfig = glideRequestBuilder.viewState;
                        // Both retry dimensions must be positive; for example, 0 by 300 adds no
                        // SizeTransformation.
                        if (retryConfig.width > 0 && retryConfig.height > 0) {
                            arrayList.add(new SizeTransformation(retryConfig.width, retryConfig.height));
                        }
                        // An empty list leaves the request without a bitmap transform, rather than
                        // applying an empty MultiTransformation.
                        if (!arrayList.isEmpty()) {
                            load = load.apply(RequestOptions.bitmapTransform(new MultiTransformation((Transformation[]) arrayList.toArray(new Transformation[0]))));
                        }
                    }
                    // A TargetHost is wrapped in a GlideTarget before the type checks below.
                    if (targetObject instanceof TargetHost) {
                        targetObject = new GlideTarget((TargetHost) targetObject);
                    }
                    Objects.requireNonNull(glideRequestBuilder.loadOptions);
                    Objects.requireNonNull(glideRequestBuilder.loadOptions);
                    if (targetObject instanceof ImageView) {
                        Objects.requireNonNull(glideRequestBuilder.loadOptions);
                        ImageView imageView = (ImageView) targetObject;
                        // Wraps the view in the builder's own ImageViewTarget and keeps it in
                        // builder.target, which later receives the load.
                        glideRequestBuilder.target = glideRequestBuilder.new ImageViewTarget(imageView);
                        ImageOptions cornerOptions = glideRequestBuilder.cornerOptions;
                        ImageView.ScaleType scaleType = cornerOptions.scaleType;
                        // An explicit scale type is pushed onto the view; otherwise the view's
                        // current one is copied back into cornerOptions. This runs after the
                        // transformations were built, so the copied value only affects later loads
                        // that reuse these options.
                        if (scaleType != null) {
                            imageView.setScaleType(scaleType);
                        } else {
                            cornerOptions.scaleType = imageView.getScaleType();
                        }
                    } else if (targetObject instanceof GlideTargetView) {
                        Objects.requireNonNull(glideRequestBuilder.loadOptions);
                        glideRequestBuilder.target = glideRequestBuilder.new GlideTargetViewTarget((GlideTargetView) targetObject);
                    } else if (targetObject instanceof Target) {
                        glideRequestBuilder.target = (Target) targetObject;
                    } else {
                        // Any other target type, including null, aborts with
                        // UnsupportedOperationException after the request was built but before
                        // anything is loaded.
                        throw new UnsupportedOperationException("只支持 ImageView 和 GlideTargetViewBase作为目标");
                    }
                    // When paused, a view target is told to wait for layout, so Glide sizes the
                    // request from the laid-out view instead of its current dimensions.
                    if (glideRequestBuilder.paused) {
                        Target currentTarget = glideRequestBuilder.target;
                        if (currentTarget instanceof ViewTarget) {
                            ((ViewTarget) currentTarget).waitForLayout();
                        }
                    }
                    // Starts the load into the stored target; the builder keeps that target
                    // afterwards.
                    load.into(glideRequestBuilder.target);
                    return;
                }
                return;
            }
            case 3: {
                ExoMediaPlayer exoMediaPlayer = (ExoMediaPlayer) this.b;
                File file = (File) this.c;
                List list = (List) this.d;
                ValueCallback valueCallback = (ValueCallback) this.e;
                Objects.requireNonNull(exoMediaPlayer);
                // Creates the output file first; the parts are appended only if it then exists,
                // one after another in list order, so the merged content follows the list.
                FileKits.createFile(file.getAbsolutePath(), true, true, true);
                if (FileKits.filesExist(file)) {
                    for (File file2 : (List<File>) list) {
                        FileKits.appendFile(file2.getAbsolutePath(), file.getAbsolutePath());
                    }
                }
                // The callback is posted whether or not the merge happened, with zero delay, on
                // the player's handler and tagged with its token, so pending callbacks can be
                // removed together by that token.
                HandlerHolder handlerHolder = exoMediaPlayer.handlerHolder;
                DispatchRunnable dispatchRunnable = new DispatchRunnable(valueCallback, file);
                HandlerCompat.postDelayed(handlerHolder.handler, dispatchRunnable, handlerHolder.token, 0L);
                return;
            }
            default:
                // Forwards the stored listener, period id and load data unchanged to the
                // dispatcher's static helper.
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.b,
                        (MediaSourceEventListener) this.c, (MediaSource.MediaPeriodId) this.d,
                        (MediaSourceEventListener.MediaLoadData) this.e);
                return;
        }
    }

    /**
     * Selector 0: the executor and callback are passed on untouched, so the save call decides
     * where the callback runs.
     */
    public t_2(VideoCaptureLegacy videoCaptureLegacy, VideoCaptureLegacy.OutputFileOptions outputFileOptions, Executor executor, VideoCaptureLegacy.OnVideoSavedCallback onVideoSavedCallback) {
        this.a_4 = 0;
        this.b = videoCaptureLegacy;
        this.c = outputFileOptions;
        this.d = executor;
        this.e = onVideoSavedCallback;
    }

    public t_2(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        this.a_4 = 4;
        this.b = eventDispatcher;
        this.c = mediaSourceEventListener;
        this.d = mediaPeriodId;
        this.e = mediaLoadData;
    }

    /**
     * target may be an ImageView, GlideTargetView, TargetHost or Glide Target; anything else makes
     * run throw once the request is built.
     */
    public t_2(GlideRequestFactory glideRequestFactory, Context context, GlideRequestBuilder glideRequestBuilder, Object target) {
        this.a_4 = 2;
        this.b = glideRequestFactory;
        this.c = context;
        this.d = glideRequestBuilder;
        this.e = target;
    }

    /**
     * list must hold File parts to merge into file; run iterates it as File elements, so any other
     * element type fails there with ClassCastException.
     */
    public t_2(ExoMediaPlayer exoMediaPlayer, File file, List list, ValueCallback valueCallback) {
        this.a_4 = 3;
        this.b = exoMediaPlayer;
        this.c = file;
        this.d = list;
        this.e = valueCallback;
    }
}
