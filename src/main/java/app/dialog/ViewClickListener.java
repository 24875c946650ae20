/*
 * Routes View clicks to one of thirty actions through a single listener class. Each constructor
 * stores its argument as the target and fixes the kind code for that argument's type. onClick
 * switches on that code, casts the target back and runs the matching action. Most actions close,
 * cancel or confirm a dialog; others update album selections, toggle or restart playback, swap
 * child fragments, or forward the click to a stored callback. Both fields are final and set only
 * by the constructors, so one listener instance always performs the same action on the same
 * object.
 */
package app.dialog;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.common.dialog.DefaultProgressDialog;
import com.prilanor.android.app.common.dialog.DialogOptions;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.base.LocalLoadingDialog;
import com.prilanor.android.common.dialog.CommonTipsDialog;
import com.prilanor.android.common.dialog.CountDownTipsDialog;
import com.prilanor.android.common.extension.component.DialogExtensionsKt;
import com.prilanor.android.common.widget.CommonAlertDialog;
import com.prilanor.android.common.widget.CommonBottomItemDialog;
import com.prilanor.android.common.widget.RemovableView;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.account.ui.InvitationPostActivity;
import com.prilanor.android.module.album.databinding.ModuleAlbumItemPreviewVideoBinding;
import com.prilanor.android.module.album.fragment.SelectorFragment;
import com.prilanor.android.module.api.album.AlbumViewModel;
import com.prilanor.android.module.api.album.AlbumViewModelKt;
import com.prilanor.android.module.api.album.entity.AlbumItem;
import com.prilanor.android.module.api.album.entity.IAlbumItem;
import com.prilanor.android.module.api.album.entity.SelectedItem;
import com.prilanor.android.module.graphic.ui.dialog.LoadingWithTipsDialog;
import com.prilanor.android.module.graphic.ui.dialog.RenameDocumentDialog;
import com.prilanor.android.module.graphic.ui.fragment.IPListFragment;
import com.prilanor.android.module.graphic.ui.fragment.VideoSpeedFragment;
import com.prilanor.android.module.graphic.ui.material.ComplexAlbumActivity;
import com.prilanor.android.module.graphic.ui.material.NetSourceAlbumFragment;
import com.prilanor.android.module.graphic.ui.material.ScanTypeAdapter;
import com.prilanor.android.module.graphic.ui.widget.SwitchEditMode;
import com.prilanor.android.module.graphic.ui.widget.SwitchEditModeCallback;
import com.prilanor.android.module.live_cut.delegate.LiveCutVideoEditDelegate;
import com.prilanor.android.module.live_cut.delegate.PlaybackController;
import com.prilanor.android.module.live_cut.detail.video.complex.ComplexOverlayLayout;
import com.prilanor.android.module.live_cut.ui.LiveCutHomeFragment;
import com.prilanor.android.module.music.fragment.MusicModuleFragment;
import com.prilanor.android.module.music.widget.MusicVolumeDialog;
import com.prilanor.android.module.pay.dialog.PaySuccessDialog;
import com.prilanor.android.player.exo.ExoMediaPlayer;

import album.holder.AlbumPhotoHolder;
import album.holder.SelectedItemHolder;

import app.callback.SheetDialogFragment;

import guard.ActionGuard;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Instances come only from the typed constructors, so kind always matches the runtime type of
 * target and every cast in onClick holds.
 */
public final class ViewClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values run from 0 to 29, and 29 has no case label of its own,
     * so it reaches the default branch.
     */
    public final int kind;
    /**
     * The object the action works on. It is typed as Object so one class can serve every kind, and
     * onClick casts it back according to kind.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Read once into a local so that every branch casts the same reference.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ViewQueueDialog) obj).showNext();
                return;
            case 1:
                ((DefaultProgressDialog) obj).cancelLoading();
                return;
            case 2:
                ((DialogOptions) obj).dismissDialog();
                return;
            case 3: {
                BaseDialog.BottomSheetDialog2 dialog = (BaseDialog.BottomSheetDialog2) obj;
                // A click on this view acts like a touch outside the sheet: nothing happens unless
                // the sheet is cancelable and currently showing.
                if (dialog.cancelable && dialog.isShowing()) {
                    // the theme's close-on-touch-outside flag is read once and cached
                    if (!dialog.canceledOnTouchOutsideSet) {
                        // Reads windowCloseOnTouchOutside from the dialog's theme. getBoolean
                        // falls back to true when the theme does not define it, and the TypedArray
                        // is recycled at once because the platform pools it.
                        TypedArray array = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    // Even a cancelable, visible sheet stays open when its theme turns
                    // close-on-touch-outside off.
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                    }
                }
                return;
            }
            case 4: {
                // Uses the same outside-touch logic as kind 3, applied to the sheet type from the
                // callback package, which keeps its own cached flags.
                SheetDialogFragment.BottomSheetDialog2 dialog = (SheetDialogFragment.BottomSheetDialog2) obj;
                if (dialog.cancelable && dialog.isShowing()) {
                    // the theme's close-on-touch-outside flag is read once and cached
                    if (!dialog.canceledOnTouchOutsideSet) {
                        TypedArray array = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.canceledOnTouchOutside = array.getBoolean(0, true);
                        array.recycle();
                        dialog.canceledOnTouchOutsideSet = true;
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel();
                    }
                }
                return;
            }
            case 5: {
                LocalLoadingDialog dialog = (LocalLoadingDialog) obj;
                // The cancel listener is called before dismiss, and only when one was set; the
                // dialog is dismissed in either case.
                if (dialog.cancelListener != null) {
                    dialog.cancelListener.onCancel(dialog);
                }
                dialog.dismiss();
                return;
            }
            case 6: {
                CommonTipsDialog dialog = (CommonTipsDialog) obj;
                // Dismisses first and then fires the confirm callback. With no callback set, the
                // click only closes the dialog.
                dialog.dismissWith(null);
                if (dialog.callback != null) {
                    dialog.callback.onConfirm();
                }
                return;
            }
            case 7: {
                CountDownTipsDialog dialog = (CountDownTipsDialog) obj;
                // Same order as kind 6: dismiss, then confirm if a callback exists.
                dialog.dismissWith(null);
                if (dialog.callback != null) {
                    dialog.callback.onConfirm();
                }
                return;
            }
            case 8: {
                CommonBottomItemDialog dialog = (CommonBottomItemDialog) obj;
                // Closes only when the dialog is set to dismiss on item clicks; otherwise this
                // branch does nothing.
                if (dialog.dismissOnClick) {
                    dialog.dismiss();
                }
                return;
            }
            case 9:
                ((Function1) obj).invoke(view);
                return;
            case 10:
                // Fetches the removable view's remove callback and fires it; this branch itself
                // does not detach the view.
                RemovableView.getRemoveCallback((RemovableView) obj).onRemove();
                return;
            case 11:
                ((InvitationPostActivity) obj).finishSelf(null);
                return;
            case 12:
                ((ModuleAlbumItemPreviewVideoBinding) obj).player.toggle();
                return;
            case 13: {
                AlbumPhotoHolder holder = (AlbumPhotoHolder) obj;
                // This click does not select the photo. It asks the view model's select handler to
                // show its can't-select hint for this item, given the current selection list.
                AlbumViewModelKt.getSelectHandler(holder.owner.viewModel)
                        .showCantSelectHint((IAlbumItem) holder.getData(),
                                AlbumViewModelKt.getSelectedList(holder.owner.viewModel));
                return;
            }
            case 14: {
                SelectedItemHolder holder = (SelectedItemHolder) obj;
                AlbumViewModel viewModel = holder.owner.viewModel;
                IAlbumItem item = ((SelectedItem) holder.getData()).getItem();
                // The list is changed in place and then set back on the holder so the new contents
                // are published. A null value leaves the click without effect. remove uses equals,
                // so only the first matching entry goes.
                List<IAlbumItem> value = viewModel.selectedItems.getValue();
                if (value != null) {
                    value.remove(item);
                    viewModel.selectedItems.setValue(value);
                }
                return;
            }
            case 15: {
                SelectorFragment fragment = (SelectorFragment) obj;
                // With nothing selected, the configured hint is shown as a toast and the fragment
                // stays open.
                if (AlbumViewModelKt.getSelectedList(fragment.getViewModel()).isEmpty()) {
                    fragment.showToast(AlbumViewModelKt.getSelectConfig(fragment.getViewModel()).getNoSelectedHints());
                } else {
                    ActivityBase activity = (ActivityBase) fragment.requireActivity();
                    List<IAlbumItem> value = fragment.getViewModel().selectedItems.getValue();
                    // Stays null when the selection value is null, and the activity is then
                    // finished with a null list.
                    ArrayList<MediaFile> list = null;
                    if (value != null) {
                        list = new ArrayList<>();
                        for (IAlbumItem item : value) {
                            // Only AlbumItem entries with a non-null media file are returned, so
                            // the result can be shorter than the selection. For example, two album
                            // items plus one other item type yield two files.
                            MediaFile mediaFile = item instanceof AlbumItem ? ((AlbumItem) item).getMediaFile() : null;
                            if (mediaFile != null) {
                                list.add(mediaFile);
                            }
                        }
                    }
                    activity.finishSelf(list);
                }
                return;
            }
            case 16: {
                LoadingWithTipsDialog dialog = (LoadingWithTipsDialog) obj;
                // Dismisses before running the cancel action. cancelAction is invoked without a
                // null check, so it must be set whenever this listener is attached.
                dialog.dismiss();
                dialog.cancelAction.invoke();
                return;
            }
            case 17:
                ((RenameDocumentDialog) obj).dismiss();
                return;
            case 18:
                // no action for this click
                return;
            case 19: {
                VideoSpeedFragment fragment = (VideoSpeedFragment) obj;
                // Reports true to the callback, if one is set, and then closes the fragment.
                Function1 callback = fragment.callback;
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                fragment.close();
                return;
            }
            case 20:
                ((ComplexAlbumActivity) obj).finishSelf(null);
                return;
            case 21: {
                NetSourceAlbumFragment fragment = (NetSourceAlbumFragment) obj;
                // The search fragment is added to the search container only on first use, because
                // adding an already added fragment again throws; later clicks only show it.
                FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
                if (!fragment.getSearchFragment().isAdded()) {
                    transaction.add(fragment.getBinding().layoutSearch.getId(), fragment.getSearchFragment());
                }
                // Shows search and hides the list in one transaction, then hides the search entry
                // view that opened it.
                transaction.show(fragment.getSearchFragment()).hide(fragment.getListFragment()).commit();
                fragment.getBinding().tvSearch.setVisibility(View.GONE);
                return;
            }
            case 22:
                // Hands the clicked view to the adapter's static click handler.
                ScanTypeAdapter.handleItemClick((ScanTypeAdapter) obj, view);
                return;
            case 23: {
                SwitchEditMode mode = (SwitchEditMode) obj;
                // A new confirmation opens only if none is stored and no mode animation is
                // running, so repeated taps cannot stack dialogs or interrupt a running switch.
                if (mode.dialog == null) {
                    Animator animator = mode.animator;
                    if (animator == null || !animator.isRunning()) {
                        Context context = mode.getContext();
                        // Building the dialog needs a ViewComponent; if the view's context is not
                        // one, the click is ignored.
                        ViewComponent component = context instanceof ViewComponent ? (ViewComponent) context : null;
                        if (component != null) {
                            CommonAlertDialog dialog = DialogExtensionsKt.createAlertDialog(component,
                                    "\u786e\u8ba4\u5207\u6362\u7f16\u8f91\u6a21\u5f0f\uff1f",
                                    "\u76ee\u524d\u6240\u7f16\u8f91\u7684\u6392\u7248\u5c06\u4f1a\u53d1\u751f\u53d8\u5316",
                                    null, "\u5207\u6362", null, 20);
                            // The callback holds the mode so the dialog's result can act on it.
                            dialog.listener = new SwitchEditModeCallback(mode);
                            dialog.display();
                            // Stored so the null check above rejects further clicks until this
                            // field is cleared again.
                            mode.dialog = dialog;
                        }
                    }
                }
                return;
            }
            case 24: {
                LiveCutVideoEditDelegate delegate = (LiveCutVideoEditDelegate) obj;
                // Clicks before the delegate is prepared, or while no player exists, do nothing.
                if (delegate.prepared) {
                    ExoMediaPlayer player = delegate.player;
                    if (player != null) {
                        // Toggles playback: a playing clip is paused and the controller shows its
                        // paused state; otherwise playback starts.
                        if (player.isPlaying()) {
                            player.pause();
                            PlaybackController.showPaused(delegate.getController(), false, 1);
                        } else {
                            // restart from the clip start once the end has been reached
                            if (delegate.clipRange.getLast() <= player.getCurrentPosition()) {
                                player.seekTo(delegate.clipRange.getFirst());
                                delegate.getController().setProgress(0L);
                            }
                            LiveCutVideoEditDelegate.startPlayback(delegate, 0L, 1);
                            PlaybackController.showPlaying(delegate.getController(), false, 0L, 3);
                        }
                    }
                }
                return;
            }
            case 25:
                ((ComplexOverlayLayout) obj).pagingAdapter.retry();
                return;
            case 26: {
                LiveCutHomeFragment fragment = (LiveCutHomeFragment) obj;
                // Skipped while the action guard reports this fragment as blocked. A null link
                // text is also skipped, but an empty one is still passed to parseLink.
                if (!ActionGuard.Checker.INSTANCE.isBlocked(fragment)) {
                    Editable text = fragment.getBinding().liveCutEtLink.getText();
                    if (text != null) {
                        fragment.parseLink(text.toString());
                    }
                }
                return;
            }
            case 27: {
                // Runs the fragment's optional click callback; with none set, the click does
                // nothing.
                Function0<Unit> clickCallback = ((MusicModuleFragment) obj).clickCallback;
                if (clickCallback != null) {
                    clickCallback.invoke();
                }
                return;
            }
            case 28:
                // Passes the clicked view to the dialog's static handler.
                MusicVolumeDialog.onViewClick((MusicVolumeDialog) obj, view);
                return;
            default:
                ((PaySuccessDialog) obj).dismissWith(null);
                return;
        }
    }

    /**
     * Each constructor pairs one target type with one kind code. Overload resolution picks the
     * constructor from the argument's declared type, and that choice decides the branch taken on
     * click.
     */
    public ViewClickListener(DefaultProgressDialog target) {
        this.kind = 1;
        this.target = target;
    }

    public ViewClickListener(DialogOptions target) {
        this.kind = 2;
        this.target = target;
    }

    public ViewClickListener(BaseDialog.BottomSheetDialog2 target) {
        this.kind = 3;
        this.target = target;
    }

    public ViewClickListener(LocalLoadingDialog target) {
        this.kind = 5;
        this.target = target;
    }

    public ViewClickListener(CommonTipsDialog target) {
        this.kind = 6;
        this.target = target;
    }

    public ViewClickListener(CountDownTipsDialog target) {
        this.kind = 7;
        this.target = target;
    }

    public ViewClickListener(CommonBottomItemDialog target) {
        this.kind = 8;
        this.target = target;
    }

    public ViewClickListener(RemovableView target) {
        this.kind = 10;
        this.target = target;
    }

    public ViewClickListener(InvitationPostActivity target) {
        this.kind = 11;
        this.target = target;
    }

    public ViewClickListener(ModuleAlbumItemPreviewVideoBinding target) {
        this.kind = 12;
        this.target = target;
    }

    public ViewClickListener(SelectorFragment target) {
        this.kind = 15;
        this.target = target;
    }

    public ViewClickListener(LoadingWithTipsDialog target) {
        this.kind = 16;
        this.target = target;
    }

    public ViewClickListener(RenameDocumentDialog target) {
        this.kind = 17;
        this.target = target;
    }

    /**
     * Kind 18 has an empty branch, so this listener takes the click without acting on the
     * fragment.
     */
    public ViewClickListener(IPListFragment target) {
        this.kind = 18;
        this.target = target;
    }

    public ViewClickListener(VideoSpeedFragment target) {
        this.kind = 19;
        this.target = target;
    }

    public ViewClickListener(ComplexAlbumActivity target) {
        this.kind = 20;
        this.target = target;
    }

    public ViewClickListener(NetSourceAlbumFragment target) {
        this.kind = 21;
        this.target = target;
    }

    public ViewClickListener(ScanTypeAdapter target) {
        this.kind = 22;
        this.target = target;
    }

    public ViewClickListener(SwitchEditMode target) {
        this.kind = 23;
        this.target = target;
    }

    public ViewClickListener(LiveCutVideoEditDelegate target) {
        this.kind = 24;
        this.target = target;
    }

    public ViewClickListener(ComplexOverlayLayout target) {
        this.kind = 25;
        this.target = target;
    }

    public ViewClickListener(LiveCutHomeFragment target) {
        this.kind = 26;
        this.target = target;
    }

    public ViewClickListener(MusicModuleFragment target) {
        this.kind = 27;
        this.target = target;
    }

    public ViewClickListener(MusicVolumeDialog target) {
        this.kind = 28;
        this.target = target;
    }

    /**
     * Kind 29 has no case label and is handled by the default branch.
     */
    public ViewClickListener(PaySuccessDialog target) {
        this.kind = 29;
        this.target = target;
    }

    /**
     * The queue dialog attaches this to its own root view, so each tap advances the queue.
     */
    public ViewClickListener(ViewQueueDialog target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Accepts any Function1; a click passes the View as its argument.
     */
    public ViewClickListener(Function1 target) {
        this.kind = 9;
        this.target = target;
    }

    /**
     * Kind 4 works like kind 3 but for the callback package's sheet class.
     */
    public ViewClickListener(SheetDialogFragment.BottomSheetDialog2 target) {
        this.kind = 4;
        this.target = target;
    }

    public ViewClickListener(AlbumPhotoHolder target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Kind 14 removes this holder's item from the shared selection.
     */
    public ViewClickListener(SelectedItemHolder target) {
        this.kind = 14;
        this.target = target;
    }
}
