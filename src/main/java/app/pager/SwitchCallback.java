/*
 * Serializable ValueCallback that combines eight completion handlers in one class. Each
 * constructor records a fixed kind code with a target and an argument, and onComplete switches on
 * that code to cast the three values back and run the matching handler. The value passed to
 * onComplete must have the type its kind expects (Throwable for 0, VideoClipResult for 1,
 * Serializable for 2, TypefaceInfo for 3, Boolean for 4 and 7, Material[] for 5, LCWSubtitleEntity
 * for 6); otherwise a non-null value fails its cast with ClassCastException. Kind 7 has no case
 * label and runs in the default branch.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerFuture;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.album.AlbumPreviewActivity;
import com.prilanor.android.module.album.AlbumPreviewRunnable;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.album.AlbumViewModelKt;
import com.prilanor.android.module.api.album.data.clip.VideoClipResult;
import com.prilanor.android.module.api.album.entity.AlbumItem;
import com.prilanor.android.module.entity.LCWSubtitleEntity;
import com.prilanor.android.module.entity.MVideoClipRights;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.module.graphic.model.Figure;
import com.prilanor.android.module.graphic.model.Material;
import com.prilanor.android.module.graphic.model.PaidContent;
import com.prilanor.android.module.graphic.model.RenderTask;
import com.prilanor.android.module.graphic.ui.dialog.RenderTaskClickListener;
import com.prilanor.android.module.graphic.ui.dialog.VideoCompositeErrorHandler;
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp;
import com.prilanor.android.module.live_cut.model.Subtitle;
import com.prilanor.android.module.live_cut.ui.LiveCutHomeFragment;

import album.holder.AlbumItemHolder;
import album.holder.OpenCameraHolder;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import kotlin.Pair;

public final class SwitchCallback implements ValueCallback, Serializable {

    /**
     * Fixed by the constructor overload used: 0 PagerActivity, 1 album preview, 2 camera file, 3
     * trigger, 4 error handler, 5 document fragment, 6 subtitle, 7 live-cut fragment.
     */
    public final int kind;
    /**
     * Target and argument are kept as Object and cast back in onComplete according to kind.
     */
    public final Object target;
    public final Object argument;

    public SwitchCallback(VideoCompositeErrorHandler target, RenderTask argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(ConditionTrigger target, String argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(Subtitle target, Pair argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(AlbumPreviewActivity target, AlbumItem argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(EditDocumentFragmentUp target, Figure argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(PagerActivity target, PagerFuture.ResultType argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(File target, OpenCameraHolder argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public SwitchCallback(LiveCutHomeFragment target, String argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(Object arg0) {
        switch (this.kind) {
            case 0: {
                // Kind 0 logs the received Throwable at ERROR level on the activity's logger
                // before passing it to the stored block's onException.
                ActivityBase activity = (PagerActivity) this.target;
                Future.VComplete block = (PagerFuture.ResultType) this.argument;
                Throwable error = (Throwable) arg0;
                activity.logcat.log(LoggerLevel.ERROR, error);
                block.onException(error);
                return;
            }
            case 1: {
                AlbumPreviewActivity previewActivity = (AlbumPreviewActivity) this.target;
                AlbumItem item = (AlbumItem) this.argument;
                VideoClipResult clipResult = (VideoClipResult) arg0;
                // A null clip result skips everything, including the postVisible call below.
                if (clipResult != null) {
                    Object mediaFile;
                    if (item instanceof AlbumItem) {
                        mediaFile = item.getMediaFile();
                    } else {
                        mediaFile = null;
                    }
                    // The result is cached in the view model's clip info map under the item's
                    // media file, then albumItems is set to its own current value so the same list
                    // goes through setValue again.
                    if (mediaFile != null) {
                        ((Map) AlbumViewModelKt.getBusiness(previewActivity.getViewModel()).getVideoClipInfoMap()).put(mediaFile, clipResult);
                        previewActivity.getViewModel().albumItems.setValue(previewActivity.getViewModel().albumItems.getValue());
                    }
                    // Runs for every non-null result, even when no media file was found to cache
                    // under.
                    previewActivity.postVisible(new AlbumPreviewRunnable(previewActivity, 1));
                }
                return;
            }
            case 2: {
                File cameraFile = (File) this.target;
                AlbumItemHolder holder = (OpenCameraHolder) this.argument;
                Serializable result = (Serializable) arg0;
                // The picker receives a new item for the camera file only if that file exists when
                // the callback runs; otherwise nothing happens.
                if (cameraFile.exists()) {
                    holder.host.picker.onPicked(new AlbumItem(new MediaFile(cameraFile.getAbsolutePath()), null, 2, null));
                }
                return;
            }
            case 3: {
                ConditionTrigger trigger = (ConditionTrigger) this.target;
                String key = (String) this.argument;
                TypefaceInfo info = (TypefaceInfo) arg0;
                // Kind 3 fires the trigger with the stored key.
                trigger.trigger(key);
                return;
            }
            case 4: {
                VideoCompositeErrorHandler handler = (VideoCompositeErrorHandler) this.target;
                RenderTask task = (RenderTask) this.argument;
                Boolean success = (Boolean) arg0;
                // Three outcomes: null does nothing, true refreshes balances and rewires the
                // confirm button, false calls onFail.
                if (success != null) {
                    if (success.booleanValue()) {
                        AccountAPI accountService = handler.accountService;
                        MVideoClipRights videoClipRights = accountService.getUser().getVideoClipRights();
                        // Each balance copy needs both the user's clip rights and the task's paid
                        // content; a null in either skips that copy, and the figure duration is
                        // cast to int before it is stored.
                        if (videoClipRights != null) {
                            PaidContent paidContent = task.getPaidContent();
                            if (paidContent != null) {
                                paidContent.setBalanceVideoMergeNum(videoClipRights.getBalanceVideoMergeNum());
                            }
                            PaidContent paidContent2 = task.getPaidContent();
                            if (paidContent2 != null) {
                                paidContent2.setBalanceFigureDuration((int) videoClipRights.getBalanceFigureDuration());
                            }
                        }
                        handler.powerDialog.getBinding().tvConfirm.setText((CharSequence) "使用会员");
                        // The confirm button's click listener is replaced by one built for this
                        // task with code 9.
                        handler.powerDialog.getBinding().tvConfirm.setOnClickListener(new RenderTaskClickListener(handler, task, 9));
                        return;
                    }
                    handler.onFail.invoke();
                    return;
                }
                return;
            }
            case 5:
                // Kind 5 passes the fragment, the figure and the received materials to the static
                // onSyncVideoMute.
                EditDocumentFragmentUp.onSyncVideoMute((EditDocumentFragmentUp) this.target, (Figure) this.argument, (Material[]) arg0);
                return;
            case 6: {
                Subtitle subtitle = (Subtitle) this.target;
                Pair range = (Pair) this.argument;
                LCWSubtitleEntity lcwSubtitleEntity = (LCWSubtitleEntity) arg0;
                // The range is taken out of rangeSet and inserted into ranges before the entity's
                // subtitles are added with false as the second argument.
                subtitle.rangeSet.remove(range);
                subtitle.insertRange(subtitle.ranges, range);
                subtitle.addSubtitles(lcwSubtitleEntity, false);
                return;
            }
            default: {
                LiveCutHomeFragment fragment = (LiveCutHomeFragment) this.target;
                String roomId = (String) this.argument;
                Boolean added = (Boolean) arg0;
                // Only a true result adds the stored room id to the fragment.
                if (added) {
                    fragment.addLiveRoom(roomId);
                }
                return;
            }
        }
    }
}
