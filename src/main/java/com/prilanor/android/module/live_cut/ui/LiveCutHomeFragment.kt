/*
 * Shows a pull-to-refresh, paged list of live rooms with an input field for adding a room by link,
 * plus a VIP icon and an optional promotion icon in the title bar. onSetupView connects the list
 * to loadLiveRooms, subscribes to the rooms view model's per-room and duration flows and to
 * account updates, and then starts the first reset load. Adding a room runs in a component
 * coroutine: rights check, link check, optional risk tip, the service call, insertion at the top
 * of the list, then the detail page. Any failure other than cancellation goes to handleLiveError.
 * Each time the page becomes visible, a clipboard link not seen before is put into the input
 * field.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.callback.AppConfig
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.extension.component.showDelayForceLoadingIn
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.forwardLiveVipCenterDefaults
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.entity.RiskType
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveRoomAdapter
import com.prilanor.android.module.live_cut.databinding.FragLiveCutHomeBinding
import com.prilanor.android.module.live_cut.delegate.LiveMoreDialogDelegate
import com.prilanor.android.module.live_cut.detail.LiveDetailActivity
import com.prilanor.android.module.live_cut.helper.LiveRightsChecker
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import com.prilanor.android.module.live_cut.model.LiveCutMyDurationViewModel
import com.prilanor.android.module.live_cut.model.LiveCutRoomsViewModel
import com.prilanor.android.module.live_cut.widget.LiveCutDialog
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.shanjian.Promote
import com.prilanor.android.shanjian.helper.RiskTipHelper
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp2px
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import app.dialog2.TutorialStep

class LiveCutHomeFragment : LiveCutPagerBase() {

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    /**
     * Starts as PayService; in this class it is used only by onViewReady.
     */
    @AutoWired
    @Transient
    private var payApi: PayAPI = PayService

    /**
     * Supplies the current user for the VIP icon and the risk-tip check, and its updateEvent
     * refreshes the icon.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    private val leftIconRes: Int = R.drawable.ic_common_close

    /**
     * Returned by getIconTint to tint the left title-bar icon.
     */
    private val titleBarColor: Int = getAppColor(R.color.black_1919)

    private val themeViewModel: ThemeViewModel by activityViewModels()

    /**
     * Uses the activity-scoped ThemeViewModel; its showItemEventDialog becomes the adapter's
     * per-item action.
     */
    private val moreDialogDelegate: LiveMoreDialogDelegate by lazy {
        LiveMoreDialogDelegate(this, themeViewModel)
    }

    override fun getIconRes(): Int = leftIconRes

    override fun getIconTint(): Int = titleBarColor

    override fun getTitle(): String = getString(R.string.live_cut_module_title)

    /**
     * The delegate is passed to setViewProvider while this property is initialised, which happens
     * when the fragment is constructed and before binding is first read.
     */
    private val binding: FragLiveCutHomeBinding by ViewBindingLazy(FragLiveCutHomeBinding::class.java).also {
        setViewProvider(it)
    }

    /**
     * Created on first access without synchronisation (LazyThreadSafetyMode.NONE), so it is meant
     * to be reached from one thread only.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveRoomAdapter(this).apply {
            onItemAction = moreDialogDelegate::showItemEventDialog
        }
    }

    /**
     * Fragment-scoped, while myDurationViewModel is activity-scoped and is therefore shared with
     * other fragments of the same activity.
     */
    private val roomsViewModel by viewModels<LiveCutRoomsViewModel>()

    private val myDurationViewModel by activityViewModels<LiveCutMyDurationViewModel>()

    /**
     * Used twice in adding a room: checkLive gates the request, and handleError interprets
     * ClientError codes afterwards.
     */
    private val rightsChecker by lazy {
        LiveRightsChecker(this)
    }

    override fun onViewReady(view: View) {
        payApi.forwardLiveVipCenterDefaults(this)
    }

    override fun onPreload(context: Context, bundle: Bundle?) {
        super.onPreload(context, bundle)
        pendingFeatures(16)
    }

    private val dialog by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutDialog(this)
    }

    /**
     * Built on first access: a 24 dp tall clickable empty view with 40 dp top and bottom margins,
     * shown by the list when it has no items.
     */
    private val emptyView: EmptyView by lazy(LazyThreadSafetyMode.NONE) {
        val theActivity = getTheActivity()
        val config = ViewConfig().apply {
            iconRes = R.mipmap.live_cut_live_icon_empty
            text = getAppString(R.string.live_cut_live_room_empty)
            height = dp2px(24)
            clickable = true
            marginTop = dp2px(40)
            marginBottom = dp2px(40)
        }
        EmptyView(theActivity, config)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        val liveCutRvLiveList: DragRefreshRecyclerView = binding.liveCutRvLiveList
        liveCutRvLiveList.setEmptyView(emptyView)
        adapter.itemClickListeners.add { item, _ -> openLiveDetail(item.id) }
        liveCutRvLiveList.setAdapter(adapter)
        // Pull-to-refresh reloads with reset = true, and load-more asks for the next page with
        // reset = false.
        liveCutRvLiveList.setOnRefreshListener { _, _ -> loadLiveRooms(true) }
        liveCutRvLiveList.setOnLoadListener { loadLiveRooms(false) }

        // The link text is read when the button is clicked, not when the listener is set.
        binding.liveCutBtnAddLive.setOnClickListener {
            addLiveRoom(binding.liveCutEtLink.text.toString())
        }
        binding.liveCutBtnAddLive.setTouchScaleDefault()

        // Sets the icon from the current user now, because updateEvent only covers later changes.
        updateVipIcon(accountApi.user)

        // The throttled listener keeps rapid taps from opening several hint dialogs.
        binding.ivRisk.setThrottleClickListener(::showCreateLiveHintDialog)

        // 同步列表中单个直播间的变化
        roomsViewModel.roomEvents.onEach { entity ->
            with(adapter) {
                // Looks the room up by id; if it is not in the loaded list (index -1), the event
                // is ignored rather than inserted.
                val entityIndex = getItems(false).indexOfFirst {
                    it.id == entity.id
                }
                if (entityIndex != -1) {
                    // A deleted room's row is removed from the list.
                    if (entity.delFlag) {
                        removeAt(entityIndex)
                    } else {
                        (getItem(entityIndex) as LiveRoomEntity).run {
                            // The incoming entity replaces the row, but the row's current isSample
                            // is kept. For example, a row with isSample = true and an event with
                            // isSample = false is stored as a copy with isSample = true.
                            setItem(
                                entityIndex, if (isSample != entity.isSample) {
                                    entity.copy(isSample = isSample)
                                } else {
                                    entity
                                }
                            )
                        }
                    }
                }
            }
        }.launchIn(ComponentCoroutines.getComponentScope(this))
        // 直播间剩余时长变化流
        roomsViewModel.durationEvents
            .mapNotNull { it.balanceDuration?.toLongOrNull() }
            .onEach { duration ->
                val muser = myDurationViewModel.accountApi.user
                // mapNotNull drops events whose balanceDuration is null or not a whole number, so
                // "3600" passes as 3600 and "abc" is skipped. The value is written into the user's
                // liveClipRights, and the user is then saved through accountApi.update even when
                // liveClipRights is null.
                val rights = muser.liveClipRights
                rights?.balanceDuration = duration
                myDurationViewModel.accountApi.update(muser)
            }.launchIn(ComponentCoroutines.getComponentScope(this))

        // VIP权益变化观察
        accountApi.updateEvent.observe(this) {
            // Re-reads accountApi.user on every update event rather than using the emitted value.
            updateVipIcon(accountApi.user)
        }

        // 直播页面分页请求结果观察
        roomsViewModel.pagingData.observe(this) { result ->
            liveCutRvLiveList.applyPageResult(result)
        }
        // urlLiveData is filled by pasteClipboardUrl, so a new clipboard link appears in the input
        // field.
        roomsViewModel.urlLiveData.observe(this) {
            binding.liveCutEtLink.setText(it)
        }

        // An icon is added only when the promotion is allowed and its appCoverUrl is present;
        // ifEmpty turns an empty URL into null, so no icon is added in that case.
        val promote = Promote.LiveMainPagePromote
        if (promote.isPromoteAllowed()) {
            val appCoverUrl = with(promote.getPromoteConfig()) {
                appCoverUrl?.ifEmpty {
                    null
                }
            }
            appCoverUrl?.let {
                val view = AppCompatImageView(getTheActivity())
                // Without a right button nothing is added; otherwise the 25 dp square icon is
                // constrained to the button's left edge, centred vertically on it, with a 15 dp
                // end margin.
                rightBtn?.let { rightButton ->
                    val id = rightButton.id
                    view.layoutParams = ConstraintLayout.LayoutParams(
                        dp2px(25), dp2px(25)
                    ).apply {
                        rightToLeft = id
                        topToTop = id
                        bottomToBottom = id
                        marginEnd = dp2px(15)
                    }
                    view.loadImage(appCoverUrl).cornerOptions.scaleType = ImageView.ScaleType.FIT_XY
                    // Clicks on the icon are handled by the promotion itself.
                    promote.bindClick(view, this)
                    binding.root.addView(view)
                }
            }
        }

        // 首次加载数据
        loadLiveRooms(true)

        // Tried after the list and listeners are set up and the first load has been started.
        TutorialStep.LiveClickStep.tryShow(this)
    }

    override fun onVisibilityChanged(visible: Boolean, fromUser: Boolean) {
        super.onVisibilityChanged(visible, fromUser)
        if (visible) {
            // Runs on every change to visible, delayed 200 ms, so the clipboard is checked each
            // time the page is shown.
            postDelay(::pasteClipboardUrl, 200)
        }
    }

    /**
     * A link in the clipboard goes into the input once: seen links are kept, comma-joined, in the
     * preferences (a substring match, so a link contained in an earlier one is skipped).
     */
    private fun pasteClipboardUrl() = roomsViewModel.run {
        // Inside roomsViewModel.run, the names applicationAPI, extractUrl, clipboardUrl,
        // clipboardKey and urlLiveData resolve to the view model's members. A missing clipboard
        // service or an empty clip gives null content, and extractUrl then receives an empty
        // string.
        val clipboard = applicationAPI.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData: ClipData? = clipboard?.primaryClip
        val content = if (clipData != null && clipData.itemCount > 0) clipData.getItemAt(0).text?.toString()?.trim() else null
        val url = extractUrl(content.orEmpty())
        // The check is a substring match on the joined string. With stored ",A,B", a link "B" is
        // skipped, and a new link "C" makes the stored value ",A,B,C".
        if (!clipboardUrl.contains(url)) {
            setValue(urlLiveData, url)
            clipboardUrl = "$clipboardUrl,$url"
            // The joined list is saved after each new link, so links already seen stay skipped
            // after the preference is read again.
            AppConfig.putPreference(clipboardKey, clipboardUrl)
        }
    }

    /**
     * 添加直播间
     * @param url 直播间地址
     */
    fun addLiveRoom(url: String) {
        launchComponent(NonClientToast) {
            // When the rights check fails, the coroutine returns normally, so the completion
            // handler does not call handleLiveError.
            if (!rightsChecker.checkLive()) {
                return@launchComponent
            }

            val extractUrl = roomsViewModel.extractUrl(url)
            // The thrown message reaches handleLiveError, which shows it as a failure toast
            // because it is not a ClientError.
            if (extractUrl.isEmpty()) {
                throw IllegalArgumentException(getString(R.string.live_cut_please_input_live_address))
            }
            RiskTipHelper.run {
                // The tip is shown only when the user's create-live flag is on and no record
                // exists for RiskType.LIVE; the loading hint and the request follow after this
                // call.
                if (this@LiveCutHomeFragment.accountApi.user.isCreateLiveRiskTipEnable() && !isTipUserRecorded(RiskType.LIVE)) {
                    showRiskTipAwaitConfirm(
                        this@LiveCutHomeFragment,
                        RiskType.LIVE,
                        CommonR.string.create_live_risk_tip_content
                    )
                }
            }
            showDelayForceLoadingIn(this, hint = "正在添加直播间")
            // If this call throws, the remaining steps are skipped and the error goes to the
            // completion handler.
            val addLiveRoom = LiveCutService.addLiveRoom(url)
            showToast(CommonR.drawable.ic_toast_success, getString(R.string.live_cut_add_success))
            binding.liveCutEtLink.setText("")// 清空输入内容
            // 插入列表
            with(adapter) {
                // Duplicates are checked by id: a room already in the list is not inserted again,
                // but its detail page is still opened.
                val theItem = getItems(false).any {
                    it.id == addLiveRoom.id
                }
                if (!theItem) {
                    insertItem(0, addLiveRoom)
                    recyclerView.scrollToPosition(0)
                }
            }
            // 跳转到详情页
            openLiveDetail(addLiveRoom.id)
        }.invokeOnCompletion {
            // Cancellation is not reported as a failure; every other throwable, including the
            // IllegalArgumentException above, goes to handleLiveError.
            if (it != null && it !is CancellationException) {
                handleLiveError(it)
            }
        }
    }

    /**
     * 提示添加直播间失败的原因
     */
    private fun handleLiveError(error: Throwable) {
        // For a ClientError, rightsChecker.handleError gets the code first, and a toast follows
        // only when it returns false; other errors show their message, or the generic failure text
        // when the message is null.
        launchComponent {
            if (error !is ClientError) {
                showToast(
                    CommonR.drawable.ic_toast_failure,
                    error.message ?: getString(R.string.live_cut_add_fail)
                )
            } else if (!rightsChecker.handleError(error.code)) {
                showToast(
                    CommonR.drawable.ic_toast_failure,
                    error.msg ?: getString(R.string.live_cut_add_fail)
                )
            }
        }
    }

    /**
     * 展示创建直播的风险提示弹窗
     */
    private fun showCreateLiveHintDialog() {
        val title = getString(R.string.risk_tip_title)
        val content = getString(R.string.create_live_risk_tip_content)
        val confirm = getString(R.string.risk_tip_confirm)
        val dialog = CommonTipsDialog(this)
        dialog.title = title
        dialog.message = content
        dialog.buttonText = confirm
        // The message is left-aligned (START) instead of using the dialog's default gravity.
        dialog.messageGravity = Gravity.START
        dialog.show()
    }

    /**
     * 打开直播间详情页
     * @param id 直播间ID
     */
    fun openLiveDetail(id: String) {
        val intent = Intent(getTheActivity(), LiveDetailActivity::class.java)
        // LiveDetailActivity receives the room id under the "id" extra.
        intent.putExtra("id", id)
        dispatchActivity(intent, null)
    }

    /**
     * 加载直播间列表
     *
     * @param reset 是否重置列表
     */
    fun loadLiveRooms(reset: Boolean) {
        // Results arrive through pagingData, which onSetupView observes and applies to the list
        // with applyPageResult.
        roomsViewModel.getLiveRooms(reset)
    }

    /**
     * Common VIP is checked before super VIP, so a user with both gets ic_live_vip, and a user
     * with neither gets the expired icon. Nothing happens when rightBtn is null.
     */
    fun updateVipIcon(muser: Muser) {
        rightBtn?.setImageResource(
            if (muser.isLiveCommonVip()) R.drawable.ic_live_vip
            else if (muser.isLiveSuperVip()) R.drawable.ic_live_svip
            else R.drawable.ic_live_vip_expired
        )
    }
}
