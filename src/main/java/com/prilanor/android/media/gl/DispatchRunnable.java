/*
 * Defers one of many unrelated actions as a single Runnable type. The constructor's argument types
 * choose which action runs, and each constructor fixes a numeric kind for it. run() switches on
 * that kind and casts target and argument back to the types that constructor took, so a kind
 * paired with other types fails with ClassCastException. The actions cover several areas: applying
 * data to a GL session and waking waiters, thumbnail callbacks, progress dialog titles and cancel
 * buttons, font loading into shared caches, and scaling live-cut text to its layer. They also
 * handle web view titles and errors, locating a player's media file from local or cached data, and
 * reporting playback and upload failures. All three fields are final, so one instance always
 * repeats the same action.
 */
package com.prilanor.android.media.gl;

import android.graphics.Typeface;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import androidx.camera.video.t_2;

import app.webview.WebViewFragment;
import cache.CacheManager;
import app.thumb.ThumbDecoder;
import extractor.ExtractorTask;
import app.file.FileKits;
import album.holder.AlbumSelectHolder;
import album.holder.SelectedItemHolder;
import host.ComponentHost;
import keys.CacheKeys;
import logs.AppLog;
import mediainfo.MediaInfo;
import mediainfo.MediaInfoReader;
import share.ShareWidget;
import web.ComponentProvider;
import app.webview.bridge.WebResourceError;

import com.alibaba.sdk.android.oss.ClientException;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.extension.component.ViewComponentActionKt;
import com.prilanor.android.common.upload.ClearDatabaseTask;
import com.prilanor.android.common.widget.RunnableClickListener;
import com.prilanor.android.common.widget.text.StrokeTextView;
import com.prilanor.android.common.widget.text.TextLayoutHelper;
import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.thumb.ThumbCallback;
import com.prilanor.android.media.thumb.ThumbHelper;
import com.prilanor.android.module.album.AlbumPreviewActivity;
import com.prilanor.android.module.album.widget.VideoClipSeekbar;
import com.prilanor.android.module.album.widget.VideoProgressDialog;
import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.OptionalField;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.module.font.FontManager;
import com.prilanor.android.module.live_cut.LiveCutLayerManager;
import com.prilanor.android.module.live_cut.databinding.FragLiveCutEditBinding;
import com.prilanor.android.module.live_cut.delegate.LiveCutThumbDelegate;
import com.prilanor.android.module.live_cut.ui.LiveCutEditFragment;
import com.prilanor.android.module.live_cut.ui.LiveCutPreviewFragment;
import com.prilanor.android.module.live_cut.widget.LiveProgressDialog;
import com.prilanor.android.module.live_cut.widget.mcv.ActionRunnable;
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView;
import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.personal.ui.SettingActivity;
import com.prilanor.android.module.personal.ui.SettingCallback;
import com.prilanor.android.module.publish.PublishVideoActivity;
import com.prilanor.android.module.videostream.VideoHolderBase;
import com.prilanor.android.player.exo.ExoDataSourceHelper;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.FrameIntervalCallback;
import com.prilanor.android.player.exo.MediaItem;
import com.prilanor.android.player.exo.PlayerCallback;
import com.prilanor.android.repository.alibaba.AlibabaRepository;
import com.prilanor.android.shanjian.share.ShareDialog;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.webview.WebViewWrapper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NavigableSet;

/**
 * Runnable that performs one of several posted actions, selected by {@link #kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selector for run(). Each constructor writes a fixed value, and kinds 0 to 28 (22 excepted)
     * have their own case. target and argument hold that case's two inputs in the order its
     * constructor names them.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        // Each case reads target and argument as its own types and returns at once, so no case
        // falls through into the next.
        switch (kind) {
            case 0: {
                // Case 0 stores the data on the thread's session and applies it on whatever thread
                // runs this.
                GLHandlerThread thread = (GLHandlerThread) target;
                Object data = argument;
                GLSession session = thread.session;
                session.data = data;
                session.apply();
                // notifyAll may only be called while holding the thread object's monitor, or it
                // throws IllegalMonitorStateException. Notifying after apply() means a thread
                // waiting on the same object wakes only once the data is in effect.
                synchronized (thread) {
                    thread.notifyAll();
                }
                return;
            }
            case 1:
                // Passes both objects to the static ThumbHelper.execute, which decides what to do
                // with the runnable.
                ThumbHelper.execute((ThumbHelper) target, (Runnable) argument);
                return;
            case 2: {
                ThumbHelper helper = (ThumbHelper) target;
                String message = (String) argument;
                if (helper.callback != null) {
                    new IllegalStateException(message);
                }
                return;
            }
            case 3:
                ((ExtractorTask) target).process((MediaExtractor) argument);
                return;
            case 4: {
                // The listener is cast to ThumbCallback before onError, so a ThumbDecoder.Listener
                // that is not also a ThumbCallback fails here with ClassCastException.
                ThumbDecoder.Listener listener = (ThumbDecoder.Listener) target;
                Exception error = (Exception) argument;
                ((ThumbCallback) listener).onError(error);
                return;
            }
            case 5: {
                AlbumPreviewActivity activity = (AlbumPreviewActivity) target;
                Cancelable.Flow flow = (Cancelable.Flow) argument;
                // The dialog is dismissed before the flow is cancelled. Cases 16, 20 and 21 repeat
                // this same order for their own owners.
                activity.progressDialog.dismiss();
                flow.cancel();
                return;
            }
            case 6: {
                ComponentHost host = (AlbumSelectHolder) target;
                Serializable result = (Serializable) argument;
                AlbumSelectHolder companion = AlbumSelectHolder.Companion;
                // Ends the holder's component with the given result. Case 7 does the same for a
                // SelectedItemHolder.
                host.component.finish(result);
                return;
            }
            case 7: {
                ComponentHost host = (SelectedItemHolder) target;
                Serializable result = (Serializable) argument;
                SelectedItemHolder companion = SelectedItemHolder.Companion;
                host.component.finish(result);
                return;
            }
            case 8:
                VideoClipSeekbar.updateLabel((VideoClipSeekbar) target, (String) argument);
                return;
            case 9: {
                String title = (String) target;
                VideoProgressDialog dialog = (VideoProgressDialog) argument;
                // title must be non-null, since length() is called on it. An empty title is
                // cleared and hidden with GONE (8). Any other title is set and made VISIBLE (0).
                if (title.length() == 0) {
                    dialog.getBinding().title.setText("");
                    dialog.getBinding().title.setVisibility(8);
                } else {
                    dialog.getBinding().title.setText(title);
                    dialog.getBinding().title.setVisibility(0);
                }
                return;
            }
            case 10: {
                Runnable onCancel = (Runnable) target;
                VideoProgressDialog dialog = (VideoProgressDialog) argument;
                // A non-null runnable shows the divider and cancel button and runs the runnable on
                // click. null hides both and removes the listener, so a runnable set by an earlier
                // call can no longer fire.
                if (onCancel != null) {
                    dialog.getBinding().divider.setVisibility(0);
                    dialog.getBinding().cancel.setVisibility(0);
                    dialog.getBinding().cancel.setOnClickListener(new RunnableClickListener(onCancel, 1));
                } else {
                    dialog.getBinding().divider.setVisibility(8);
                    dialog.getBinding().cancel.setVisibility(8);
                    dialog.getBinding().cancel.setOnClickListener(null);
                }
                return;
            }
            case 11: {
                TypefaceInfo info = (TypefaceInfo) target;
                ValueCallback callback = (ValueCallback) argument;
                String fontName = info.fontName;
                String fontLocalTTF = info.fontLocalTTF;
                Logcat logger = FontManager.logger;
                String message = "saveCache: " + fontName + "(" + fontLocalTTF + ", " + null + ")";
                logger.log(LoggerLevel.ERROR, message);
                Typeface typeface = null;
                // Typeface.createFromFile can throw for a missing or unreadable file. The
                // exception is printed and swallowed, leaving typeface null.
                try {
                    typeface = Typeface.createFromFile(fontLocalTTF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a loaded typeface is cached, under its file path in one map and its font
                // name in the other. A failed load leaves both caches as they were.
                if (typeface != null) {
                    ((HashMap) FontManager.pathCache).put(fontLocalTTF, typeface);
                    ((HashMap) FontManager.nameCache).put(fontName, typeface);
                }
                // The callback gets the TypefaceInfo whether or not loading worked, so callers
                // cannot learn from this call alone that the font failed.
                callback.onComplete(info);
                return;
            }
            case 12: {
                ValueCallback callback = (ValueCallback) target;
                List data = (List) argument;
                Logcat logger = FontManager.logger;
                callback.onComplete(data);
                return;
            }
            case 13: {
                LiveCutLayerManager manager = (LiveCutLayerManager) target;
                StrokeTextView textView = (StrokeTextView) argument;
                // Field settings are looked up by the view's id. Nothing is changed unless both a
                // field for that id and a layer for the view exist.
                OptionalField field = manager.fields.get(textView.getId());
                if (field != null) {
                    Composition.Layer layer = manager.findLayer(textView);
                    if (layer != null) {
                        // Unit 0 is pixels. The field's font size is in layer units, so it is
                        // scaled by view width over layer width. For example, size 48, layer width
                        // 960 and view width 480 give 48 / 960 * 480 = 24 px.
                        textView.setTextSize(0, (float) field.getFontSize() / layer.getWidth() * textView.getWidth());
                        // Leading and each padding side are divided by the manager's scale and
                        // then truncated by the int cast. For example, padding 21 at scale 2
                        // becomes 10.
                        TextLayoutHelper.setLeading(textView, (int) (field.getLeading() / manager.getScale()));
                        OptionalField.Padding padding = field.getPadding();
                        textView.setPadding((int) (padding.getLeft() / manager.getScale()),
                                (int) (padding.getTop() / manager.getScale()),
                                (int) (padding.getRight() / manager.getScale()),
                                (int) (padding.getBottom() / manager.getScale()));
                    }
                }
                return;
            }
            case 14: {
                LiveCutThumbDelegate delegate = (LiveCutThumbDelegate) target;
                // The cached file's absolute path is stored on the delegate as its videoPath and
                // read for media info in the same expression.
                MediaInfo mediaInfo = MediaInfoReader.read(
                        delegate.videoPath = ((CacheState) argument).getFullAbsolutePath());
                float ratio = (float) mediaInfo.getWidth() / mediaInfo.getHeight();
                MediaControllerView mcv = delegate.binding.mcv;
                // The thumbnail track's aspect ratio is width over height in float, so 1920 by
                // 1080 gives about 1.78. The posted ActionRunnable then runs on the view's queue
                // after this new value is in place.
                mcv.controller.thumbTrack.config.aspectRatio = ratio;
                mcv.post(new ActionRunnable(mcv, 1));
                return;
            }
            case 15: {
                LiveCutEditFragment fragment = (LiveCutEditFragment) target;
                FragLiveCutEditBinding binding = (FragLiveCutEditBinding) argument;
                int defaultArg = LiveCutEditFragment.DEFAULT_ARG;
                // Only MarginLayoutParams carry a bottom margin. Any other layout params type
                // records 0 as the menu bottom margin.
                ViewGroup.LayoutParams layoutParams = binding.clMenu.getLayoutParams();
                ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                fragment.menuBottomMargin = params != null ? params.bottomMargin : 0;
                return;
            }
            case 16: {
                LiveCutPreviewFragment fragment = (LiveCutPreviewFragment) target;
                Cancelable.Flow flow = (Cancelable.Flow) argument;
                fragment.progressDialog.dismiss();
                flow.cancel();
                return;
            }
            case 17: {
                String title = (String) target;
                LiveProgressDialog dialog = (LiveProgressDialog) argument;
                // Same title rule as case 9, applied to a LiveProgressDialog.
                if (title.length() == 0) {
                    dialog.getBinding().title.setText("");
                    dialog.getBinding().title.setVisibility(8);
                } else {
                    dialog.getBinding().title.setText(title);
                    dialog.getBinding().title.setVisibility(0);
                }
                return;
            }
            case 18: {
                Runnable onCancel = (Runnable) target;
                LiveProgressDialog dialog = (LiveProgressDialog) argument;
                // Same cancel-button rule as case 10. The click listener is built with 2 instead
                // of 1.
                if (onCancel != null) {
                    dialog.getBinding().divider.setVisibility(0);
                    dialog.getBinding().cancel.setVisibility(0);
                    dialog.getBinding().cancel.setOnClickListener(new RunnableClickListener(onCancel, 2));
                } else {
                    dialog.getBinding().divider.setVisibility(8);
                    dialog.getBinding().cancel.setVisibility(8);
                    dialog.getBinding().cancel.setOnClickListener(null);
                }
                return;
            }
            case 19: {
                SettingActivity activity = (SettingActivity) target;
                // The argument runnable is posted through the activity first. Then cache clearing
                // runs on the task executor with a SettingCallback, and the database task is
                // queued on the serial executor.
                ViewComponentActionKt.post(activity, (Runnable) argument);
                int defaultValue = SettingActivity.DEFAULT_VALUE;
                activity.getAppContext();
                CacheManager cacheManager = activity.cacheManager;
                SettingCallback callback = new SettingCallback(activity, 0);
                Logcat logger = AppLog.logger;
                TaskExecutor.execute(new androidx.camera.video.internal.HintTextRunnable(cacheManager, callback));
                TaskExecutor.executeSerial(ClearDatabaseTask.INSTANCE);
                // The completion toast is shown as soon as both tasks are queued, not when they
                // finish.
                activity.showToastRes(R.string.setting_clean_cache_complete);
                return;
            }
            case 20: {
                PublishVideoActivity activity = (PublishVideoActivity) target;
                Cancelable.Flow flow = (Cancelable.Flow) argument;
                activity.progressDialog.dismiss();
                flow.cancel();
                return;
            }
            case 21: {
                VideoHolderBase holder = (VideoHolderBase) target;
                Cancelable.Flow flow = (Cancelable.Flow) argument;
                holder.progressDialog.dismiss();
                flow.cancel();
                return;
            }
            case 23: {
                // Opens a share dialog for the entity, built on the widget's component.
                ComponentProvider provider = (ShareWidget) target;
                ShareEntity entity = (ShareEntity) argument;
                ViewComponent component = provider.getComponent();
                new ShareDialog(component, entity).show();
                return;
            }
            case 24: {
                WebViewFragment.WebMonitor monitor = (WebViewFragment.WebMonitor) target;
                String title = (String) argument;
                WebViewFragment fragment = monitor.fragment;
                // The meta line shows only the host part of the fragment's URL. The page title
                // goes to the title bar and becomes both the share title and the share text.
                fragment.binding.tvMeta.setText(Uri.parse(fragment.url).getHost());
                monitor.fragment.binding.titleBar.setTitle(title);
                monitor.fragment.shareInfo.setShareTitle(title);
                monitor.fragment.shareInfo.setShareText(title);
                return;
            }
            case 25: {
                WebViewFragment.WebMonitor monitor = (WebViewFragment.WebMonitor) target;
                WebResourceError error = (WebResourceError) argument;
                // The load progress bar is hidden for every error, but only the five listed codes
                // produce a toast and further handling.
                monitor.fragment.binding.loadProgressBar.setVisibility(8);
                int errorCode = error.errorCode;
                if (-2 == errorCode || -6 == errorCode || -11 == errorCode || -7 == errorCode || -8 == errorCode) {
                    // The toast appends "C-" and the code to the network-unavailable text. For
                    // example, code -2 shows that text followed by "C--2".
                    monitor.fragment.showToast(monitor.fragment.getString(
                            com.prilanor.android.module.webview.R.string.prompt_network_unavailable) + "C-" + error.errorCode);
                    // Below API level 23, no request is consulted. The error counts as a
                    // main-frame error only when its failing URL equals the web view's current
                    // URL.
                    if (Build.VERSION.SDK_INT < 23) {
                        if (error.failingUrl.equals(
                                ((WebViewWrapper) monitor.fragment.binding.webView.getOriginView()).getUrl())) {
                            Logcat logger = monitor.logger;
                            String message = "onReceivedError..<M" + error.failingUrl + "\n"
                                    + ((WebViewWrapper) monitor.fragment.binding.webView.getOriginView()).getUrl();
                            logger.log(LoggerLevel.ERROR, message);
                            monitor.onMainFrameError();
                        }
                    } else {
                        // From API level 23, the request decides: only a non-null request for the
                        // main frame reaches onMainFrameError. Errors in subresources are logged
                        // nowhere and ignored.
                        WebResourceRequest request = error.request;
                        if (request != null && request.isForMainFrame()) {
                            Logcat logger = monitor.logger;
                            String message = "onReceivedError..M.." + error.failingUrl + "\n"
                                    + ((WebViewWrapper) monitor.fragment.binding.webView.getOriginView()).getUrl();
                            logger.log(LoggerLevel.ERROR, message);
                            monitor.onMainFrameError();
                        }
                    }
                }
                return;
            }
            case 26: {
                ExoMediaPlayer player = (ExoMediaPlayer) target;
                Runnable callback = (Runnable) argument;
                // The seek position is clamped into the range 0 to duration. For example, with
                // duration 10000, a seekPosition of -50 gives 0 and 12000 gives 10000. Every
                // branch below ends by handing a File or null to this FrameIntervalCallback.
                long duration = player.getDuration();
                long seekPosition = player.seekPosition;
                long totalLength = 0L;
                long position = Math.min(duration, Math.max(0L, seekPosition));
                FrameIntervalCallback onFile = new FrameIntervalCallback(player, position, callback);
                // Only the first data source is examined. With none set, the callback receives
                // null.
                if (player.dataSources.isEmpty()) {
                    player.logger.log(LoggerLevel.ERROR,
                            "\u8bf7\u5148\u8c03\u7528setDataSource(String)\u8bbe\u7f6e\u53ef\u64ad\u653e\u6570\u636e\u6e90");
                    onFile.onComplete(null);
                } else {
                    MediaItem item = player.dataSources.get(0);
                    // A local URI is used directly as a file path, without checking that the file
                    // exists.
                    if (FileKits.isLocalFile(item.uri)) {
                        player.logger.log(LoggerLevel.ERROR, "\u6587\u4ef6\u6570\u636e");
                        String path = item.uri;
                        onFile.onComplete(new File(path));
                    } else if (!item.uri.startsWith("http://") && !item.uri.startsWith("https://")) {
                        player.logger.log(LoggerLevel.ERROR,
                                "\u8bf7\u5148\u8c03\u7528setDataSource(String)\u8bbe\u7f6e\u53ef\u64ad\u653e\u6570\u636e\u6e90");
                        onFile.onComplete(null);
                    } else {
                        ExoDataSourceHelper cacheHelper = player.cacheHelper;
                        String url = item.uri;
                        NavigableSet<CacheSpan> cachedSpans;
                        List<File> cachedFiles;
                        // The span set is fetched only when the helper reports the URL as cached.
                        // Its files are collected in the set's order, which for a NavigableSet of
                        // spans is their sorted order. A cached URL with no spans counts the same
                        // as an uncached one.
                        if (cacheHelper.isCached(url)
                                && !(cachedSpans = ExoDataSourceHelper.getCache(cacheHelper.cacheDir)
                                .getCachedSpans(url)).isEmpty()) {
                            cachedFiles = new ArrayList<>(cachedSpans.size());
                            for (CacheSpan span : cachedSpans) {
                                cachedFiles.add(span.file);
                            }
                        } else {
                            cachedFiles = null;
                        }
                        // Three outcomes: no cached files gives null. Exactly one span file is
                        // returned as is, since it already holds all cached data. Two or more must
                        // be joined into one file.
                        if (DataKits.isEmpty(cachedFiles)) {
                            player.logger.log(LoggerLevel.ERROR, "\u7f13\u5b58\u4e3a\u7a7a");
                            onFile.onComplete(null);
                        } else if (cachedFiles.size() == 1) {
                            player.logger.log(LoggerLevel.ERROR, "\u4e00\u4e2a\u7f13\u5b58\u788e\u7247");
                            onFile.onComplete(cachedFiles.get(0));
                        } else {
                            // The merged file lives in the cache directory under a name generated
                            // from the URI, so the same URI always maps to the same merged file.
                            String cacheDir = player.cacheHelper.cacheDir;
                            File dir = new File(cacheDir);
                            String name = CacheKeys.generate(item.uri, Boolean.FALSE);
                            File merged = new File(dir, name);
                            // An existing merged file is reused only if its length equals the sum
                            // of the span lengths. For example, spans of 400 and 600 bytes match a
                            // 1000-byte file. An 800-byte file is rebuilt.
                            if (merged.exists()) {
                                for (File file : cachedFiles) {
                                    totalLength += file.length();
                                }
                                // already merged with the same total size
                                if (totalLength == merged.length()) {
                                    onFile.onComplete(merged);
                                    return;
                                }
                            }
                            // A missing or mismatched merged file is handed, with the span files
                            // and the callback, to a background task. The callback is then invoked
                            // from that task, not from here.
                            TaskExecutor.execute(new t_2(player, merged, cachedFiles, onFile));
                        }
                    }
                }
                return;
            }
            case 27:
                ((ValueCallback) target).onComplete((File) argument);
                return;
            case 28: {
                ExoMediaPlayer.PlayerListener listener = (ExoMediaPlayer.PlayerListener) target;
                ExoPlaybackException exception = (ExoPlaybackException) argument;
                // Each registered player callback receives the exception's type code and the
                // exception itself, in list order.
                for (PlayerCallback playerCallback : listener.player.callbacks) {
                    playerCallback.onError(exception.type, exception);
                }
                return;
            }
            default: {
                // Kind 29 reaches this default branch. The exception's message, which may be null,
                // goes to the repository listener's onFailure.
                AlibabaRepository.UploadListenerHolder holder = (AlibabaRepository.UploadListenerHolder) target;
                ClientException exception = (ClientException) argument;
                holder.repository.listener.onFailure(exception.getMessage());
                return;
            }
        }
    }

    /**
     * Each constructor sets only the kind its run() case expects and stores its two parameters
     * unchanged. The kind values do not follow declaration order.
     */
    public DispatchRunnable(ShareWidget shareWidget, ShareEntity shareEntity) {
        this.kind = 23;
        this.target = shareWidget;
        this.argument = shareEntity;
    }

    public DispatchRunnable(ValueCallback valueCallback, File file) {
        this.kind = 27;
        this.target = valueCallback;
        this.argument = file;
    }

    public DispatchRunnable(ValueCallback valueCallback, List list) {
        this.kind = 12;
        this.target = valueCallback;
        this.argument = list;
    }

    public DispatchRunnable(GLHandlerThread glHandlerThread, Object data) {
        this.kind = 0;
        this.target = glHandlerThread;
        this.argument = data;
    }

    public DispatchRunnable(ThumbHelper thumbHelper, Runnable runnable) {
        this.kind = 1;
        this.target = thumbHelper;
        this.argument = runnable;
    }

    public DispatchRunnable(ThumbHelper thumbHelper, String message) {
        this.kind = 2;
        this.target = thumbHelper;
        this.argument = message;
    }

    public DispatchRunnable(AlbumPreviewActivity albumPreviewActivity, Cancelable.Flow flow) {
        this.kind = 5;
        this.target = albumPreviewActivity;
        this.argument = flow;
    }

    public DispatchRunnable(VideoClipSeekbar videoClipSeekbar, String label) {
        this.kind = 8;
        this.target = videoClipSeekbar;
        this.argument = label;
    }

    public DispatchRunnable(TypefaceInfo typefaceInfo, ValueCallback valueCallback) {
        this.kind = 11;
        this.target = typefaceInfo;
        this.argument = valueCallback;
    }

    public DispatchRunnable(LiveCutThumbDelegate liveCutThumbDelegate, CacheState cacheState) {
        this.kind = 14;
        this.target = liveCutThumbDelegate;
        this.argument = cacheState;
    }

    public DispatchRunnable(LiveCutLayerManager liveCutLayerManager, StrokeTextView strokeTextView) {
        this.kind = 13;
        this.target = liveCutLayerManager;
        this.argument = strokeTextView;
    }

    public DispatchRunnable(LiveCutEditFragment liveCutEditFragment, FragLiveCutEditBinding fragLiveCutEditBinding) {
        this.kind = 15;
        this.target = liveCutEditFragment;
        this.argument = fragLiveCutEditBinding;
    }

    public DispatchRunnable(LiveCutPreviewFragment liveCutPreviewFragment, Cancelable.Flow flow) {
        this.kind = 16;
        this.target = liveCutPreviewFragment;
        this.argument = flow;
    }

    public DispatchRunnable(SettingActivity settingActivity, Runnable runnable) {
        this.kind = 19;
        this.target = settingActivity;
        this.argument = runnable;
    }

    public DispatchRunnable(PublishVideoActivity publishVideoActivity, Cancelable.Flow flow) {
        this.kind = 20;
        this.target = publishVideoActivity;
        this.argument = flow;
    }

    public DispatchRunnable(VideoHolderBase videoHolderBase, Cancelable.Flow flow) {
        this.kind = 21;
        this.target = videoHolderBase;
        this.argument = flow;
    }

    public DispatchRunnable(ExoMediaPlayer.PlayerListener playerListener, ExoPlaybackException exception) {
        this.kind = 28;
        this.target = playerListener;
        this.argument = exception;
    }

    public DispatchRunnable(ExoMediaPlayer exoMediaPlayer, Runnable runnable) {
        this.kind = 26;
        this.target = exoMediaPlayer;
        this.argument = runnable;
    }

    /**
     * Kind 29 has no case label of its own. run() handles it in the default branch.
     */
    public DispatchRunnable(AlibabaRepository.UploadListenerHolder uploadListenerHolder, ClientException exception) {
        this.kind = 29;
        this.target = uploadListenerHolder;
        this.argument = exception;
    }

    public DispatchRunnable(WebViewFragment.WebMonitor webMonitor, WebResourceError error) {
        this.kind = 25;
        this.target = webMonitor;
        this.argument = error;
    }

    public DispatchRunnable(WebViewFragment.WebMonitor webMonitor, String title) {
        this.kind = 24;
        this.target = webMonitor;
        this.argument = title;
    }

    /**
     * For this and the next three constructors, the runnable or title is the target and the dialog
     * is the argument, which is the reverse of the other constructors.
     */
    public DispatchRunnable(Runnable runnable, VideoProgressDialog videoProgressDialog) {
        this.kind = 10;
        this.target = runnable;
        this.argument = videoProgressDialog;
    }

    public DispatchRunnable(Runnable runnable, LiveProgressDialog liveProgressDialog) {
        this.kind = 18;
        this.target = runnable;
        this.argument = liveProgressDialog;
    }

    public DispatchRunnable(String title, VideoProgressDialog videoProgressDialog) {
        this.kind = 9;
        this.target = title;
        this.argument = videoProgressDialog;
    }

    public DispatchRunnable(String title, LiveProgressDialog liveProgressDialog) {
        this.kind = 17;
        this.target = title;
        this.argument = liveProgressDialog;
    }

    public DispatchRunnable(ExtractorTask extractorTask, MediaExtractor mediaExtractor) {
        this.kind = 3;
        this.target = extractorTask;
        this.argument = mediaExtractor;
    }

    public DispatchRunnable(ThumbDecoder.Listener listener, Exception exception) {
        this.kind = 4;
        this.target = listener;
        this.argument = exception;
    }

    public DispatchRunnable(AlbumSelectHolder albumSelectHolder, Serializable result) {
        this.kind = 6;
        this.target = albumSelectHolder;
        this.argument = result;
    }

    public DispatchRunnable(SelectedItemHolder selectedItemHolder, Serializable result) {
        this.kind = 7;
        this.target = selectedItemHolder;
        this.argument = result;
    }
}
