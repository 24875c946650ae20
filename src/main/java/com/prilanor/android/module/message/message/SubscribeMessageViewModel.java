package com.prilanor.android.module.message.message;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.common.coroutine.ComponentCoroutines;
import com.prilanor.android.common.extension.recycler.PagingSyncHelper;
import com.prilanor.android.httpcommon.plank.response.NonClientToast;
import com.prilanor.android.module.api.videostream.VideoStreamRepository;
import com.prilanor.android.module.entity.MessageNoticeData;
import com.prilanor.android.module.message.MessageService;
import com.prilanor.android.module.message.data.MessageRepository;
import com.prilanor.android.module.message.data.MessageRepository$newMessageFlow$$inlined$filter$1;
import com.prilanor.android.module.message.data.MessageRepository$newMessageFlow$$inlined$map$1;
import com.prilanor.android.module.message.model.MessageInfo;
import com.prilanor.android.module.message.model.MessageSubscribeInfo;
import com.prilanor.android.module.message.model.SubscribeInfo;
import com.prilanor.android.module.message.model.SubscribeMenu;
import com.prilanor.android.module.websocket.BaseSocketEvent;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the paged message list, filter state, menus and subscription info for one subscription.
 */
public final class SubscribeMessageViewModel extends ViewModel {
  @NotNull
  public final MessageRepository repository;

  @NotNull
  public final ItemList<MessageInfo> messageItems;

  @NotNull
  public final PagingSyncHelper pagingSyncHelper;

  @NotNull
  public final MessageFilterState filterState;

  @NotNull
  public final MutableStateFlow<List<SubscribeMenu>> menusState;

  @NotNull
  public final MutableStateFlow<MessageSubscribeInfo> subscribeInfoState;

  @NotNull
  public final Pager<String, MessageInfo> pager;

  @NotNull
  public final Flow<PagingData<MessageInfo>> messages;

  @NotNull
  public final StateFlow<List<SubscribeMenu>> menus;

  @NotNull
  public final StateFlow<MessageSubscribeInfo> subscribeInfo;

  public SubscribeMessageViewModel(SubscribeInfo subscribeInfo, MessageRepository repository, int n) {
    super();
    // Bit 1 of n selects the default repository.
    this.repository = (n & 2) != 0 ? MessageRepository.Companion : repository;
    this.messageItems = new ItemList<MessageInfo>();
    this.pagingSyncHelper = new PagingSyncHelper();
    this.filterState = new MessageFilterState();
    // Menus start as null until loaded, so collectors of menus must handle a null list.
    this.menusState = StateFlowKt.MutableStateFlow(null);
       String id = subscribeInfo.getId();
       String name = subscribeInfo.getName();
       String logoUrl = subscribeInfo.getLogoUrl();
       String type = subscribeInfo.getType();
    // Seeded from subscribeInfo so the screen has id, name, logo and type before any loading; note
    // the argument order puts logoUrl before name.
    this.subscribeInfoState = StateFlowKt.MutableStateFlow(new MessageSubscribeInfo(id, logoUrl, name, false, true, false, type, 40, null));
    this.menus = FlowKt.asStateFlow(this.menusState);
    this.subscribeInfo = FlowKt.asStateFlow(this.subscribeInfoState);
       // Started before the pager is built, in the view model scope, so it is cancelled when the
       // view model is cleared.
       ComponentCoroutines.launch(ViewModelKt.getViewModelScope(this), NonClientToast.INSTANCE, null,
           new MessageListViewModel$1(this, null), 2);
       MessageListViewModel$2 newMessageBlock = new MessageListViewModel$2(this);
       Flow<BaseSocketEvent<MessageNoticeData>> noticeEvents = MessageService.INSTANCE.messageNoticeSocketEvent();
       MessageRepository$newMessageFlow$$inlined$filter$1 filteredNotices =
           new MessageRepository$newMessageFlow$$inlined$filter$1(noticeEvents, newMessageBlock);
       MessageRepository$newMessageFlow$$inlined$map$1 newMessages =
           new MessageRepository$newMessageFlow$$inlined$map$1(filteredNotices, newMessageBlock);
       // New socket notices are filtered and mapped, then passed through the current filterState
       // before each is handled, for as long as the view model scope lives.
       FlowKt.launchIn(FlowKt.onEach(new MessageListViewModel$special$$inlined$map$1(newMessages, this.filterState),
           new MessageListViewModel$4(this, null)), ViewModelKt.getViewModelScope(this));
       PagingConfig pagingConfig = PagingConfig.DEFAULT;
    // The empty string is the initial page key for the first load.
    this.pager = new Pager<String, MessageInfo>("", pagingConfig, new MessageListViewModel$special$$inlined$Pager$default$1<>(this));
    // Paging results are stored into messageItems, which therefore reflects the loaded pages.
    this.messages = StoreInKt.storeIn(this.pager.data, this.messageItems, ViewModelKt.getViewModelScope(this));
  }

  @NotNull
  public final VideoStreamRepository<MessageInfo> createVideoFetcher() {
    // Uses the subscription info current at call time; later updates do not reach an already
    // created fetcher.
    return new MessageVideoFetcher(this.subscribeInfo.getValue(), this.repository);
  }

  @NotNull
  public final String getSubscribeId() {
       String id = this.subscribeInfo.getValue().getId();
    // Returns an empty string rather than null when the subscription has no id.
    return id == null ? "" : id;
  }
}
