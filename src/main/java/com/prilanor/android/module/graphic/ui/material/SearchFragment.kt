/*
 * Hosts a keyword search screen with a text field, clear and cancel buttons, a flow of suggested
 * keyword chips, and a result area holding an album fragment. onLazyLoad does the wiring: it adds
 * the album fragment, hooks up the keyboard search action, the text watcher and the buttons, and
 * loads chips from MaterialRepository for the text argument. performSearch runs a search from
 * typed text or from a tapped chip: it shows the result area, hides the chips and writes the
 * keyword into the view model. Showing or hiding the fragment toggles the searching flag and the
 * keyboard. resetSearch hides the results, clears the field and calls onCancel.
 */
package com.prilanor.android.module.graphic.ui.material

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.prilanor.android.annotation.DoNotStrip
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import app.util.AndroidKits
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.FragmentAblumSearchBinding
import com.prilanor.android.module.graphic.ui.edit.MaterialRepository

class SearchFragment : EmptyPresenterHost() {

    companion object {
        /**
         * Code passed to SearchClickListener for the clear button; the cancel button passes 1.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * 标记是否正在搜索
     * */
    var searching = false

    /**
     * Run by resetSearch; by default it does nothing.
     */
    var onCancel: () -> Unit = {}

    @AutoWired
    @Transient
    private var albumApi: AlbumApi = AlbumApiImpl

    // The same lazy instance also serves as the fragment's view provider
    private val binding by ViewBindingLazy(FragmentAblumSearchBinding::class.java).also { setViewProvider(it) }

    /**
     * Scoped to this fragment; performSearch writes each searched keyword into its keyword value.
     */
    private val viewModel : SearchKeywordViewModel by viewModels()

    private val materialRepository : MaterialRepository by lazy {
        MaterialRepository()
    }

    /**
     * Filled from the navigation argument "entity" and used as the query when loading suggested
     * keywords.
     */
    @AppNavigator.ArgumentKey("entity")
    private var text: String = ""

    /**
     * Created once, on first access in onLazyLoad, with a NetProviderFactory built over this
     * fragment.
     */
    private val albumFragment by lazy {
        albumApi.createAlbumFragment(NetProviderFactory(this))
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        binding.run {
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the change may then be lost on restore.
            childFragmentManager
                .beginTransaction()
                .add(layoutSearchAlbum.id, albumFragment)
                .show(albumFragment)
                .commitAllowingStateLoss()

            // The listener below returns true only for the search action or the Enter key, which
            // consumes the event; any other action falls through to default handling.
            etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
            // The keyboard's search action runs a search with the current text.
            // (EditorActionHandler kind 0, run in place: IME search or Enter)
            etSearch.setOnEditorActionListener { _, actionId, event ->
                (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
                    .also { if (it) performSearch(etSearch.text.toString()) }
            }
            etSearch.addTextChangedListener(SearchTextWatcher(binding, this@SearchFragment))
            btnClear.setOnClickListener(SearchClickListener(this@SearchFragment, DEFAULT_VALUE))
            cancel.setOnClickListener(SearchClickListener(this@SearchFragment, 1))
            // Loads suggestions in a coroutine tied to this fragment. An empty list hides the chip
            // group; otherwise the old chips are removed first, so a reload does not duplicate
            // them.
            this@SearchFragment.launchComponent {
                val keywordList = materialRepository.getMaterialKeyWord(text)
                if (keywordList.isEmpty()){
                    binding.keyGroup.isVisible = false
                }else{
                    if(binding.flexKeyword.childCount > 0){
                        binding.flexKeyword.removeAllViews()
                    }
                    binding.keyGroup.isVisible = true
                    keywordList.forEach {
                        // Each chip wraps its content and has 8 dp end and bottom margins to space
                        // it from its neighbours.
                        val params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                        params.marginEnd = ViewUtils.dpToPx(8)
                        params.bottomMargin = ViewUtils.dpToPx(8)
                        val keyview = TextView(context)
                        keyview.text = it
                        keyview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        keyview.setTextColor(ContextCompat.getColor(keyview.context, R.color.black_393A))
                        keyview.gravity = android.view.Gravity.CENTER
                        // One line with an end ellipsis keeps a long keyword from wrapping.
                        keyview.maxLines = 1
                        keyview.ellipsize = TextUtils.TruncateAt.END
                        // Each chip gets its own gray background with 4 dp corners, plus 12 dp
                        // horizontal and 6 dp vertical padding.
                        val background = GradientDrawable()
                        background.setColor(ContextCompat.getColor(keyview.context, R.color.gray_f6f6))
                        background.cornerRadius = ViewUtils.dpToPx(4).toFloat()
                        keyview.setBackground(background)
                        keyview.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(6), ViewUtils.dpToPx(12), ViewUtils.dpToPx(6))
                        keyview.layoutParams = params
                        // Tapping a chip passes that keyword to the click dispatcher.
                        // (ClickDispatcher kind 8, run in place)
                        keyview.setOnClickListener { performSearch(keyview.text.toString()) }
                        binding.flexKeyword.addView(keyview)
                    }
                }
            }
        }
    }

    override fun onPerformHiddenChanged(hidden: Boolean) {
        super.onPerformHiddenChanged(hidden)
        // When the fragment is shown and attached, it marks searching, opens the keyboard after a
        // delay, hides the results, and shows the chip group only if chips were loaded.
        if (!hidden && isAttached()) {
            searching = true
            AndroidKits.showKeyboardDelayed(requireActivity(), binding.etSearch)
            binding.layoutSearchAlbum.isVisible = false
            binding.keyGroup.isVisible = binding.flexKeyword.childCount > 0
        } else if (isHidden) {
            searching = false
            if (AndroidKits.isKeyboardShown(binding.etSearch)) {
                AndroidKits.hideKeyboard(binding.etSearch.context, binding.etSearch)
            }
        }
    }

    /**
     * setText("") at the end fires the text watcher only after onCancel has already run.
     */
    fun resetSearch() {
        searching = false
        onCancel.invoke()
        binding.etSearch.clearFocus()
        binding.layoutSearchAlbum.isVisible = false
        binding.etSearch.setText("")
    }

    /**
     * Empty input shows a toast and changes nothing, but a key of only spaces is not empty and is
     * searched. Setting the field's text also fires the text watcher, and the cursor is moved to
     * the end. The keyboard is closed last if it is open.
     */
    fun performSearch(key: String) {
        if (key.isEmpty()) {
            showToast("请先输入内容")
            return
        }

        binding.layoutSearchAlbum.isVisible = true
        binding.etSearch.setText(key)
        binding.etSearch.setSelection(binding.etSearch.text?.length ?: 0)
        binding.etSearch.clearFocus()
        binding.keyGroup.isVisible = false
        viewModel.keyword.value = key

        if (AndroidKits.isKeyboardShown(binding.etSearch)) {
            AndroidKits.hideKeyboard(
                binding.etSearch.context,
                binding.etSearch
            )
        }
    }

    /**
     * Returns the application context as resolved by ViewComponentKits for this fragment.
     */
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
