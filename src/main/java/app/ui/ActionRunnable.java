/*
 * Packs many small deferred actions into one Runnable type. Each constructor overload stores a
 * fixed kind plus two arguments, and run() switches on kind, casts the arguments back to the types
 * that overload accepted, and performs the matching action. The actions include forwarding upload
 * errors to a repository listener, driving list animations and auto-loading, updating a progress
 * dialog, showing the soft keyboard or a single toast, saving a cropped bitmap, injecting a script
 * into a web view, and calling player, behavior and push helpers. Because kind is set only by the
 * constructors, each cast in run() is correct only while a constructor and its case agree, so a
 * new action needs both.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastHolder;
import app.util.AndroidKits;
import app.webview.bridge.WebBridge;
import app.upload.UploadEntity;
import app.upload.UploadTask;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.prilanor.android.common.widget.RunnableClickListener;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.repository.alibaba.AlibabaRepository;
import com.prilanor.android.shanjian.ui.FontListFragment;
import com.prilanor.android.shanjian.ui.ListAnimationHelper;
import com.prilanor.android.shanjian.widget.VideoStreamProgressDialog;
import com.prilanor.android.view.common.crop.CropImageActivity;
import com.prilanor.android.view.common.crop.CropImageTask;
import com.prilanor.android.view.common.crop.CropOptions;
import com.prilanor.android.view.draglib.IAutoLoad;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.material.appbar.DragViewBehavior;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

import third.push.um.UMPush;

public final class ActionRunnable implements Runnable {

    // Selects which action run() performs on the two stored arguments.
    public final int kind;

    /**
     * Primary argument, usually the object acted on; its real type depends on kind and is restored
     * by a cast in run().
     */
    public final Object first;

    /**
     * Secondary argument (payload, view or context), likewise typed by kind; it may be null only
     * where a case checks for it, as with the runnable of kind 7 or the bitmap of kind 10.
     */
    public final Object second;

    @Override
    public final void run() {
        // Each case relies on first and second having exactly the types its constructor stored; a
        // mismatch fails with ClassCastException at the cast.
        switch (kind) {
            // Kinds 0 to 2 forward an OSS failure to the repository listener: a ServiceException
            // supplies its raw server message, a ClientException its ordinary message.
            case 0:
                ((AlibabaRepository.UploadListenerHolder) first).repository.listener.onFailure(((ServiceException) second).getRawMessage());
                break;
            case 1:
                ((AlibabaRepository.UploadCompletedCallback) first).repository.listener.onFailure(((ClientException) second).getMessage());
                break;
            case 2:
                ((AlibabaRepository.UploadCompletedCallback) first).repository.listener.onFailure(((ServiceException) second).getRawMessage());
                break;
            case 3:
                // Delegates to the static upload routine with the stored task and entity.
                UploadTask.runUpload((UploadTask) first, (UploadEntity) second);
                break;
            case 4:
                {
                    ListAnimationHelper helper = (ListAnimationHelper) first;
                    RecyclerView recyclerView = (RecyclerView) second;
                    // While the helper is playing, every attached child that is an AnimViewHolder
                    // starts its animation; otherwise all are stopped through the helper.
                    if (helper.playing) {
                        for (Iterator<View> iterator = ViewGroupKt.getChildren(recyclerView).iterator(); iterator.hasNext();) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(iterator.next());
                            ListAnimationHelper.AnimViewHolder animHolder = holder instanceof ListAnimationHelper.AnimViewHolder
                                    ? (ListAnimationHelper.AnimViewHolder) holder : null;
                            // A position of -1 (RecyclerView.NO_POSITION) means the holder is not
                            // laid out or no longer bound to an adapter item, so such holders are
                            // skipped even if they could animate.
                            if (holder.getLayoutPosition() != -1 && holder.getAbsoluteAdapterPosition() != -1 && animHolder != null) {
                                animHolder.start();
                            }
                        }
                    } else {
                        helper.stopAll(recyclerView);
                    }
                    // Clears the helper's pending task reference in both branches, after the pass
                    // has run.
                    helper.pendingTask = null;
                    break;
                }
            case 5:
                ((FontListFragment) first).adapter.setSelectedTypeface((TypefaceInfo) second);
                break;
            case 6:
                {
                    String titleText = (String) first;
                    VideoStreamProgressDialog progressDialog = (VideoStreamProgressDialog) second;
                    // An empty title clears the text and collapses the view with GONE so it takes
                    // no space; titleText must not be null, since length() is read first.
                    if (titleText.length() == 0) {
                        progressDialog.getBinding().title.setText("");
                        progressDialog.getBinding().title.setVisibility(View.GONE);
                    } else {
                        progressDialog.getBinding().title.setText(titleText);
                        progressDialog.getBinding().title.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            case 7:
                {
                    Runnable runnable = (Runnable) first;
                    VideoStreamProgressDialog progressDialog = (VideoStreamProgressDialog) second;
                    // A cancel action shows the divider and cancel button and binds the click;
                    // null hides both and removes the listener, so no stale action stays attached.
                    if (null != runnable) {
                        progressDialog.getBinding().divider.setVisibility(View.VISIBLE);
                        progressDialog.getBinding().cancel.setVisibility(View.VISIBLE);
                        progressDialog.getBinding().cancel.setOnClickListener(new RunnableClickListener(runnable, 3));
                    } else {
                        progressDialog.getBinding().divider.setVisibility(View.GONE);
                        progressDialog.getBinding().cancel.setVisibility(View.GONE);
                        progressDialog.getBinding().cancel.setOnClickListener(null);
                    }
                    break;
                }
            case 8:
                {
                    View view = (View) first;
                    Context context = (Context) second;
                    // Acts only when the keyboard is not already up, because toggleSoftInput would
                    // otherwise hide it again.
                    if (!AndroidKits.isKeyboardShown(view)) {
                        view.requestFocus();
                        // The input method service is fetched through the application context, and
                        // the toggle is skipped if it comes back null.
                        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (null != imm) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    break;
                }
            case 9:
                {
                    Context context = (Context) first;
                    String message = (String) second;
                    // Cancels the previous toast kept in the static ToastHolder so rapid messages
                    // replace each other instead of queuing, then stores the new toast for the
                    // next call.
                    Toast previous = ToastHolder.toast;
                    if (previous != null) {
                        previous.cancel();
                    }
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                    ToastHolder.toast = toast;
                    break;
                }
            case 10:
                {
                    CropImageActivity activity = (CropImageActivity) first;
                    Bitmap bm = (Bitmap) second;
                    CropOptions options = activity.options;
                    int outputWidth = options.outputWidth;
                    int outputHeight = options.outputHeight;
                    // When the requested output area exceeds the screen area, both sides are
                    // divided by the larger side ratio so the output fits the screen and keeps its
                    // aspect; e.g. screen 1080x1920 and output 2160x2160 give scale max(2.0,
                    // 1.125) = 2.0 and output 1080x1080.
                    if (activity.screenWidth * activity.screenHeight < outputWidth * outputHeight) {
                        float scale = Math.max(1.0f * outputWidth / activity.screenWidth, 1.0f * outputHeight / activity.screenHeight);
                        outputWidth = (int) ((float) outputWidth / scale);
                        outputHeight = (int) ((float) outputHeight / scale);
                    }
                    if (null != bm) {
                        int height = bm.getHeight();
                        int newWidth = bm.getWidth();
                        // Separate x and y factors stretch the bitmap to exactly outputWidth by
                        // outputHeight, so a source of another aspect ratio is distorted; e.g.
                        // 540x720 to 1080x1080 scales by 2.0 and 1.5.
                        float scaleWidth = ((float) outputWidth) / newWidth;
                        float scaleHeight = ((float) outputHeight) / height;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        bm = Bitmap.createBitmap(bm, 0, 0, newWidth, height, matrix, false);
                    }
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    // The options' rotation value picks the format: 1 gives PNG, 2 gives WEBP, and
                    // anything else keeps JPEG.
                    switch (options.rotation) {
                        case 1:
                            compressFormat = Bitmap.CompressFormat.PNG;
                            break;
                        case 2:
                            compressFormat = Bitmap.CompressFormat.WEBP;
                            break;
                    }
                    FileOutputStream os = null;
                    try {
                        // The file at savePath is opened here; quality 100 below is the highest
                        // setting for JPEG and WEBP, while PNG is lossless and ignores it.
                        os = new FileOutputStream(new File(activity.savePath));
                        // A null bitmap reaches compress, and the resulting exception lands in the
                        // catch below, which posts the failure task.
                        if (bm.compress(compressFormat, 100, os)) {
                            // Success and failure are reported by posting CropImageTask kinds 6
                            // and 7 through cropView, which runs them on the view's UI thread.
                            activity.cropView.post(new CropImageTask(activity, 6));
                        } else {
                            activity.cropView.post(new CropImageTask(activity, 7));
                        }
                    } catch (Exception e) {
                        // Logs the exception text and then the exception itself before posting the
                        // failure, so the activity gets a result on every path.
                        activity.logger.log(LoggerLevel.ERROR, "图片裁剪失败：" + e.toString());
                        activity.logger.log(LoggerLevel.ERROR, e);
                        activity.cropView.post(new CropImageTask(activity, 7));
                    } finally {
                        // The stream is closed whether or not compression succeeded; a failure to
                        // close is only printed and does not change the result already posted.
                        if (null != os) {
                            try {
                                os.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            case 11:
                {
                    DragRefreshRecyclerView recyclerView = (DragRefreshRecyclerView) first;
                    RecyclerViewWrapper wrapper = (RecyclerViewWrapper) second;
                    // Auto-load starts only when more data can still come, no load is in flight
                    // and the list is at its bottom, which keeps repeated scroll events from
                    // starting duplicate loads.
                    if (recyclerView.loadState != IAutoLoad.LoadState.Fully && !wrapper.isLoading() && wrapper.isAtBottom()) {
                        recyclerView.startAutoLoad();
                    }
                    break;
                }
            case 12:
                ((RecyclerViewWrapper) first).post((Runnable) second);
                break;
            case 14:
                {
                    WebBridge bridge = (WebBridge) first;
                    WebBridge.CallbackScript script = (WebBridge.CallbackScript) second;
                    // The script is injected only into a present web view whose page has finished
                    // loading; otherwise the callback is dropped, not queued.
                    if (bridge.webViewRef.get() != null && bridge.webViewRef.get().pageLoaded) {
                        // toScript(false) builds the script body, and the javascript: prefix makes
                        // loadUrl evaluate it in the current page.
                        bridge.webViewRef.get().loadUrl("javascript:" + script.toScript(false));
                    }
                    break;
                }
            case 15:
                // Kinds 15 to 18 hand both stored arguments straight to static helpers of the
                // player's event dispatchers and of DragViewBehavior.
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) first, (Format) second);
                break;
            case 16:
                VideoRendererEventListener.EventDispatcher.e((VideoRendererEventListener.EventDispatcher) first, (Surface) second);
                break;
            case 17:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) first, (Format) second);
                break;
            case 18:
                DragViewBehavior.a((DragViewBehavior) first, (View) second);
                break;
            case 19:
                // Reports a click on the given push message through the tracker instance for this
                // context.
                UTrack.getInstance((Context) first).trackMsgClick((UMessage) second);
                break;
            case 20:
                UMPush.receivePushMessage((PushAgent) first, (String[]) second);
                break;
            case 21:
                UMPush.registerPush((UMPush) first, (Context) second);
                break;
            // Of the constructors, only the (Map, PushAgent) overload sets a kind that lands here
            // (22), so it needs no explicit case.
            default:
                UMPush.handleNotificationClick((Map) first, (PushAgent) second);
                break;
        }
    }

    /**
     * Kind 9: shows msg as a short toast, replacing any earlier one.
     */
    public ActionRunnable(Context context, String msg) {
        this.kind = 9;
        this.first = context;
        this.second = msg;
    }

    /**
     * Kind 1; the ServiceException overload for the same callback maps to kind 2, so the
     * exception's static type chooses which message getter runs.
     */
    public ActionRunnable(AlibabaRepository.UploadCompletedCallback callback, ClientException e) {
        this.kind = 1;
        this.first = callback;
        this.second = e;
    }

    /**
     * Kind 0: a server-side failure reported through the listener holder.
     */
    public ActionRunnable(AlibabaRepository.UploadListenerHolder holder, ServiceException e) {
        this.kind = 0;
        this.first = holder;
        this.second = e;
    }

    public ActionRunnable(AlibabaRepository.UploadCompletedCallback callback, ServiceException e) {
        this.kind = 2;
        this.first = callback;
        this.second = e;
    }

    /**
     * Kind 3: runs the upload for this entity.
     */
    public ActionRunnable(UploadTask uploadTask, UploadEntity uploadEntity) {
        this.kind = 3;
        this.first = uploadTask;
        this.second = uploadEntity;
    }

    /**
     * Kind 4: starts or stops the list animations depending on the helper's playing flag.
     */
    public ActionRunnable(ListAnimationHelper helper, RecyclerView recyclerView) {
        this.kind = 4;
        this.first = helper;
        this.second = recyclerView;
    }

    public ActionRunnable(FontListFragment instance, TypefaceInfo typefaceInfo) {
        this.kind = 5;
        this.first = instance;
        this.second = typefaceInfo;
    }

    /**
     * Kind 6: an empty titleText hides the dialog title.
     */
    public ActionRunnable(String titleText, VideoStreamProgressDialog progressDialog) {
        this.kind = 6;
        this.first = titleText;
        this.second = progressDialog;
    }

    /**
     * Kind 7: a null runnable hides the cancel button; a bare null literal would be ambiguous with
     * the String overload, so callers need a typed Runnable value.
     */
    public ActionRunnable(Runnable runnable, VideoStreamProgressDialog progressDialog) {
        this.kind = 7;
        this.first = runnable;
        this.second = progressDialog;
    }

    /**
     * Kind 8: editText is focused and the keyboard shown; ime is used only to reach the
     * application context.
     */
    public ActionRunnable(View editText, Context ime) {
        this.kind = 8;
        this.first = editText;
        this.second = ime;
    }

    /**
     * Kind 10: run() compresses and writes the rescaled source to the activity's savePath, then
     * reports back through cropView.
     */
    public ActionRunnable(CropImageActivity activity, Bitmap source) {
        this.kind = 10;
        this.first = activity;
        this.second = source;
    }

    /**
     * Kind 11: a guarded trigger for the next automatic page load.
     */
    public ActionRunnable(DragRefreshRecyclerView instance, RecyclerViewWrapper loadMore) {
        this.kind = 11;
        this.first = instance;
        this.second = loadMore;
    }

    /**
     * Kind 12: re-posts task through the wrapper.
     */
    public ActionRunnable(RecyclerViewWrapper instance, Runnable task) {
        this.kind = 12;
        this.first = instance;
        this.second = task;
    }

    /**
     * Kinds 16 and 17 share a dispatcher type and are told apart only by the Surface or Format
     * argument.
     */
    public ActionRunnable(VideoRendererEventListener.EventDispatcher dispatcher, Surface surface) {
        this.kind = 16;
        this.first = dispatcher;
        this.second = surface;
    }

    public ActionRunnable(VideoRendererEventListener.EventDispatcher dispatcher, Format format) {
        this.kind = 17;
        this.first = dispatcher;
        this.second = format;
    }

    /**
     * Kind 15, the audio counterpart of kind 17.
     */
    public ActionRunnable(AudioRendererEventListener.EventDispatcher dispatcher, Format format) {
        this.kind = 15;
        this.first = dispatcher;
        this.second = format;
    }

    public ActionRunnable(DragViewBehavior instance, View entity) {
        this.kind = 18;
        this.first = instance;
        this.second = entity;
    }

    /**
     * Kind 19; it differs from the (Context, String) toast overload only by the second argument's
     * type.
     */
    public ActionRunnable(Context context, UMessage entity) {
        this.kind = 19;
        this.first = context;
        this.second = entity;
    }

    /**
     * Kind 14: evaluates callback in the bridge's web view once its page is loaded.
     */
    public ActionRunnable(WebBridge instance, WebBridge.CallbackScript callback) {
        this.kind = 14;
        this.first = instance;
        this.second = callback;
    }

    /**
     * Kind 20: passes the agent and strings to the push helper's receive method.
     */
    public ActionRunnable(PushAgent instance, String[] strings) {
        this.kind = 20;
        this.first = instance;
        this.second = strings;
    }

    /**
     * Kind 21: registers push for the given context.
     */
    public ActionRunnable(UMPush push, Context context) {
        this.kind = 21;
        this.first = push;
        this.second = context;
    }

    /**
     * Kind 22, served by the default branch of run().
     */
    public ActionRunnable(Map extras, PushAgent agent) {
        this.kind = 22;
        this.first = extras;
        this.second = agent;
    }
}
