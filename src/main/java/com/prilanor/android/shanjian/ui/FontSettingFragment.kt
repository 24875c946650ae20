/*
 * Builds the bottom panel for editing a text layer: an input field plus a tab strip whose tabs
 * either raise the soft keyboard or swap a style, bubble or animation child fragment into a shared
 * container. The host wires it through the provider and callback lambdas and hands in an
 * EditorViewModel with bindViewModel, which must happen before the view is set up because
 * panelViewModel is lateinit. Each change of the edited view in usageView may delete the previous
 * layer if it was left empty, fills the input from theme info or the title, and recomputes which
 * tabs are visible from the usage and the `from` mode. Leaving the panel, through the confirm
 * button or by the keyboard closing on the "键盘" tab, reports through visibilityCallback whether
 * the input is empty.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.FontInputPanelBinding
import com.prilanor.android.common.extension.component.commonApi
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.getStrokeWidth
import com.prilanor.android.module.ext.isStickerLayer
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.prilanor.android.view.core.container.SoftKeyboardLayout
import app.callback.ViewComponentKits
import app.util.AndroidKits as KeyboardKits
import pager.tabstrip.CommonTabAdapter

/**
 * Panel host; every lifecycle step below reads panelViewModel, so bindViewModel is a precondition
 * for onBinding and onSetupView.
 */
class FontSettingFragment : EmptyPresenterHost() {

    /**
     * Filled from the "type" argument that newInstance stores; reading it before injection throws
     * because it is lateinit.
     */
    @ArgumentKey("type")
    private lateinit var from: From

    private val bindingLazy = ViewBindingLazy(FontInputPanelBinding::class.java).also { setViewProvider(it) }
    val binding: FontInputPanelBinding by bindingLazy

    /**
     * Scoped to the host activity, so the bottom state and theme info are shared with other
     * fragments of that activity.
     */
    private val bottomStateViewModelLazy = activityViewModels<BottomViewModel>()
    private val themeViewModelLazy = activityViewModels<ThemeViewModel>()
    private lateinit var panelViewModel: EditorViewModel

    var inputText: String? = null

    private val allTabs = listOf("键盘", "样式", "气泡", "动画")
    /**
     * Starts as the full list and is narrowed by setupTabs; tab positions reported by the strip
     * index into this list, not allTabs.
     */
    private var visibleTabs = allTabs
    /**
     * Starts on the first tab, "键盘", so the keyboard mode is the default.
     */
    private var currentTab = allTabs[DEFAULT_FLAG]

    private var usage: Usage? = null
    private var currentView: View? = null
    var titleProvider: () -> String = { "" }
    var layerProvider: (View?) -> Composition.Layer? = { null }
    var themeInfoProvider: () -> MThemeInfo? = { null }
    var deleteLayer: (View, Composition.Layer?) -> Unit = { _, _ -> }

    private val keyboardListener = KeyboardVisibilityListener()
    private var inputDismissed = false

    var afterTextChanged: (String) -> Unit = {}
    /** The graphic editor's hooks on its font panel (it refreshes its canvas on each); nothing in the panel calls them yet. */
    var styleCacheListener: (String, Any?) -> Unit = { _, _ -> }
    var loadFromRemote: () -> Unit = {}
    var applyFontSetting: () -> Unit = {}
    var updateFontStyleCache: () -> Unit = {}
    var applyOriginStyle: () -> Unit = {}
    var visibilityCallback: ((Boolean) -> Unit)? = null
    var fallbackTitleProvider: (() -> String)? = null

    private val styleFragment = FontStyleFragment()
    /**
     * Each child copies the provider lambdas when first accessed; reassigning a provider on this
     * fragment afterwards does not reach a child already created.
     */
    private val bubbleFragment by lazy {
        FontBubbleFragment().apply {
            titleProvider = this@FontSettingFragment.titleProvider
            themeInfoProvider = this@FontSettingFragment.themeInfoProvider
            layerProvider = this@FontSettingFragment.layerProvider
        }
    }
    private val fontLinesFragment by lazy {
        FontLinesFragment().apply {
            titleProvider = this@FontSettingFragment.titleProvider
            themeInfoProvider = this@FontSettingFragment.themeInfoProvider
            layerProvider = this@FontSettingFragment.layerProvider
        }
    }
    private val textAnimationFragment by lazy {
        TextAnimationFragment().apply {
            titleProvider = this@FontSettingFragment.titleProvider
            themeInfoProvider = this@FontSettingFragment.themeInfoProvider
            layerProvider = this@FontSettingFragment.layerProvider
        }
    }

    /**
     * Must be called before the fragment binds its views; it also lets later code read
     * usageView.value as the current usage and target view.
     */
    fun bindViewModel(j: EditorViewModel) {
        panelViewModel = j
        panelViewModel.usageView.observe(this) { }
    }

    override fun onBinding(first: Boolean) {
        super.onBinding(first)
        // With no target view in usageView there is nothing to style, so the method stops after
        // the base call.
        loadTextStyle(panelViewModel.usageView.value?.second ?: return)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.ivConfirm.setOnClickListener {
            // Confirm closes the panel the way a closed keyboard does: the host hears whether the text is empty.
            val keyboardReports = currentTab == "键盘" && binding.root.softKeyboardShown
            // If the keyboard is up on the "键盘" tab, hiding it reaches KeyboardVisibilityListener,
            // which reports emptiness itself; reporting here too would notify the host twice.
            KeyboardKits.hideKeyboard(theActivity, binding.etInput)
            if (!keyboardReports) {
                visibilityCallback?.invoke(isInputEmpty())
            }
        }
        binding.btnClear.setOnClickListener {
            binding.etInput.setText("")
        }

        binding.tabStrip.apply {
            // Bound with the unfiltered list at first; setupTabs rebinds once the usage is known.
            CommonTabAdapter(visibleTabs, binding.tabStrip).bind()
            callback = object : CommonTabLayout.OnTabSelectedListener {
                override fun onTabSelected(position: Int) {
                    // currentTab is updated before updatePanelUI hides the keyboard, so the
                    // keyboard listener no longer sees "键盘" and does not report that hide.
                    currentTab = visibleTabs[position]
                    updatePanelUI()
                }
            }
        }

        binding.root.apply {
            // Gives the keyboard-aware root layout the field to track and the listener to call
            // when the keyboard shows or hides.
            mInputView = binding.etInput
            keyboardListener = this@FontSettingFragment.keyboardListener
        }
        binding.etInput.addTextChangedListener(FontSettingTextWatcher())
        binding.etInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.flInput.setBackgroundResource(R.drawable.common_bg_keyboard_input)
            } else {
                binding.flInput.setBackgroundResource(R.drawable.common_bg_keyboard_bottom)
            }
        }

        panelViewModel.usageView.observe(this) { (usage, target) ->
            if (currentView != target) {
                val info = themeInfoProvider()
                // Leaving an emptied text layer in document/subscribe editing removes that layer
                if (from == From.DOCUMENT_EDIT || from == From.SUBSCRIBE_EDIT) {
                    currentView?.let { oldView ->
                        layerProvider(oldView)?.let { layer ->
                            if (layer.isStickerLayer()) {
                                // A sticker's text is found in two steps: the optional field whose
                                // text object id matches the layer's sourceId gives a style id,
                                // and that style id gives the text. If theme info is null, content
                                // is null too, so the layer counts as empty and is deleted.
                                val sId = info?.let { findOptionalFieldByTextObjectId(it, layer.sourceId ?: "") }?.objectId
                                val content = info?.let { findTextByStyleId(it, sId ?: "") }?.content
                                if (content.isNullOrEmpty()) {
                                    deleteLayer(oldView, layer)
                                    currentView = null
                                }
                            } else if (layer.usage == Usage.TITLE.value) {
                                if (titleProvider().isEmpty()) {
                                    deleteLayer(oldView, layer)
                                    currentView = null
                                }
                            }
                        }
                    }
                }

                currentView = target
                // Fills the input for the newly selected view; a sticker with no matching text
                // keeps whatever the input already held.
                when (usage) {
                    Usage.TEXT_STICKER, Usage.DATE_STICKER, Usage.LOCATION_STICKER -> {
                        currentView?.let { current ->
                            val layer = layerProvider(current)
                            val sId = info?.let { findOptionalFieldByTextObjectId(it, layer?.sourceId ?: "") }?.objectId
                            val content = info?.footage?.texts?.find { it.styleId == sId }
                            if (content != null) {
                                setInputText(Footage.Text.getDisplayContent(content) ?: "", null)
                            }
                        }
                    }
                    Usage.TITLE -> {
                        // A title gets the default document title as its hint, so an empty title
                        // still shows a placeholder.
                        setInputText(titleProvider(), getAppString(R.string.document_preview_default_title))
                    }
                    Usage.CONTENT -> {
                        // CONTENT only prefills the input in LIVE_CUT_EDIT; the other modes leave
                        // the field unchanged.
                        if (from == From.LIVE_CUT_EDIT) {
                            setInputText(fallbackTitleProvider?.invoke() ?: "", null)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        panelViewModel.caption.observe(this) {
            // The caption only reaches the title while the bottom panel is in FontState, so
            // captions set for other panels do not overwrite it.
            if (bottomStateViewModelLazy.value.bottomState.value is FontState) {
                binding.tvTitle.text = it
            }
        }
        (bottomStateViewModelLazy.value.bottomState.value as? FontState)?.let {
            // Seeds the caption from the current FontState so the title is filled as soon as the
            // view is set up.
            panelViewModel.caption.value = it.tabTitle
        }

        // New theme info can change what the tabs apply to, so the tab list is rebuilt.
        themeViewModelLazy.value.themeInfoChannel.observe(this) {
            setupTabs()
        }
        // Unlike the observer above, this one runs on every emission, including the same view
        // again. Date and location stickers get their own titles; other usages keep the current
        // title.
        panelViewModel.usageView.observe(this) {
            if (it.first == Usage.DATE_STICKER) {
                binding.tvTitle.text = "修改日期"
            } else if (it.first == Usage.LOCATION_STICKER) {
                binding.tvTitle.text = "修改定位"
            }
            setupTabs()
        }
    }

    /**
     * Copies the stored style of the view's text into the panel: alignment into panelViewModel,
     * and colours, stroke and size into styleFragment.
     */
    private fun loadTextStyle(view: View) {
        val info = themeInfoProvider() ?: return
        val sId = findOptionalFieldByTextObjectId(info, layerProvider(view)?.sourceId ?: "")?.objectId
        findOptionalFieldByKey(info, sId ?: "")?.let { optionalField ->
            panelViewModel.alignment.value = when (optionalField.hAlign) {
                Align.CENTER.value -> Align.CENTER
                Align.END.value -> Align.END
                else -> Align.START
            }
            // The text's own fontSize overrides the one on the optional field and is written back
            // onto that field object; without a text the field keeps its size.
            optionalField.fontSize = findTextByStyleId(info, optionalField.objectId ?: "")?.fontSize
                    ?: optionalField.fontSize
            styleFragment.apply {
                // Missing or empty pattern colours become "#00000000", which parseColor reads as
                // fully transparent black.
                textColor = Color.parseColor(optionalField.patterns.firstOrNull { it.style == Pattern.TEXT.value }?.color?.takeIf { it.isNotEmpty() } ?: "#00000000")
                strokeColor = Color.parseColor(optionalField.patterns.firstOrNull { it.style == Pattern.STROKE.value }?.color?.takeIf { it.isNotEmpty() } ?: "#00000000")
                fillColor = Color.parseColor(optionalField.patterns.firstOrNull { it.style == Pattern.BACKGROUND.value }?.color?.takeIf { it.isNotEmpty() } ?: "#00000000")
                strokeWidth = optionalField.getStrokeWidth()
                fontSize = optionalField.fontSize

                // The adapters and buttons only exist once the style fragment is added, so before
                // that only the plain values above are stored.
                if (isAdded) {
                    typefaceAdapter.selectedTypeface = viewModel.typefaceInfo.value
                    textStyleAdapter.apply {
                        selectedStyle = null
                        notifyDataSetChanged()
                    }
                    showOptionPanel(selectedButton ?: binding.btnColor)
                    // A null alignment in the style fragment's view model selects the center
                    // button.
                    onPositionSelected(when (viewModel.alignment.value ?: Align.CENTER) {
                        Align.START -> binding.btnPositionLeft
                        Align.CENTER -> binding.btnPositionCenter
                        Align.END -> binding.btnPositionRight
                    })
                }
            }
        }
    }

    private fun updatePanelUI() {
        // In document and subscribe editing nothing changes unless the bottom panel is in
        // FontState; the live-cut modes always go on.
        if (bottomStateViewModelLazy.value.bottomState.value !is FontState
                && (from == From.DOCUMENT_EDIT || from == From.SUBSCRIBE_EDIT)) {
            return
        }
        // The "键盘" tab and any unknown name map to null, which only hides the other children and
        // shows nothing in the container.
        val targetFragment = when (currentTab) {
            "键盘" -> null
            "样式" -> styleFragment
            "气泡" -> bubbleFragment
            "动画" -> textAnimationFragment
            else -> null
        }

        commonApi.run {
            // Every added fragment whose view sits in the container is hidden first, so only the
            // target stays visible. commitNowAllowingStateLoss runs the transaction at once and
            // does not throw after state is saved.
            theFragmentManager.beginTransaction().apply {
                theFragmentManager.fragments.forEach {
                    if (it.isAdded && it.requireView().parent == binding.container) {
                        hide(it)
                    }
                }
                targetFragment?.let {
                    if (!it.isAdded) {
                        add(binding.container.id, it)
                    }
                    show(it)
                }
            }.commitNowAllowingStateLoss()
        }

        // The keyboard tab focuses the input and opens the keyboard only if it is not already
        // open; other tabs clear focus and close it.
        if (currentTab == "键盘") {
            binding.etInput.requestFocus()
            if (!KeyboardKits.isKeyboardShown(binding.etInput)) {
                KeyboardKits.showKeyboard(theActivity, binding.etInput)
            }
            // Queued with post, so the layout runnable runs on a later message-loop pass, after
            // the transaction above has committed.
            post(FontSettingLayoutRunnable(this, 0))
        } else {
            binding.etInput.clearFocus()
            if (KeyboardKits.isKeyboardShown(binding.etInput)) {
                KeyboardKits.hideKeyboard(theActivity, binding.etInput)
            }
            post(FontSettingLayoutRunnable(this, 1))
        }
    }

    /**
     * Any other usage, or none, returns early and leaves the tabs and input visibility as they
     * were.
     */
    private fun setupTabs() {
        when (panelViewModel.usageView.value?.first) {
            Usage.TEXT_STICKER, Usage.DATE_STICKER, Usage.LOCATION_STICKER -> {
                visibleTabs = excludeTabs(allTabs, "行数")
                binding.flInput.visibility = if (visibleTabs.contains("键盘")) View.VISIBLE else View.GONE
            }
            Usage.TITLE -> {
                visibleTabs = when (from) {
                    From.LIVE_CUT_DETAIL, From.LIVE_CUT_EDIT -> excludeTabs(allTabs, "气泡", "行数")
                    From.DOCUMENT_EDIT -> excludeTabs(allTabs, "行数")
                    From.SUBSCRIBE_EDIT -> excludeTabs(allTabs, "行数", "键盘")
                }
                binding.flInput.visibility = if (visibleTabs.contains("键盘")) View.VISIBLE else View.GONE
            }
            Usage.CONTENT -> {
                visibleTabs = when (from) {
                    // Example: CONTENT in LIVE_CUT_DETAIL leaves only "样式" and "动画", so the input
                    // row is hidden.
                    From.LIVE_CUT_DETAIL -> excludeTabs(allTabs, "行数", "键盘", "气泡")
                    From.LIVE_CUT_EDIT -> excludeTabs(allTabs, "行数", "气泡")
                    From.DOCUMENT_EDIT -> excludeTabs(allTabs, "键盘")
                    From.SUBSCRIBE_EDIT -> excludeTabs(allTabs, "键盘")
                }
                binding.flInput.visibility = if (visibleTabs.contains("键盘")) View.VISIBLE else View.GONE
            }
            else -> return
        }
        CommonTabAdapter(visibleTabs, binding.tabStrip).bind()
        // If the current tab was filtered out, the strip moves to position 0; currentTab itself is
        // only changed by the strip's callback.
        if (!visibleTabs.contains(currentTab)) {
            binding.tabStrip.scrollToPosition(0)
        } else {
            binding.tabStrip.scrollToPosition(visibleTabs.indexOf(currentTab))
        }
    }

    fun isInputEmpty(): Boolean {
        // A hidden input row is never reported as empty, so the host gets false in modes without a
        // "键盘" tab.
        return if (binding.flInput.visibility != View.VISIBLE) false else binding.etInput.text.isNullOrEmpty()
    }

    /**
     * Keeps the order of list; names in exclude that are not in list have no effect.
     */
    fun excludeTabs(list: List<String>, vararg exclude: String): List<String> {
        return list.filter { !exclude.contains(it) }
    }

    fun setInputText(text: String, hint: String?) {
        inputText = text
        binding.etInput.apply {
            // setText triggers FontSettingTextWatcher, so the afterTextChanged callback fires with
            // this text as well.
            setText(text)
            // Puts the cursor at the end of the new text.
            setSelection(this.text?.length ?: 0)
            // A null hint falls back to the generic placeholder "输入文字".
            this.hint = hint ?: "输入文字"
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Gives the host the application context, read through ViewComponentKits.
        return ViewComponentKits.getApplicationContext(this)
    }

    /**
     * Swaps the clear button's icon between its states, shrinks the font as text grows and
     * forwards every change to the host's afterTextChanged.
     */
    private inner class FontSettingTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                binding.btnClear.setBackgroundResource(R.drawable.common_ic_clear_input)
            } else {
                binding.btnClear.setBackgroundResource(R.drawable.common_input_empty)
            }
            // The size is in sp: 0–6 characters give 24, 7–9 give 20, anything longer 16; for
            // example, 8 characters give 20.
            binding.etInput.textSize = when (s.length) {
                in 0..6 -> 24f
                in 7..9 -> 20f
                else -> 16f
            }
            this@FontSettingFragment.afterTextChanged(s.toString())
        }

        override fun beforeTextChanged(textContent: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(textContent: CharSequence, start: Int, before: Int, count: Int) {}

    }

    private inner class KeyboardVisibilityListener : SoftKeyboardLayout.KeyboardStateListener {

        override fun onKeyboardStateChanged(keyboardShown: Boolean) {
            // Only a hide while the "键盘" tab is current counts as closing the panel; hides caused
            // by switching tabs are ignored.
            if (!keyboardShown && currentTab == "键盘") {
                inputDismissed = false
                if (visibilityCallback != null) {
                    visibilityCallback!!(isInputEmpty())
                }
                // postValue hands the empty hint to the main thread, so observers see it after
                // this callback returns.
                panelViewModel.hint.postValue("")
            }
        }
    }

    companion object {
        enum class From {
            LIVE_CUT_DETAIL, LIVE_CUT_EDIT, DOCUMENT_EDIT, SUBSCRIBE_EDIT
        }

        /**
         * The mode is stored as the "type" argument and injected into `from` when the fragment
         * reads its arguments.
         */
        fun newInstance(type: From): FontSettingFragment {
            return FontSettingFragment().apply {
                putArgument("type", type)
            }
        }

        /**
         * Index into allTabs of the tab selected at start.
         */
        private const val DEFAULT_FLAG = 0
    }
}
