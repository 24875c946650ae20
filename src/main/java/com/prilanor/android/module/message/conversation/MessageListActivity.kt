/*
 * Shows the messages of one subscription, taken from the SubscribeInfo passed as "entity" in the
 * extras. onViewCreated creates the adapter and connects MessageLayout to the view model's refresh
 * and loadMore. It then finishes the page if there is no usable id, or else observes the view
 * model's title, paged results, menu and new messages. The first refresh starts only after these
 * observers are in place. The video preview page returns further pages through a callback that
 * adds them as load-more results.
 */
package com.prilanor.android.module.message.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.main.module.BindingObserver
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.conversation.adapter.MessageAdapter
import com.prilanor.android.module.message.databinding.ActivityMessageListBinding
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.subscribe.SubscribeNavigator
import com.prilanor.android.module.message.subscribe.SubscribeSettingActivity
import appcontext.AppContextUtils
import aspect.PermissionRequest

class MessageListActivity : LocalActivityBase() {
  
  private val bindingDelegate = ViewBindingDelegate(ActivityMessageListBinding::class.java)
  
  private val binding by bindingDelegate
  
  /**
   * Assigned in onViewCreated; the !! uses elsewhere depend on that having run first.
   */
  private var messageAdapter: MessageAdapter? = null
  
  private val viewModel: MessageListViewModel by viewModels()
  
  init {
    // Registered in init so the base class has the delegate before any view is created.
    registerBinding(bindingDelegate)
  }
  
  @PermissionRequest(requires = ["checkLightClick"])
  private fun forwardSubscribeDetail() {
    SubscribeNavigator.forwardDetail(this, viewModel.subscribeId)
  }
  
  @PermissionRequest(requires = ["checkLightClick"])
  private fun forwardSubscribeSetting() {
    val targetId = viewModel.subscribeId
    val intent = Intent(this, SubscribeSettingActivity::class.java)
    intent.putExtra("id", targetId)
    launchActivity(intent, null)
  }
  
  @PermissionRequest(requires = ["checkLightClick"])
  private fun forwardVideoPreview(message: MessageInfo) {
    val targetId = viewModel.subscribeId
    val cursorId = viewModel.cursorId
    PreviewHelper.forwardVideoPreview(
      this, targetId, cursorId, message, messageAdapter!!.getDataList(false), {
        for (item in it.items) {
          item.subscribeInfo = viewModel.subscribeInfo.value
        }
        viewModel.cursorId = it.cursorId
        binding.rvMessage.applyMessageResult(it, false)
      }
    )
  }
  
  @DoNotStrip
  override fun getAppContext(): Context {
    return AppContextUtils.getAppContext(this)
  }
  
  override fun checkOrGrabData(isCreate: Boolean): Boolean {
    val success = super.checkOrGrabData(isCreate)
    // When started with SubscribeSucceed, the screen goes to the conversation list and returns
    // false instead of the base result.
    val source = extras.bundle.getSerializable("KEY_START_SOURCE") as StartSource?
    if (source is StartSource.SubscribeSucceed) {
      MessageService.forwardConversationList(this)
      return false
    }
    return success
  }
  
  override fun onViewCreated(view: View, container: Bundle?) {
    super.onViewCreated(view, container)
    val binding = this.binding
    
    val titleBar = binding.titleBar
    val subscribeInfo = extras.bundle.getSerializable("entity") as SubscribeInfo?
    titleBar.setTitle(subscribeInfo?.name ?: "")
  
    titleBar.setOptions(R.drawable.ic_author_detail)
    titleBar.rightOption.visibility = View.GONE
    titleBar.rightOption.setOnClickListener {
      forwardSubscribeDetail()
    }
  
    // forwardVideoPreview is passed as the adapter's item callback.
    messageAdapter = MessageAdapter(this, ::forwardVideoPreview)
  
    binding.rvMessage.run {
      refreshData = viewModel::refresh
      loadMoreData = viewModel::loadMore
      // The adapter is set before the id check, so the list has one even if the page finishes.
      setMessageAdapter(this@MessageListActivity.messageAdapter!!)
    }
  
    val targetId =
      (extras.bundle.getSerializable("entity") as SubscribeInfo?)?.id?.takeIf { it.isNotEmpty() }
    if (targetId == null) {
      finishPage(null)
      return
    }
    viewModel.subscribeId = targetId
    viewModel.subscribeInfo.observe(this) {
      titleBar.setTitle(it.name)
    }
    viewModel.resultLiveData.observe(this, BindingObserver(binding.rvMessage))
    viewModel.loadMenu()
      .observe(this) {
        messageAdapter!!.updateSubscribeWithMenu(it)
      }
  
    viewModel.newMessage.observe(this) {
      messageAdapter!!.insertNewMessageIfNeed(it)
    }
  
    binding.rvMessage.run {
      // Set before the first refresh so the scroll listener cannot start a load-more during it;
      // applyMessageResult clears it.
      loadingMore = true
      refreshData?.invoke()
    }
  }
}
