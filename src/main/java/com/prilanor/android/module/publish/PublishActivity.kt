/*
 * Runs a screen where the user writes a video description, picks target accounts, ticks an
 * agreement box and submits the publish through a PublishDelegate. onViewCreated builds the views,
 * attaches a soft-keyboard detector, subscribes to the delegate's event LiveData and then asks the
 * delegate for accounts. The delegate answers through onAccountsLoaded and onAccountSelected,
 * which rebuild the adapter's item list in place while keeping the item at index 0. submitPublish
 * validates the input, shows a loading dialog and starts the publish. onPublishResult swaps that
 * dialog for a result dialog and, for live cuts, saves the description that onViewCreated reads
 * back later.
 */
package com.prilanor.android.module.publish

import publish.account.PublishAccountAdapter
import publish.account.PublishItem
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.pager.AnimatorUpdateDispatcher
import app.callback.AppConfig
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.component.lifecycleOwnerOf
import com.prilanor.android.common.extension.component.registerViews
import com.prilanor.android.common.extension.view.AlphaUpdateListener
import com.prilanor.android.common.extension.view.HideOnEndListener
import com.prilanor.android.common.extension.view.VisibleOnStartListener
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.live_cut.delegate.CallbackObserver
import com.prilanor.android.module.publish.databinding.ActivityPublishBinding
import com.prilanor.android.module.publish.delegate.PublishDelegate
import com.prilanor.android.module.publish.dialog.PublishDialog
import com.prilanor.android.text.TextLimitUtils
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui2.SpacingItemDecoration
import density.DensityUtils
import app.util.DeviceUtils
import image.ImageRequestFactory
import keyboard.SoftKeyboardDetector
import java.util.HashSet

/**
 * 作品发布页面
 */
@Deprecated("使用新版PublishVideoActivity")
class PublishActivity : LocalActivityBase(), SoftKeyboardDetector.Listener, PublishAccountAdapter.AccountAddListener, PublishDelegate.PublishListener {

    /**
     * Read with !! throughout the class, so it must be non-null by the time onViewCreated runs.
     */
    @AppNavigator.ArgumentKey("entity")
    private var entity: PublishEntity? = null

    /**
     * The binding is created lazily, but it is registered as the view provider as soon as the
     * activity is constructed.
     */
    private val binding by ViewBindingLazy(ActivityPublishBinding::class.java).also { setViewProvider(it) }

    /**
     * Assigned only in onViewCreated, yet onPreDestroy reads it unconditionally, so onViewCreated
     * must run first.
     */
    private lateinit var layoutListener: SoftKeyboardDetector

    private lateinit var delegate: PublishDelegate

    private var publishDialog: PublishDialog? = null

    /**
     * Passed to TextLimitUtils.bindLimit as the character limit for the description field.
     */
    val descMaxLength = 55

    /**
     * Its items list is mutated directly by onAccountsLoaded and onAccountSelected, which then
     * issue the matching notify calls themselves.
     */
    private val adapter by lazy { PublishAccountAdapter(this, this) }

    /**
     * Set as soon as a publish request is sent, not when a result arrives; the back key reports
     * PUBLISH based on this flag.
     */
    private var published = false

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Removes the same two listeners that onViewCreated added to the decor view's tree
        // observer.
        layoutListener.let {
            it.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            it.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(it)
        }
        delegate.let {
            // Clears the observer that onViewCreated attached to this same lifecycle owner.
            it.eventLiveData.removeObservers(it.viewComponent.lifecycleOwnerOf())
        }
    }

    override fun onSetupView(bundle: Bundle?) {
        super.onSetupView(bundle)
        setWindowMode(16)
        setBarColor(Color.BLACK)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.run {
            registerViews(ivBack, tvComplete)
        }
        binding.run {
            // The detector is registered as both a global-layout listener and a window-focus
            // listener, and it reports changes back to onKeyboardChanged.
            layoutListener = SoftKeyboardDetector(appContext, window, contentLayer, this@PublishActivity).apply {
                window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
                window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(this)
            }
            delegate = PublishDelegate(this@PublishActivity, this@PublishActivity)
            delegate.eventLiveData.observe(delegate.viewComponent.lifecycleOwnerOf(), CallbackObserver(delegate.socketObserver, 3))
            titleBar.run {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Sets the title bar's top margin to the status bar height so that the bar
                    // sits below the status bar.
                    topMargin = DeviceUtils.getStatusBarHeight(appContext)
                    layoutParams = this
                }
            }
            ivBack.setOnClickListener(PublishClickListener(this@PublishActivity, 0))
            tvComplete.setOnClickListener(PublishClickListener(this@PublishActivity, 1))
            ivCover.shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCorners(0, DensityUtils.dp2px(6)).build()
            ImageRequestFactory.fromOwner(this@PublishActivity).loadView(ivCover).load(coverUrl)
            ivCover.run {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Example: 720x1280 is taller than wide and gives "9:16". A square 1080x1080
                    // is not strictly taller, so it falls to "16:9".
                    Size2D(entity!!.width, entity!!.height).run {
                        dimensionRatio = if (height > width) "9:16" else "16:9"
                    }
                    ivCover.layoutParams = this
                }
            }
            ivPlay.setOnClickListener(PublishClickListener(this@PublishActivity, 2))
            TextLimitUtils.bindLimit(edit, null, descMaxLength, WordLimitCallback(this@PublishActivity))
            edit.addTextChangedListener(HashTagTextWatcher(this@PublishActivity))
            // The field is prefilled only when the entity has a description. For LIVE_CUT, a
            // description saved by onPublishResult under that liveVideoId takes precedence. Any
            // other way leaves the field empty.
            if (entity!!.desc.isNotEmpty()) {
                when (entity!!.from) {
                    PublishEntity.Way.GRAPHIC_CUT, PublishEntity.Way.ORDER_VIDEO -> edit.setText(entity!!.desc)
                    PublishEntity.Way.LIVE_CUT -> {
                        val desc = AppConfig.getPreference(String.format("KEY_LIVE_CUT_DESC_%s", entity!!.liveVideoId), String::class.java, "")
                        if (desc.isNotEmpty()) edit.setText(desc)
                        else edit.setText(entity!!.desc)
                    }
                    else -> {}
                }
            }
            vMask.setOnClickListener(PublishClickListener(this@PublishActivity, 3))
            publishList.adapter = adapter
            publishList.addItemDecoration(SpacingItemDecoration(DensityUtils.dp2px(30)))
            confirm.setOnClickListener(PublishClickListener(this@PublishActivity, 4))
            // Also sets agreementLayer.tag, which submitPublish casts to Boolean, so this must run
            // before any submit.
            setAgreementChecked(false)
            agreementLayer.setOnClickListener(PublishClickListener(this@PublishActivity, 5))
            agreement.setOnClickListener(PublishClickListener(this@PublishActivity, 6))
        }
        // Called only after the delegate exists. The result comes back through onAccountsLoaded.
        delegate.loadAccounts()
    }

    override fun onAddAccount() {
        delegate.openAddAccountDialog()
    }

    override fun onKeyboardChanged(isMore: Boolean) {
        with(binding) {
            // A true value fades the mask in over 200 ms and makes it visible at the start. A
            // false value fades it out and hides it when the animation ends.
            if (isMore) {
                vMask.run {
                    ValueAnimator.ofFloat(0f, 1f).run {
                        duration = 200
                        addUpdateListener(AlphaUpdateListener(vMask, 0))
                        addListener(VisibleOnStartListener(vMask))
                        start()
                    }
                }
            } else {
                vMask.run {
                    ValueAnimator.ofFloat(1f, 0f).run {
                        duration = 200
                        addUpdateListener(AlphaUpdateListener(vMask, 1))
                        addListener(HideOnEndListener(vMask))
                        start()
                    }
                }
            }
        }
    }

    override fun onAccountsLoaded(accounts: ArrayList<VideoAuthAccount>) {
        adapter.run {
            // Remembers the keys of the accounts selected before the rebuild, so a reloaded
            // account stays enabled only if it was selected and is not expired. The enabled flag
            // is never assigned for expired accounts.
            val selected = getSelectedAccounts().mapTo(HashSet()) { accountKey(it) }
            val oldSize = items.size
            // The item at index 0 is taken out, the account items are replaced, and then that item
            // is put back in front. The list is assumed to hold that first item.
            val first = items.pollFirst()
            items.clear()
            accounts.forEach {
                PublishItem(R.layout.item_publish_account, it).apply {
                    if (!it.isExpired) enabled = selected.contains(accountKey(it))
                    items.addLast(this)
                }
            }
            items.addFirst(first)
            val newSize = items.size
            // Example: going from 4 to 6 items inserts range (4, 2) and then marks 1..5 as
            // changed. Going from 6 to 3 removes range (3, 3) and then marks 1..2 as changed.
            if (newSize > oldSize) notifyItemRangeInserted(oldSize, newSize - oldSize)
            else if (newSize < oldSize) notifyItemRangeRemoved(newSize, oldSize - newSize)
            notifyItemRangeChanged(1, newSize - 1)
        }
    }

    override fun onAccountSelected(account: VideoAuthAccount) {
        adapter.run {
            val selected = getSelectedAccounts().mapTo(HashSet()) { accountKey(it) }
            // Nothing changes when an account with the same key is already selected.
            if (!selected.contains(accountKey(account))) {
                var item = items.find { it.value is VideoAuthAccount && accountKey(it.value as VideoAuthAccount) == accountKey(account) }
                if (null != item) {
                    val index = items.indexOf(item)
                    // An existing row for the account is replaced by a new enabled item at the
                    // same index.
                    item = PublishItem(R.layout.item_publish_account, account).apply { enabled = true }
                    items.removeAt(index)
                    items.add(index, item)
                    notifyItemChanged(index)
                } else {
                    PublishItem(R.layout.item_publish_account, account).apply { enabled = true }.run {
                        // A new account is inserted just after the first item. Example: with 4
                        // items before the insert, the size becomes 5 and positions 2..4 are
                        // marked changed.
                        items.add(1, this)
                        notifyItemInserted(1)
                        if (items.size - 2 > 0) {
                            notifyItemRangeChanged(2, items.size - 2)
                        }
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key without calling super and finishes with PUBLISH only if a
            // publish request was sent.
            finishSelf(if (published) PublishAPI.Result.PUBLISH else null)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val MODE_DEFAULT = 0

        @JvmStatic
        fun openPreview(self: PublishActivity, view: View) {
            // Opens PreviewActivity with the entity's video URL, the resolved cover URL and the
            // video size.
            self.dispatchActivityWithArgs(PreviewActivity::class.java, null, KeyValuePair("entity", PreviewActivity.ParamsHolder(self.entity!!.videoUrl, self.coverUrl, Size2D(self.entity!!.width, self.entity!!.height), null, null)))
        }

        @JvmStatic
        fun submitPublish(self: PublishActivity, view: View) {
            val textDesc = self.binding.edit.text.toString()
            var isValid = textDesc.isNotEmpty()
            if (!isValid) {
                LocalToast.show(self.appContext, "作品描述为空")
            }
            if (isValid) {
                isValid = self.adapter.getSelectedAccounts().isNotEmpty()
                if (!isValid) {
                    LocalToast.show(self.appContext, "请选择发布账号")
                }
            }
            if (isValid) {
                // This value comes from setAgreementChecked. The cast would fail if that tag had
                // never been set.
                val hasAgreement = self.binding.agreementLayer.tag as Boolean
                isValid = hasAgreement
                if (!isValid) {
                    LocalToast.show(self.appContext, "请勾选发布须知")
                    // Plays a 500 ms bounce from 0 to 1 and back, with each frame dispatched to
                    // the activity, to draw attention to the agreement.
                    ValueAnimator.ofFloat(0f, 1f, 0f).apply {
                        duration = 500
                        interpolator = BounceInterpolator()
                        addUpdateListener(AnimatorUpdateDispatcher(self))
                        start()
                    }
                }
            }
            if (isValid) {
                // mapNotNull drops selected accounts that have no id, so ids can be shorter than
                // the selection.
                val ids = self.adapter.getSelectedAccounts().mapNotNull { it.id }
                val desc = self.binding.edit.text.toString()
                // The loading dialog is kept in publishDialog so that onPublishResult can dismiss
                // it.
                self.publishDialog = PublishDialog(self, PublishDialog.Status.LOADING).apply { self.showDialog(this, null) }
                self.delegate.publish(self.entity!!, ids, desc)
                self.published = true
            }
        }
    }

    /**
     * Uses previewCoverUrl, or falls back to coverUrl when previewCoverUrl is empty.
     */
    val coverUrl: String
        get() = entity!!.previewCoverUrl.ifEmpty { entity!!.coverUrl }

    /**
     * The agreement state lives in the layer's tag, and the checkbox's selected state mirrors it.
     */
    fun setAgreementChecked(isAgreed: Boolean) {
        binding.run {
            agreementLayer.tag = isAgreed
            agreementCheckBox.isSelected = isAgreed
        }
    }

    override fun onPublishResult(socketEvent: String) {
        // Returns early only when a dialog exists and is hidden. A null dialog lets processing
        // continue.
        if (publishDialog?.isShowing == false) return
        publishDialog?.dismiss()
        var loadAccounts = false
        // An event string not listed here shows no new dialog and triggers no reload, while
        // publishDialog still points at the dismissed dialog.
        when (socketEvent) {
            "publishSucceed" -> {
                publishDialog = PublishDialog(this, PublishDialog.Status.SUCCESS).apply { showDialog(this, null) }
            }
            "publishPartSucceed" -> {
                publishDialog = PublishDialog(this, PublishDialog.Status.PARTITION).apply { showDialog(this, null) }
                loadAccounts = true
            }
            "publishFailed" -> {
                publishDialog = PublishDialog(this, PublishDialog.Status.FAILURE).apply { showDialog(this, null) }
                loadAccounts = true
            }
        }
        // Accounts are reloaded after a partial success or a failure, so the list reflects the
        // current account states.
        if (loadAccounts) {
            delegate.loadAccounts()
        }
        // For live cuts the current text is saved under the liveVideoId key on every handled
        // result, and onViewCreated prefers it the next time.
        if (entity!!.from == PublishEntity.Way.LIVE_CUT) {
            AppConfig.putPreference(String.format("KEY_LIVE_CUT_DESC_%s", entity!!.liveVideoId), binding.edit.text.toString())
        }
    }
}
