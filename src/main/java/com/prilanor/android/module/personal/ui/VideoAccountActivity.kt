/*
 * Shows a paged list of authorized video accounts through VideoAccountController, with
 * pull-to-refresh, load-more, a state view, an empty view and a footer. Each load result goes to
 * applyPageResult and also decides whether the footer is shown. Deleting asks for confirmation
 * first and then reloads from the first page. Authorizing opens AuthAccountDialog and logs in when
 * the dialog returns a Platform. When the activity is finishing, the adapter's items are passed
 * back as the result.
 */
package com.prilanor.android.module.personal.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.annotation.Labels
import app.callback.ViewComponentKits
import app.order.ui.VideoAccountAdapter
import app.ui.progress.StateCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.controller.VideoAccountController
import com.prilanor.android.module.personal.databinding.ActivityVideoAccountBinding
import com.prilanor.android.module.personal.dialog.AuthAccountDialog
import com.prilanor.android.system.Platform
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.io.Serializable

@Labels("USER")
class VideoAccountActivity : LocalActivityBase() {

    /**
     * The lazy binding is also registered as the view provider, so the layout comes from it.
     */
    private val binding by ViewBindingLazy(ActivityVideoAccountBinding::class.java).also { setViewProvider(it) }

    private val adapter by lazy {
        VideoAccountAdapter(this, this::deleteAccount)
    }

    private val controller by lazy {
        VideoAccountController(this)
    }

    private val footView by lazy {
        // Inflated without a parent and created only once, so updateEmptyState adds and removes
        // the same view.
        layoutInflater.inflate(R.layout.view_video_account_foot, null)
    }

    private val confirmDeleteDialog by lazy {
        // Created once and then reused; each delete replaces its dialogCallback before showing it.
        showAlertDialog(content = "确定删除视频账号吗？")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvAccount.mode = Mode.Start
        binding.rvAccount.setStateView(StateView(appContext, null).apply {
            // The state view's network action reloads the list; the auth button opens the
            // platform choice.
            setNetworkState { loadAccounts(true) }
            setBackgroundColor(getAppColor(R.color.white))
        })
        binding.rvAccount.setEmptyView(EmptyView(this, ViewConfig().apply {
            text = "还没有授权账号"
        }).apply {
            setBackgroundColor(getAppColor(R.color.white))
        })
        binding.rvAccount.setOnLoadListener { loadAccounts(false) }
        binding.rvAccount.setOnRefreshListener { _, _ -> loadAccounts(true) }
        binding.rvAccount.setAdapter(adapter)
        binding.tvAuth.setOnClickListener {
            showDialog(AuthAccountDialog::class.java, emptyMap<String, Any>()).then { authorizeAccount(it as? Serializable) }
        }
        // The first load is a refresh, so the list starts from its first page.
        loadAccounts(true)
    }

    override fun onPreFinishing() {
        super.onPreFinishing()
        // The items are copied into a new ArrayList before being set as the result.
        applyResult(ArrayList(adapter.getItems(true)))
    }

    private fun loadAccounts(isRefresh: Boolean) {
        // The footer shows only while the list has items; a failure leaves the list as it was.
        controller.loadData(isRefresh, {
            // An empty refresh hides the footer. An empty load-more while earlier items are still
            // present keeps the footer.
            updateEmptyState(it.isEmpty() && (isRefresh || adapter.getItems(true).isEmpty()))
            binding.rvAccount.applyPageResult(PageResult.Succeed(isRefresh, "", it, null))
        }, {
            // On failure the footer depends only on whether the adapter already holds items.
            updateEmptyState(adapter.getItems(true).isEmpty())
            binding.rvAccount.applyPageResult(PageResult.Failed<VideoAuthAccount>(isRefresh, it))
        })
    }


    private fun deleteAccount(position: Int) {
        confirmDeleteDialog.run {
            dialogCallback = object : StateCallback() {
                // The item is read at the moment this fires, not when the dialog opened. A null id
                // is sent as an empty string, and the list reloads from the first page once the
                // delete completes.
                override fun onFailure(dialog: BaseDialog) {
                    super.onFailure(dialog)
                    val account = adapter.getItem(position)
                    controller.deleteAccount(account.id.orEmpty()) {
                        loadAccounts(true)
                    }
                }
            }
            show()
            // The delete button style is applied after show().
            applyTextStyle(this.btnYes, "删除", 0xFFF7103F.toInt(), 0f)
        }
    }

    /**
     * Only a Platform result starts a login; null or any other value does nothing.
     */
    fun authorizeAccount(content: Serializable?) {
        when (content) {
            is Platform -> {
                controller.login(content) {
                    LocalToast.show(appContext, "授权成功")
                    loadAccounts(true)
                }
            }

            else -> {}
        }
    }

    /**
     * Reaches the wrapped RecyclerViewWrapper behind rvAccount and toggles the shared footer view
     * on it.
     */
    private fun VideoAccountActivity.updateEmptyState(isEmpty: Boolean) {
        (binding.rvAccount.originView as RecyclerViewWrapper).run {
            if (isEmpty) {
                removeFooter(footView)
            } else {
                addFooter(footView)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Returns the application context from ViewComponentKits instead of this activity.
        return ViewComponentKits.getApplicationContext(this)
    }
}
