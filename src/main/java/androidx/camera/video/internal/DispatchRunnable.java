/*
 * Carries two captured values and a kind tag, so that one Runnable class can hold many small jobs.
 * The jobs include audio and pager helper calls, dialog hint text, window transitions, social
 * login results, download state, HTTP error dispatch and media-scan results. Each constructor
 * fixes kind from its parameter types, and kinds 0 to 29 each have one constructor. run() switches
 * on kind, casts first and second back to those types and does that one job, with kind 29 handled
 * in the default branch. The fields are final.
 */
package androidx.camera.video.internal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.impl.ThumbLoadCallback;
import androidx.camera.video.internal.encoder.ValueCallbackRunnable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ViewPager2MediatorImpl;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.common.dialog.DefaultProgressDialog;
import com.prilanor.android.app.common.dialog.LoadingDialog;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ActivityLauncher;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.pager.PagerManager;
import com.prilanor.android.common.base.FragmentActivityBase;
import com.prilanor.android.common.base.LocalLoadingDialog;
import com.prilanor.android.common.common.R;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.common.social.SocialKits;
import com.prilanor.android.common.upload.data.UploadRecord;
import com.prilanor.android.common.widget.DragCoordinatorLayout;
import com.prilanor.android.common.widget.RemovableView;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.httpcommon.data.CallbackBase;
import com.prilanor.android.httpcommon.data.RawCallback;
import com.prilanor.android.httpcommon.plank.SuspendServiceFunction;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;
import com.prilanor.android.module.api.album.AlbumSharedState;
import com.prilanor.android.social.AuthInfo;

import app.callback.ViewComponentKits;
import app.download.CacheStateListener;
import downloader.Downloader;
import app.http.PollingHttpTask;
import app.image2.GlideRequestFactory;
import app.logging.AppLogger;
import app.pager.AnimatedPagerActivity;
import app.pager.OverlayPage;

import thread.HandlerThreads;

import social.KwaiErrorResult;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {
    // Selects which captured task run() performs.
    public final int kind;
    /**
     * Stored typed by the constructor's parameters; run() casts them back by kind.
     */
    public final Object first;
    public final Object second;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 hand the pair to static AudioSource helpers, and kinds 2 and 3 do the
            // same for ViewPager2MediatorImpl.
            case 0:
                AudioSource.b((AudioSource) this.first, (BufferProvider) this.second);
                return;
            case 1:
                AudioSource.d((AudioSource) this.first, (Throwable) this.second);
                return;
            case 2:
                ViewPager2MediatorImpl.b((ViewPager2MediatorImpl) this.first, (Function1) this.second);
                return;
            case 3:
                ViewPager2MediatorImpl.a((Function1) this.first, (RecyclerView.SmoothScroller.Action) this.second);
                return;
            // An empty or null hint hides the view (8 is View.GONE) instead of showing a blank
            // line; otherwise the view is made visible (0) and given the text. Kinds 5 and 11
            // repeat this for the other two dialog types.
            case 4:
                DefaultProgressDialog defaultProgressDialog = (DefaultProgressDialog) this.first;
                String str = (String) this.second;
                if (TextUtils.isEmpty(str)) {
                    defaultProgressDialog.hintView.setVisibility(8);
                    return;
                } else {
                    defaultProgressDialog.hintView.setVisibility(0);
                    defaultProgressDialog.hintView.setText(str);
                    return;
                }
            case 5:
                LoadingDialog loadingDialog = (LoadingDialog) this.first;
                String str2 = (String) this.second;
                if (TextUtils.isEmpty(str2)) {
                    loadingDialog.hintView.setVisibility(8);
                    return;
                } else {
                    loadingDialog.hintView.setVisibility(0);
                    loadingDialog.hintView.setText(str2);
                    return;
                }
            // prepareWindowAnimation always runs first. With no pair, the launcher may apply the
            // animation set for this activity class, and if it reports true nothing more happens.
            case 6:
                ActivityBase activityBase = (ActivityBase) this.first;
                KeyValuePair keyValuePair = (KeyValuePair) this.second;
                int i3 = ActivityBase.DEFAULT_VALUE;
                activityBase.prepareWindowAnimation();
                if (keyValuePair == null && ActivityLauncher.applyWindowAnimation(activityBase, activityBase.getClass())) {
                    return;
                }
                // Each side of the pair falls back on its own. A pair with an enter Anim and a
                // null value uses that enter resource with app_right_slide_out, and a null pair
                // whose launcher lookup returns false gets both default slides.
                activityBase.overridePendingTransition(keyValuePair != null && keyValuePair.key != null ? ((WindowAnimator.Anim) keyValuePair.key).res : com.prilanor.android.app.core.R.anim.app_left_slide_fade_in, keyValuePair != null && keyValuePair.value != null ? ((WindowAnimator.Anim) keyValuePair.value).res : com.prilanor.android.app.core.R.anim.app_right_slide_out);
                return;
            case 7:
                ViewComponentKits.postWhenVisibleDefault((ViewComponent) this.first, (Runnable) this.second);
                return;
            // Updates the pager stack with this activity.
            case 8:
                PagerManager pagerManager = (PagerManager) this.first;
                AnimatedPagerActivity animatedPagerActivity = (AnimatedPagerActivity) this.second;
                pagerManager.pagerStack.update(animatedPagerActivity);
                return;
            // A null extra runnable is skipped, but onFinish still runs and always comes after it.
            // If the extra runnable throws, onFinish does not run.
            case 9:
                OverlayPage.ExitHandler exitHandler = (OverlayPage.ExitHandler) this.first;
                Runnable runnable = (Runnable) this.second;
                if (runnable != null) {
                    runnable.run();
                }
                exitHandler.onFinish.run();
                return;
            // Builds the fragment from the bundle and adds it to fl_content.
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state, but the transaction can then be lost on restore.
            case 10:
                FragmentActivityBase fragmentActivityBase = (FragmentActivityBase) this.first;
                Bundle bundle = (Bundle) this.second;
                int i6 = FragmentActivityBase.DEFAULT_INDEX;
                fragmentActivityBase.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragmentActivityBase.createFragment(bundle)).commitAllowingStateLoss();
                return;
            case 11:
                LocalLoadingDialog localLoadingDialog = (LocalLoadingDialog) this.first;
                String str3 = (String) this.second;
                if (TextUtils.isEmpty(str3)) {
                    localLoadingDialog.hintView.setVisibility(8);
                    return;
                } else {
                    localLoadingDialog.hintView.setVisibility(0);
                    localLoadingDialog.hintView.setText(str3);
                    return;
                }
            // Sets the cancel button text rather than the hint.
            case 12:
                ((LocalLoadingDialog) this.first).cancelView.setText((CharSequence) this.second);
                return;
            // Reads the file provider's size on the thread running this, then posts the result to
            // the given handler, so the callback runs on that handler's thread.
            case 13:
                Handler handler = (Handler) this.first;
                ValueCallback valueCallback = (ValueCallback) this.second;
                Logcat logcat = AppLogger.LOG;
                long size = AppFileProvider.instance().getSize();
                handler.post(new ValueCallbackRunnable(valueCallback, 0 + size));
                return;
            // Kinds 14 to 16 forward a social result to the callback's listener together with the
            // platform stored in that callback.
            case 14:
                SocialKits.AuthCallback authCallback = (SocialKits.AuthCallback) this.first;
                authCallback.listener.onAuthError(authCallback.platform, (KwaiErrorResult) this.second);
                return;
            case 15:
                SocialKits.AuthCallback authCallback2 = (SocialKits.AuthCallback) this.first;
                authCallback2.listener.onAuthSuccess(authCallback2.platform, (AuthInfo) this.second);
                return;
            case 16:
                SocialKits.ShareCallback shareCallback = (SocialKits.ShareCallback) this.first;
                shareCallback.listener.onShareError(shareCallback.platform, (KwaiErrorResult) this.second);
                return;
            // Invokes the function with the upload record and ignores its return value.
            case 17:
                ((Function1) this.first).invoke((UploadRecord) this.second);
                return;
            // getHeight() is 0 until the view has been laid out, so the stored original height
            // depends on when this runs.
            case 18:
                DragCoordinatorLayout dragCoordinatorLayout = (DragCoordinatorLayout) this.first;
                View view = (View) this.second;
                int i8 = DragCoordinatorLayout.DEFAULT_VALUE;
                dragCoordinatorLayout.headerOriginalHeight = view.getHeight();
                return;
            case 19:
                RemovableView removableView = (RemovableView) this.first;
                View view2 = (View) this.second;
                int i9 = RemovableView.DEFAULT_FLAG;
                removableView.selectTarget(view2);
                return;
            // Puts the StateView into its network-error look: the default network image, the error
            // prompt, and a visible reload button wired to the given listener.
            case 20:
                StateView stateView = (StateView) this.first;
                View.OnClickListener onClickListener = (View.OnClickListener) this.second;
                stateView.ivEmotion.setImageResource(stateView.defaultNetworkPic);
                stateView.tvPrompt.setText(R.string.state_network_error_prompt);
                stateView.btnAction.setText(R.string.reload);
                stateView.btnAction.setOnClickListener(onClickListener);
                stateView.btnAction.setVisibility(0);
                return;
            // The box is set to TRUE only after the runnable returns, so code that checks the box
            // knows the runnable has finished. If the runnable throws, the box is left as it was.
            case 21:
                Runnable runnable2 = (Runnable) this.first;
                ObjectBox objectBox = (ObjectBox) this.second;
                Logcat logcat2 = HandlerThreads.LOG;
                runnable2.run();
                objectBox.reset(Boolean.TRUE);
                return;
            // updateState turns the incoming state into the one to report. With no delegate, the
            // state is still updated but nobody is told.
            case 22:
                Downloader.DownloadListenerImpl downloadListenerImpl = (Downloader.DownloadListenerImpl) this.first;
                CacheState state = downloadListenerImpl.updateState((CacheState) this.second);
                CacheStateListener cacheStateListener = downloadListenerImpl.delegate;
                if (cacheStateListener != null) {
                    cacheStateListener.onCacheChange(state);
                    return;
                }
                return;
            // The runnable is taken off the request queue before it runs, so the queue no longer
            // holds it while it runs, even if it throws.
            case 23:
                GlideRequestFactory glideRequestFactory = (GlideRequestFactory) this.first;
                Runnable runnable3 = (Runnable) this.second;
                glideRequestFactory.requestQueue.remove(runnable3);
                runnable3.run();
                return;
            // Kinds 24 to 28 pass the pair to static dispatch helpers: error dispatch for two
            // callback types, resuming a continuation with an exception, post-poll handling and
            // media-file readiness.
            case 24:
                CallbackBase.dispatchError((CallbackBase) this.first, (ClientError) this.second);
                return;
            case 25:
                RawCallback.runDispatchError((RawCallback) this.first, (ClientError) this.second);
                return;
            case 26:
                SuspendServiceFunction.resumeWithException$lambda$0((Continuation) this.first, (Throwable) this.second);
                return;
            case 27:
                PollingHttpTask.invokePostPollFinish$lambda$1((PollingHttpTask) this.first, (HttpResponse) this.second);
                return;
            case 28:
                MediaFile.notifyMediaFileReady((ValueCallback) this.first, (MediaFile) this.second);
                return;
            // The pair's key is the media map and its value the media list. The marker is read as
            // a ThumbLoadCallback whose first value is the AlbumSharedState to update.
            default:
                MediaScanner.ScanMarker scanMarker = (MediaScanner.ScanMarker) this.first;
                KeyValuePair keyValuePair2 = (KeyValuePair) this.second;
                Handler handler2 = MediaStoreService.mainHandler;
                ArrayMap arrayMap = (ArrayMap) keyValuePair2.key;
                ArrayList arrayList = (ArrayList) keyValuePair2.value;
                AlbumSharedState albumSharedState = (AlbumSharedState) ((ThumbLoadCallback) scanMarker).first;
                albumSharedState.mediaMap.setValue(arrayMap);
                albumSharedState.mediaList.setValue(arrayList);
                // The scan event is stored after both collections, so anything reacting to it
                // synchronously can already read the new map and list.
                albumSharedState.scanEvent.setValue("MediaScanner.allInOne");
                return;
        }
    }

    /**
     * Kind 13: the handler receives the size result and the callback consumes it.
     */
    public DispatchRunnable(Handler handler, ValueCallback valueCallback) {
        this.kind = 13;
        this.first = handler;
        this.second = valueCallback;
    }

    /**
     * Both AudioSource constructors share the first type, and the second argument's type picks
     * kind 0 or 1.
     */
    public DispatchRunnable(AudioSource audioSource, BufferProvider bufferProvider) {
        this.kind = 0;
        this.first = audioSource;
        this.second = bufferProvider;
    }

    public DispatchRunnable(AudioSource audioSource, Throwable th) {
        this.kind = 1;
        this.first = audioSource;
        this.second = th;
    }

    public DispatchRunnable(ViewPager2MediatorImpl viewPager2MediatorImpl, Function1 function1) {
        this.kind = 2;
        this.first = viewPager2MediatorImpl;
        this.second = function1;
    }

    public DispatchRunnable(DefaultProgressDialog defaultProgressDialog, String str) {
        this.kind = 4;
        this.first = defaultProgressDialog;
        this.second = str;
    }

    public DispatchRunnable(LoadingDialog loadingDialog, String str) {
        this.kind = 5;
        this.first = loadingDialog;
        this.second = str;
    }

    public DispatchRunnable(ActivityBase activityBase, KeyValuePair keyValuePair) {
        this.kind = 6;
        this.first = activityBase;
        this.second = keyValuePair;
    }

    public DispatchRunnable(ViewComponent viewComponent, Runnable runnable) {
        this.kind = 7;
        this.first = viewComponent;
        this.second = runnable;
    }

    public DispatchRunnable(PagerManager pagerManager, AnimatedPagerActivity animatedPagerActivity) {
        this.kind = 8;
        this.first = pagerManager;
        this.second = animatedPagerActivity;
    }

    public DispatchRunnable(FragmentActivityBase fragmentActivityBase, Bundle bundle) {
        this.kind = 10;
        this.first = fragmentActivityBase;
        this.second = bundle;
    }

    /**
     * A String argument resolves to the more specific String overload (kind 11, hint text). Only a
     * value whose static type is a non-String CharSequence reaches kind 12 and sets the cancel
     * text.
     */
    public DispatchRunnable(LocalLoadingDialog localLoadingDialog, CharSequence charSequence) {
        this.kind = 12;
        this.first = localLoadingDialog;
        this.second = charSequence;
    }

    public DispatchRunnable(LocalLoadingDialog localLoadingDialog, String str) {
        this.kind = 11;
        this.first = localLoadingDialog;
        this.second = str;
    }

    public DispatchRunnable(SocialKits.AuthCallback authCallback, AuthInfo authInfo) {
        this.kind = 15;
        this.first = authCallback;
        this.second = authInfo;
    }

    public DispatchRunnable(SocialKits.AuthCallback authCallback, KwaiErrorResult kwaiErrorResult) {
        this.kind = 14;
        this.first = authCallback;
        this.second = kwaiErrorResult;
    }

    public DispatchRunnable(SocialKits.ShareCallback shareCallback, KwaiErrorResult kwaiErrorResult) {
        this.kind = 16;
        this.first = shareCallback;
        this.second = kwaiErrorResult;
    }

    public DispatchRunnable(DragCoordinatorLayout dragCoordinatorLayout, View view) {
        this.kind = 18;
        this.first = dragCoordinatorLayout;
        this.second = view;
    }

    public DispatchRunnable(RemovableView removableView, View view) {
        this.kind = 19;
        this.first = removableView;
        this.second = view;
    }

    public DispatchRunnable(StateView stateView, View.OnClickListener onClickListener) {
        this.kind = 20;
        this.first = stateView;
        this.second = onClickListener;
    }

    public DispatchRunnable(ValueCallback valueCallback, MediaFile mediaFile) {
        this.kind = 28;
        this.first = valueCallback;
        this.second = mediaFile;
    }

    public DispatchRunnable(CallbackBase callbackBase, ClientError clientError) {
        this.kind = 24;
        this.first = callbackBase;
        this.second = clientError;
    }

    public DispatchRunnable(RawCallback rawCallback, ClientError clientError) {
        this.kind = 25;
        this.first = rawCallback;
        this.second = clientError;
    }

    /**
     * Kind 29 has no case of its own and is served by the default branch in run().
     */
    public DispatchRunnable(MediaScanner.ScanMarker scanMarker, KeyValuePair keyValuePair) {
        this.kind = 29;
        this.first = scanMarker;
        this.second = keyValuePair;
    }

    /**
     * Kind 21: the runnable runs first, then the box is marked TRUE.
     */
    public DispatchRunnable(Runnable runnable, ObjectBox objectBox) {
        this.kind = 21;
        this.first = runnable;
        this.second = objectBox;
    }

    public DispatchRunnable(Continuation continuation, Throwable th) {
        this.kind = 26;
        this.first = continuation;
        this.second = th;
    }

    /**
     * Both Function1 constructors share the first type, and the second argument's type picks kind
     * 3 or 17.
     */
    public DispatchRunnable(Function1 function1, RecyclerView.SmoothScroller.Action action) {
        this.kind = 3;
        this.first = function1;
        this.second = action;
    }

    public DispatchRunnable(Function1 function1, UploadRecord uploadRecord) {
        this.kind = 17;
        this.first = function1;
        this.second = uploadRecord;
    }

    public DispatchRunnable(Downloader.DownloadListenerImpl downloadListenerImpl, CacheState cacheState) {
        this.kind = 22;
        this.first = downloadListenerImpl;
        this.second = cacheState;
    }

    public DispatchRunnable(OverlayPage.ExitHandler exitHandler, Runnable runnable) {
        this.kind = 9;
        this.first = exitHandler;
        this.second = runnable;
    }

    public DispatchRunnable(GlideRequestFactory glideRequestFactory, Runnable runnable) {
        this.kind = 23;
        this.first = glideRequestFactory;
        this.second = runnable;
    }

    public DispatchRunnable(PollingHttpTask pollingHttpTask, HttpResponse httpResponse) {
        this.kind = 27;
        this.first = pollingHttpTask;
        this.second = httpResponse;
    }
}
