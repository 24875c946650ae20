/*
 * Routes clicks from many unrelated screens through a single View.OnClickListener type. Each
 * constructor records a kind code with two captured objects, target and argument. onClick switches
 * on that code, casts the two objects back to the types that constructor accepted, and forwards
 * the click to an adapter callback, activity, fragment or dialog. The kind value is the only link
 * between a constructor and its case, so a mismatched kind makes the casts throw
 * ClassCastException. Fields are final, so anything that can change between construction and
 * click, such as adapter positions, is read from the captured objects at click time.
 */
package com.prilanor.android.common.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.account.databinding.ActivityInvicationBinding;
import com.prilanor.android.module.account.ui.InvitationActivity;
import com.prilanor.android.module.account.ui.InvitationPostActivity;
import com.prilanor.android.module.api.PayAPI;
import com.prilanor.android.module.create.widget.CreateBanner;
import com.prilanor.android.module.create.widget.CreateBanner.BannerAdapter.BannerViewHolder;
import com.prilanor.android.module.entity.MGoods;
import com.prilanor.android.module.entity.MOrder;
import com.prilanor.android.module.entity.TextStyle;
import com.prilanor.android.module.graphic.adapter.MaterialAdapter;
import com.prilanor.android.module.graphic.databinding.DialogDocumentRenameBinding;
import com.prilanor.android.module.graphic.model.Figure;
import com.prilanor.android.module.graphic.ui.dialog.RenameDocumentDialog;
import com.prilanor.android.module.graphic.ui.material.SearchFragment;
import com.prilanor.android.module.live_cut.adapter.LiveRoomAdapter;
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity;
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;
import com.prilanor.android.module.live_cut.ui.LiveCutVIPFragment;
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo;
import com.prilanor.android.module.personal.api.entity.InvoiceDetail;
import com.prilanor.android.module.personal.databinding.ActivityMakeInvoiceBinding;
import com.prilanor.android.module.personal.ui.order.InvoicePDFActivity;
import com.prilanor.android.module.personal.ui.order.MakeInvoiceActivity;
import com.prilanor.android.module.personal.ui.order.MakeInvoiceResultActivity;
import com.prilanor.android.module.personal.ui.order.ShowInvoiceOrderActivity;
import com.prilanor.android.module.pay.ui.pay.ViewSelector;
import com.prilanor.android.module.videostream.VideoGoodsAdapter;
import com.prilanor.android.shanjian.Promote;
import com.prilanor.android.shanjian.ui.FontStyleFragment;
import com.prilanor.android.shanjian.ui.ThemeListFragmentBase;
import com.prilanor.android.shanjian.ui.dialog.LoadingTipDialog;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

import livevideo.LiveVideoPresenter;
import app.music.MusicListAdapter;
import app.music.NetworkMusicAdapter;
import app.order.ui.InvoiceAdapter;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which click handler runs for the captured target and argument
    public final int kind;
    /**
     * First captured object, usually the component whose method or callback handles the click; its
     * runtime type depends on kind.
     */
    public final Object target;
    /**
     * Second captured object, usually the data item, owner or callback handed on; its runtime type
     * also depends on kind.
     */
    public final Object argument;
    @Override
    public final void onClick(View view) {
        // Every branch ends in return, so exactly one handler runs per click, and the view
        // parameter is used only by the handlers that pass it on.
        switch (kind) {
            case 0:
                {
                    // The dialog is dismissed before the callback runs, so the callback sees a
                    // closed dialog and receives it as its argument.
                    BaseDialog dialog = (BottomIconMenuDialog) target;
                    Function1 callback = (Function1) argument;
                    dialog.dismiss();
                    callback.invoke(dialog);
                    return;
                }
            case 1:
                {
                    ((Function1) argument).invoke((CommonBottomItemDialog) target);
                    return;
                }
            case 2:
                InvitationActivity.onInvitationClick((ActivityInvicationBinding) target, (InvitationActivity) argument, view);
                return;
            case 3:
                InvitationPostActivity.onPostClick((InvitationPostActivity) target, (ActivityInvicationBinding) argument, view);
                return;
            case 4:
                {
                    CreateBanner.BannerAdapter adapter = (CreateBanner.BannerAdapter) target;
                    RecyclerView.ViewHolder holder = (BannerViewHolder) argument;
                    // The position is looked up when the click happens, not when the holder was
                    // bound, so the item matches the holder's current place in the adapter.
                    adapter.onItemClick.invoke(adapter.getItem(holder.getBindingAdapterPosition()));
                    return;
                }
            case 5:
                {
                    MaterialAdapter.ImageViewHolder holder = (MaterialAdapter.ImageViewHolder) target;
                    Figure figure = (Figure) argument;
                    Function2 onItemClick = holder.onItemClick;
                    // The listener is optional, and clicks are ignored while it is null. The
                    // figure is the one captured at bind time, but the position is read at click
                    // time.
                    if (onItemClick != null) {
                        onItemClick.invoke(figure, holder.getAbsoluteAdapterPosition());
                    }
                    return;
                }
            case 6:
                {
                    MaterialAdapter.VideoHolder holder = (MaterialAdapter.VideoHolder) target;
                    Figure figure = (Figure) argument;
                    Function2 onItemClick = holder.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.invoke(figure, holder.getAbsoluteAdapterPosition());
                    }
                    return;
                }
            case 7:
                {
                    DialogDocumentRenameBinding binding = (DialogDocumentRenameBinding) target;
                    RenameDocumentDialog dialog = (RenameDocumentDialog) argument;
                    // The name is trimmed before both checks, so "  abc  " becomes "abc" with
                    // length 3 and passes. Empty or whitespace-only input gets the first toast,
                    // and more than 30 UTF-16 chars gets the second. In both cases the dialog
                    // stays open and onConfirm is not called.
                    String name = StringsKt.trim(binding.etInput.getText()).toString();
                    if (StringsKt.isBlank(name)) {
                        dialog.component.showToast("\u8bf7\u8f93\u5165\u4f5c\u54c1\u540d\u79f0");
                    } else if (name.length() > 30) {
                        dialog.component.showToast("\u6700\u591a\u63d0\u4ea430\u4e2a\u5b57\u7b26");
                    } else {
                        // Only a trimmed, non-blank name of at most 30 characters reaches the
                        // confirm callback, together with the dialog itself.
                        dialog.onConfirm.invoke(dialog, name);
                    }
                    return;
                }
            case 8:
                {
                    SearchFragment fragment = (SearchFragment) target;
                    String keyword = (String) argument;
                    // The keyword was fixed when the listener was created, so this runs the same
                    // search on every click.
                    fragment.search(keyword);
                    return;
                }
            case 9:
                {
                    LiveRoomAdapter adapter = (LiveRoomAdapter) target;
                    LiveRoomEntity room = (LiveRoomEntity) argument;
                    Function4 onItemClick = adapter.onItemClick;
                    // Nothing happens without a listener. A null transcribe duration is passed as
                    // 0.0F, while the record duration is passed exactly as the entity returns it.
                    if (onItemClick != null) {
                        String id = room.getId();
                        String status = room.getStatus();
                        Float transcribeDuration = room.getTranscribeDuration();
                        onItemClick.invoke(id, status, transcribeDuration != null ? transcribeDuration.floatValue() : 0.0F,
                                room.getRecordDuration());
                    }
                    return;
                }
            case 10:
                {
                    LiveVideoPresenter presenter = (LiveVideoPresenter) target;
                    LiveVideoEntity video = (LiveVideoEntity) argument;
                    // The click goes to the listener of the presenter's owner, which is fetched
                    // anew on each click.
                    presenter.owner.getListener().onVideoClick(video);
                    return;
                }
            case 11:
                {
                    LiveCutVIPFragment fragment = (LiveCutVIPFragment) target;
                    MGoods goods = (MGoods) argument;
                    PayAPI payAPI = fragment.payAPI;
                    // The captured goods item goes straight to the pay-method dialog, with null as
                    // the third argument.
                    payAPI.showPayMethodsDialog(fragment, goods, null);
                    return;
                }
            case 12:
                {
                    MusicListAdapter adapter = (MusicListAdapter) target;
                    MusicListAdapter.MusicAlbumViewHolder holder = (MusicListAdapter.MusicAlbumViewHolder) argument;
                    ((Function1) adapter.onAlbumClick).invoke(holder.getItem());
                    return;
                }
            case 13:
                {
                    NetworkMusicAdapter adapter = (NetworkMusicAdapter) target;
                    NetworkMusicAdapter.NetworkAlbumViewHolder holder = (NetworkMusicAdapter.NetworkAlbumViewHolder) argument;
                    ((Function1) adapter.onItemClick).invoke(holder.getItem());
                    return;
                }
            case 14:
                {
                    NetworkMusicAdapter adapter = (NetworkMusicAdapter) target;
                    NetworkMusicAdapter.NetworkTrackViewHolder holder = (NetworkMusicAdapter.NetworkTrackViewHolder) argument;
                    ((Function1) adapter.onItemClick).invoke(holder.getItem());
                    return;
                }
            case 15:
                ((ViewSelector) target).select((View) argument);
                return;
            case 16:
                {
                    InvoiceAdapter.InvoiceViewHolder holder = (InvoiceAdapter.InvoiceViewHolder) target;
                    MOrder order = (MOrder) argument;
                    // The check icon's selected state tells whether the order is already chosen.
                    // The set is updated first, and then the icon is flipped so the two stay in
                    // step.
                    if (holder.binding.ivCheck.isSelected()) {
                        holder.adapter.selectedOrders.remove(order);
                    } else {
                        holder.adapter.selectedOrders.add(order);
                    }
                    ImageView ivCheck = holder.binding.ivCheck;
                    ivCheck.setSelected(!ivCheck.isSelected());
                    InvoiceAdapter adapter = holder.adapter;
                    Function2 onSelectionChanged = adapter.onSelectionChanged;
                    if (onSelectionChanged != null) {
                        // The count and total are computed only when someone listens, from the set
                        // after this click's change.
                        Integer count = adapter.selectedOrders.size();
                        int total = 0;
                        Iterator<MOrder> iterator = holder.adapter.selectedOrders.iterator();
                        while (iterator.hasNext()) {
                            total += iterator.next().getAmount();
                        }
                        // Amounts are in cents
                        onSelectionChanged.invoke(count, total / 100.0F);
                    }
                    return;
                }
            case 17:
                {
                    MakeInvoiceActivity activity = (MakeInvoiceActivity) target;
                    ActivityMakeInvoiceBinding binding = (ActivityMakeInvoiceBinding) argument;
                    // Editing is switched off before the info layout from the binding is hidden.
                    activity.setEditing(false);
                    activity.setInfoVisible(false, binding.layoutInfo);
                    return;
                }
            case 18:
                {
                    InvoiceDetail detail = (InvoiceDetail) target;
                    MakeInvoiceResultActivity activity = (MakeInvoiceResultActivity) argument;
                    // An empty URL array shows a toast instead of opening the viewer. Otherwise
                    // the whole array is passed under the key "pdfUrls".
                    if (detail.getPdfUrl().length == 0) {
                        LocalToast.show(activity.getAppContext(), "\u6ca1\u6709\u53d1\u7968\u56fe");
                    } else {
                        Class<InvoicePDFActivity> pdfActivity = InvoicePDFActivity.class;
                        String[] pdfUrl = detail.getPdfUrl();
                        activity.dispatchActivityWithArgs(pdfActivity, null, new KeyValuePair<>("pdfUrls", pdfUrl));
                    }
                    return;
                }
            case 19:
                {
                    ViewComponent component = (MakeInvoiceResultActivity) target;
                    MOrder[] orders = (MOrder[]) argument;
                    // The captured orders array is passed to the next screen under the key
                    // "selectedOrders".
                    component.dispatchActivityWithArgs(ShowInvoiceOrderActivity.class, null,
                            new KeyValuePair<>("selectedOrders", orders));
                    return;
                }
            case 20:
                {
                    VideoGoodsAdapter adapter = (VideoGoodsAdapter) target;
                    LiveSubscribeGoodsInfo goods = (LiveSubscribeGoodsInfo) argument;
                    // The adapter, goods and clicked view are given to JoinPoint under one key
                    // string, and whatever JoinPoint.get returns for that key is passed to
                    // proxyOpenLink. All three calls must use the identical string, and remove
                    // runs only after proxyOpenLink returns.
                    JoinPoint.put("com/prilanor/android/module/videostream/VideoGoodsAdapter-onBindView$lambda-0(Lcom/prilanor/android/module/videostream/VideoGoodsAdapter;Lcom/prilanor/android/module/message/model/LiveSubscribeGoodsInfo;Landroid/view/View;)V",
                            null, new Object[]{adapter, goods, view});
                    VideoGoodsAdapter.proxyOpenLink(adapter, goods.getLink(),
                            JoinPoint.get("com/prilanor/android/module/videostream/VideoGoodsAdapter-onBindView$lambda-0(Lcom/prilanor/android/module/videostream/VideoGoodsAdapter;Lcom/prilanor/android/module/message/model/LiveSubscribeGoodsInfo;Landroid/view/View;)V"));
                    JoinPoint.remove("com/prilanor/android/module/videostream/VideoGoodsAdapter-onBindView$lambda-0(Lcom/prilanor/android/module/videostream/VideoGoodsAdapter;Lcom/prilanor/android/module/message/model/LiveSubscribeGoodsInfo;Landroid/view/View;)V");
                    return;
                }
            case 22:
                {
                    Promote promote = (Promote) target;
                    ViewComponent component = (ViewComponent) argument;
                    // Same JoinPoint pattern as kind 20: put, then get inside the proxy call, then
                    // remove. The one key string must match in all three calls.
                    JoinPoint.put("com/prilanor/android/shanjian/Promote-clickFrowardPromote$lambda-0(Lcom/prilanor/android/shanjian/Promote;Lcom/prilanor/android/app/core/ViewComponent;Landroid/view/View;)V",
                            null, new Object[]{promote, component, view});
                    Promote.proxyForwardPromote(promote, component,
                            JoinPoint.get("com/prilanor/android/shanjian/Promote-clickFrowardPromote$lambda-0(Lcom/prilanor/android/shanjian/Promote;Lcom/prilanor/android/app/core/ViewComponent;Landroid/view/View;)V"));
                    JoinPoint.remove("com/prilanor/android/shanjian/Promote-clickFrowardPromote$lambda-0(Lcom/prilanor/android/shanjian/Promote;Lcom/prilanor/android/app/core/ViewComponent;Landroid/view/View;)V");
                    return;
                }
            case 23:
                {
                    FontStyleFragment.TextStyleAdapter adapter = (FontStyleFragment.TextStyleAdapter) target;
                    TextStyle style = (TextStyle) argument;
                    // The new selection is stored before notifyDataSetChanged so the rebind sees
                    // it, and the callback runs only after the adapter has been told to refresh.
                    adapter.selected = style;
                    adapter.notifyDataSetChanged();
                    adapter.onStyleSelected.invoke(style);
                    return;
                }
            case 24:
                {
                    RecyclerViewWrapper wrapper = (RecyclerViewWrapper) target;
                    ThemeListFragmentBase fragment = (ThemeListFragmentBase) argument;
                    // The loading indicator is shown before the refresh starts, with true passed
                    // to refresh.
                    wrapper.setLoadVisible(true);
                    fragment.refresh(true);
                    return;
                }
            default:
                {
                    // Reached by kind 25, set by the LoadingTipDialog constructor, and by any
                    // other kind without its own case. The dialog is dismissed first, and then the
                    // no-argument callback runs.
                    BaseDialog dialog = (LoadingTipDialog) target;
                    Function0 callback = (Function0) argument;
                    dialog.dismiss();
                    callback.invoke();
                    return;
                }
        }
    }

    /**
     * Constructors are not in kind order; each one must set the kind whose case casts target and
     * argument to exactly its parameter types.
     */
    public ClickDispatcher(LiveVideoPresenter presenter, LiveVideoEntity video) {
        kind = 10;
        target = presenter;
        argument = video;
    }

    public ClickDispatcher(BottomIconMenuDialog dialog, Function1 callback) {
        kind = 0;
        target = dialog;
        argument = callback;
    }

    public ClickDispatcher(ActivityInvicationBinding binding, InvitationActivity activity) {
        kind = 2;
        target = binding;
        argument = activity;
    }

    public ClickDispatcher(InvitationPostActivity activity, ActivityInvicationBinding binding) {
        kind = 3;
        target = activity;
        argument = binding;
    }

    public ClickDispatcher(CreateBanner.BannerAdapter adapter, BannerViewHolder holder) {
        kind = 4;
        target = adapter;
        argument = holder;
    }

    public ClickDispatcher(MaterialAdapter.ImageViewHolder holder, Figure figure) {
        kind = 5;
        target = holder;
        argument = figure;
    }

    public ClickDispatcher(MaterialAdapter.VideoHolder holder, Figure figure) {
        kind = 6;
        target = holder;
        argument = figure;
    }

    public ClickDispatcher(DialogDocumentRenameBinding binding, RenameDocumentDialog dialog) {
        kind = 7;
        target = binding;
        argument = dialog;
    }

    public ClickDispatcher(SearchFragment fragment, String keyword) {
        kind = 8;
        target = fragment;
        argument = keyword;
    }

    public ClickDispatcher(LiveRoomAdapter adapter, LiveRoomEntity room) {
        kind = 9;
        target = adapter;
        argument = room;
    }

    public ClickDispatcher(LiveCutVIPFragment fragment, MGoods goods) {
        kind = 11;
        target = fragment;
        argument = goods;
    }

    public ClickDispatcher(ViewSelector selector, View selected) {
        kind = 15;
        target = selector;
        argument = selected;
    }

    /**
     * The detail is the target and the activity the argument, the reverse of the kind 19
     * constructor, which case 18 casts accordingly.
     */
    public ClickDispatcher(InvoiceDetail detail, MakeInvoiceResultActivity activity) {
        kind = 18;
        target = detail;
        argument = activity;
    }

    public ClickDispatcher(MakeInvoiceActivity activity, ActivityMakeInvoiceBinding binding) {
        kind = 17;
        target = activity;
        argument = binding;
    }

    public ClickDispatcher(MakeInvoiceResultActivity activity, MOrder[] orders) {
        kind = 19;
        target = activity;
        argument = orders;
    }

    public ClickDispatcher(VideoGoodsAdapter adapter, LiveSubscribeGoodsInfo goods) {
        kind = 20;
        target = adapter;
        argument = goods;
    }

    public ClickDispatcher(Promote promote, ViewComponent component) {
        kind = 22;
        target = promote;
        argument = component;
    }

    public ClickDispatcher(FontStyleFragment.TextStyleAdapter adapter, TextStyle style) {
        kind = 23;
        target = adapter;
        argument = style;
    }

    /**
     * Kind 25 has no case label, so this listener is served by the default branch.
     */
    public ClickDispatcher(LoadingTipDialog dialog, Function0 callback) {
        kind = 25;
        target = dialog;
        argument = callback;
    }

    public ClickDispatcher(RecyclerViewWrapper wrapper, ThemeListFragmentBase fragment) {
        kind = 24;
        target = wrapper;
        argument = fragment;
    }

    public ClickDispatcher(MusicListAdapter adapter, MusicListAdapter.MusicAlbumViewHolder holder) {
        kind = 12;
        target = adapter;
        argument = holder;
    }

    public ClickDispatcher(NetworkMusicAdapter adapter, NetworkMusicAdapter.NetworkAlbumViewHolder holder) {
        kind = 13;
        target = adapter;
        argument = holder;
    }

    public ClickDispatcher(NetworkMusicAdapter adapter, NetworkMusicAdapter.NetworkTrackViewHolder holder) {
        kind = 14;
        target = adapter;
        argument = holder;
    }

    /**
     * The callback comes first among the parameters but is stored as argument, and the dialog is
     * stored as target, matching the casts in case 1.
     */
    public ClickDispatcher(Function1 callback, CommonBottomItemDialog dialog) {
        kind = 1;
        argument = callback;
        target = dialog;
    }

    /**
     * Case 16 reaches the adapter and its selected set through this holder, so one holder/order
     * pair toggles that order.
     */
    public ClickDispatcher(InvoiceAdapter.InvoiceViewHolder holder, MOrder order) {
        kind = 16;
        target = holder;
        argument = order;
    }
}
