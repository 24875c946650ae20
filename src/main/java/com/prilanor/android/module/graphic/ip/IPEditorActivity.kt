/*
 * Screen for creating or editing an IP image profile made of a cover image, a name and a brief.
 * The Launcher functions pack the arguments into an Intent, and the fields tagged with matching
 * ArgumentKey keys hold them; onViewCreated fills the form and preview from any passed config.
 * Picking a cover stores its URL in avatarUrl and calls refreshCover. Saving checks the three
 * values, calls the view model's add or update according to isCreate, then finishes after
 * applyResult. proxyPickImage and proxyUpload pass the names of the two guarded handlers to
 * CheckAspect.intercept.
 */
package com.prilanor.android.module.graphic.ip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.viewBinding
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.common.helper.OutsideTouchHider
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.view.SubstringRemovalFilter
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.EditTextLimiter
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ActIpEdtiorBinding
import com.prilanor.android.module.graphic.ip.image.ensureIPImageCover
import keyboard.KeyboardPopup
import annotation.ClickGuard
import app.aspect.CheckAspect
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint

class IPEditorActivity : LocalActivityBase() {
    companion object Launcher {
        fun start(
            component: ViewComponent,
            config: IPConfig? = null,
            subscribeId: String? = null,
            isReqFreeMaterial: Boolean = false
        ) =
            component.dispatchActivity(Intent(
                component.theActivity,
                IPEditorActivity::class.java
            ).apply {
                // Keys match the ArgumentKey annotations on the fields below, and start always
                // sets create mode, so upload calls addImage. Example: a null subscribeId with
                // isReqFreeMaterial false stores false, while subscribeId "s1" stores true.
                putExtra("id", subscribeId)
                putExtra("entity", config)
                putExtra("KET_CREATE", true)
                // A subscription id always requests the free material
                putExtra("KEY_IS_REQ_FREE_MATERIAL", if (subscribeId.isNullOrEmpty()) isReqFreeMaterial else true)
            }, null)

        fun startEdit(component: ViewComponent, config: IPConfig, isReqFreeMaterial: Boolean) =
            component.dispatchActivity(Intent(
                component.theActivity,
                IPEditorActivity::class.java
            ).apply {
                // No id extra is written here, and create mode is off, so upload calls updateImage
                // with this config's id.
                putExtra("entity", config)
                putExtra("KET_CREATE", false)
                putExtra("KEY_IS_REQ_FREE_MATERIAL", isReqFreeMaterial)
            }, null)

        // The woven click listeners' entries: each guarded method runs through the click check.
        private fun around(activity: IPEditorActivity, name: String, point: JoinPoint?) {
            // When no join point is passed, one is registered under this key only for the
            // intercept call and removed afterwards; a passed point is used as is and left in
            // place. The calling point is released in both cases.
            val key = "IPEditorActivity-$name"
            if (point == null) JoinPoint.put(key, activity, emptyArray())
            val callingPoint = CallingPoint.newInstance(activity, false, name, emptyArray(), emptyArray())
            CheckAspect.intercept(point ?: JoinPoint.get(key), callingPoint)
            if (point == null) JoinPoint.remove(key)
            callingPoint.release()
        }

        @JvmStatic
        fun proxyPickImage(activity: IPEditorActivity, point: JoinPoint?) = around(activity, "pickImage", point)

        @JvmStatic
        fun proxyUpload(activity: IPEditorActivity, point: JoinPoint?) = around(activity, "upload", point)
    }

    @AppNavigator.ArgumentKey("entity")
    private var ipConfig: IPConfig? = null

    @AppNavigator.ArgumentKey("KET_CREATE")
    private var isCreate: Boolean = true

    @AppNavigator.ArgumentKey("id")
    private var subscribeId: String? = null

    @AppNavigator.ArgumentKey("KEY_IS_REQ_FREE_MATERIAL")
    private var isReqFreeMaterial: Boolean = false

    private val bindingLazy = viewBinding<ActIpEdtiorBinding>()

    private val binding: ActIpEdtiorBinding get() = bindingLazy.value

    private val viewModel by viewModels<IPEditorViewModel>()

    private val glideRequests by lazy { GlideRequestFactory.fromOwner(this) }

    /**
     * Cover image URL. An empty value means no cover: refreshCover then shows the default image,
     * and upload refuses to save.
     */
    var avatarUrl = ""

    @ClickGuard(requires = ["checkLightClick"])
    private fun pickImage() {
        lifecycleScope.launchScope {
            // avatarUrl is replaced, and the preview refreshed, only once ensureIPImageCover
            // returns; the free-material flag is passed through to it.
            avatarUrl = ensureIPImageCover(this@IPEditorActivity, isReqFreeMaterial)
            refreshCover()
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun upload() {
        val avatar = avatarUrl
        val name = binding.etName.text?.toString()
        val brief = binding.etContent.text?.toString()
        // All three values must be non-empty, so a field holding only spaces still passes this
        // check.
        if (avatar.isEmpty() || name.isNullOrEmpty() || brief.isNullOrEmpty()) {
            LocalToast.show(appContext, "请正确的完成填写内容")
            return
        }

        lifecycleScope.launchScope {
            showDelayLoadingIn(this, 200)
            // isCreate picks the request: edit mode updates the passed config's id, and create
            // mode adds a new image tied to subscribeId when one was given.
            val savedConfig = if (!isCreate) {
                viewModel.updateImage(ipConfig?.id ?: "", avatar, name, brief)
            } else {
                viewModel.addImage(avatar, name, brief, subscribeId)
            }
            // finishSelf runs only after applyResult returns; a failed request throws out of the
            // coroutine before either call, so the screen stays open.
            applyResult(savedConfig)
            finishSelf(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ipConfig?.let { config ->
                etName.setText(config.name)
                etContent.setText(config.brief)
                // An empty name or brief falls back to the same placeholder preview text used when
                // no config is passed, while the edit fields keep the config's values.
                tvShowName.text = if (config.name.isNullOrEmpty()) "李小闪" else config.name
                tvShowBrief.text = if (config.brief.isNullOrEmpty()) "金牌培训星级导师" else config.brief
                // A null avatar becomes empty, so refreshCover below shows the default cover.
                avatarUrl = config.avatar ?: ""
            } ?: kotlin.run {
                tvShowName.text = "李小闪"
                tvShowBrief.text = "金牌培训星级导师"
            }
            // Runs after avatarUrl is taken from the config, so the preview matches it.
            refreshCover()
            // Both fields are capped at 15 characters and share the same message.
            EditTextLimiter.applyMaxLength(etName, 15, "最长支持15个字")
            EditTextLimiter.applyMaxLength(etContent, 15, "最长支持15个字")

            // += appends, keeping any filters already on the field, and strips newlines so name
            // and brief cannot contain line breaks.
            etName.filters += SubstringRemovalFilter("\n")
            etContent.filters += SubstringRemovalFilter("\n")

            etName.addTextChangedListener(NameTextWatcher(this))
            etContent.addTextChangedListener(BriefTextWatcher(this))

            tvImageHint.setOnClickListener(BackClickListener(this@IPEditorActivity))
            ivIcon.setOnClickListener(CancelClickListener(this@IPEditorActivity))
            btnSave.setOnClickListener(UploadClickListener(this@IPEditorActivity))
            // Both edit fields are passed to OutsideTouchHider, and the same object fills both
            // parameters of addCallback.
            val clearFocusCallback = OutsideTouchHider(arrayOf<View>(etName, etContent), this@IPEditorActivity)
            addCallback(clearFocusCallback, clearFocusCallback)
            // The view model's type keeps its "image" default unless the config carries a
            // non-empty type; this runs inside onViewCreated, before any save can read it.
            ipConfig?.let { config ->
                viewModel.apply {
                    val newType = config.type
                    if (!newType.isNullOrEmpty()) type = newType
                }
            }
        }

        // The first access here creates the lazy KeyboardPopup, after the view exists.
        keyboardHeightProvider.listener = KeyboardAnimCallback(this)
    }

    private val keyboardHeightProvider by lazy { KeyboardPopup(this) }

    /**
     * Reads only avatarUrl. With an empty URL it shows the default drawable, hides the icon and
     * sets the hint; otherwise it loads the same URL into both cover and icon and clears the hint.
     */
    fun refreshCover() {
        binding.apply {
            when {
                avatarUrl.isEmpty() -> {
                    ivCover.setImageResource(R.drawable.ic_mote)
                    ivIcon.visibility = View.GONE
                    tvImageHint.text = "上传半身人像效果最佳"
                }

                else -> {
                    ivIcon.visibility = View.VISIBLE
                    glideRequests.loadViewWithUrl(ivCover, avatarUrl)
                    glideRequests.loadViewWithUrl(ivIcon, avatarUrl)
                    tvImageHint.text = ""
                }
            }
        }
    }
}
