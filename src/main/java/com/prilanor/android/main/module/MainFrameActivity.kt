package com.prilanor.android.main.module

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CreateAPI
import com.prilanor.android.module.create.service.CreateService
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.api.PersonalAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.beldetor.databinding.ActivityMainFrameBinding
import com.prilanor.android.module.personal.PersonalService
import annotation.ClickGuard
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint
import app.base2.EmptyPresenterHost
import app.base2.ReceiverUnregistrar
import app.dialog2.TutorialStep
import app.callback.ViewComponentKits
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.CoreApplication
import kotlin.LazyThreadSafetyMode

class MainFrameActivity : LocalActivityBase() {

    @AutoWired
    private val initializerApi: InitializerAPI = AppInitializer

    @AutoWired
    private val applicationApi: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    private val createApi: CreateAPI = CreateService

    @AutoWired
    private val messageApi: MessageAPI = MessageService

    @AutoWired
    private val personalApi: PersonalAPI = PersonalService

    private var lastExitClickTime = 0L

    private val bindingDelegate = ViewBindingLazy(ActivityMainFrameBinding::class.java)

    fun getBinding(): ActivityMainFrameBinding {
        return bindingDelegate.value
    }

    private val focusHelper = ReceiverUnregistrar()

    init {
        setViewProvider(bindingDelegate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        focusHelper.component = this
        BroadcastManager.getInstance(appContext)
            .addListener(BroadcastManager.Event.AppFocusChange, focusHelper.receiver)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Pairs with the registration in onCreate, as on the login page.
        focusHelper.unregister(this)
    }

    override fun onRequestFinish(isCallFromCache: Boolean): Boolean {
        val bldExit = super.onRequestFinish(isCallFromCache)
        if (lastExitClickTime != 0L && System.currentTimeMillis() - lastExitClickTime <= 2000) {
            applicationApi.exit()
        } else {
            showToast(getString(R.string.app_exit_tips))
            lastExitClickTime = System.currentTimeMillis()
            return false
        }
        return bldExit
    }

    private val createFragment by lazy(LazyThreadSafetyMode.NONE) {
        createApi.homeCreateFragment ?: EmptyPresenterHost()
    }
    private val messageFragment by lazy(LazyThreadSafetyMode.NONE) {
        messageApi.getMessageFragment() ?: EmptyPresenterHost()
    }
    private val personalFragment by lazy(LazyThreadSafetyMode.NONE) {
        personalApi.getPersonalFragment() ?: EmptyPresenterHost()
    }

    // 经登录检查后再切换Tab
    @ClickGuard(requires = arrayOf("checkLoggedIn"))
    private fun switchTabWithCheck(tab: MainTab) {
        switchTab(tab)
    }

    private fun switchTab(tab: MainTab) {

        val transaction = supportFragmentManager.beginTransaction()

        val targetFragmentTag = "TAB_FRAGMENT_" + tab.javaClass.simpleName

        var targetFragment = supportFragmentManager.findFragmentByTag(targetFragmentTag)
        if (targetFragment == null) {
            targetFragment = when (tab) {
                MainTab.Create -> createFragment
                MainTab.Message -> messageFragment
                MainTab.Personal -> personalFragment
            }
            if (!targetFragment.isAdded) {
                transaction.add(R.id.fl_content, targetFragment, targetFragmentTag)
            }
        }

        transaction.show(targetFragment)

        // 修改Tab布局及选中状态
        supportFragmentManager.fragments.forEach {
            if (it.tag != targetFragmentTag && it.tag?.startsWith("TAB_FRAGMENT_") == true) {
                transaction.hide(it)
            }
        }

        getBinding().apply {
            tvCreate.isSelected = tab is MainTab.Create
            tvCreate.setCompoundDrawables(top = if (tab is MainTab.Create) R.drawable.ic_main_tab_create_selected else R.drawable.ic_main_tab_create_unselected)
            tvMessage.isSelected = tab is MainTab.Message
            tvMessage.setCompoundDrawables(top = if (tab is MainTab.Message) R.drawable.ic_main_tab_message_selected else R.drawable.ic_main_tab_message_unselected)
            tvPersonal.isSelected = tab is MainTab.Personal
            tvPersonal.setCompoundDrawables(top = if (tab is MainTab.Personal) R.drawable.ic_main_tab_personal_selected else R.drawable.ic_main_tab_personal_unselected)
        }

        transaction.commitNowAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化Tab点击监听
        getBinding().apply {
            tvCreate.setOnClickListener(TabClickListener(this@MainFrameActivity, 0))
            tvMessage.setOnClickListener(TabClickListener(this@MainFrameActivity, 1))
            tvPersonal.setOnClickListener(TabClickListener(this@MainFrameActivity, 2))
        }

        switchTab(MainTab.Create)

        messageApi.hasUnreadMessage()?.onEach {
            getBinding().tvUnread.isVisible = it
        }?.launchIn(lifecycleScope)

        messageApi.getMessageNotice()

        if (initializerApi.isAgreePrivacyDialog()) {
            TutorialStep.IncomeHomeClickStep.tryShow(this)
        }
    }

    override fun dispatchIntent(creation: Boolean, by: Class<out ViewComponent>?, intent: Intent): Boolean {
        when (val res = intent.getSerializableExtra("entity")) {
            is MainTab -> {
                switchTabWithCheck(res)
            }
        }
        return super.dispatchIntent(creation, by, intent)
    }

    companion object {

        const val DEFAULT_TAB_INDEX = 0

        // The tab click listener's entry to switchTabWithCheck.
        @JvmStatic
        fun switchTabProxy(activity: MainFrameActivity, tab: MainTab, joinPoint: JoinPoint) {
            activity.switchTabWithCheck(tab)
        }

    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
