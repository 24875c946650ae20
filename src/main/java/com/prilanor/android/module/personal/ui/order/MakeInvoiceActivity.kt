/*
 * Collects invoice title details for the orders passed in, checks them, shows a summary sheet and
 * submits the invoice request through OrderService. onSetupView fills the fields from values
 * cached in an MMKV store and wires the listeners. Every text change calls refreshConfirmButton,
 * btnMake leads through showInfoIfValid to the summary, and btnConfirm leads to onConfirmClicked,
 * which swaps in the success panel and writes the cache only when the request succeeds. The chosen
 * title type lives only in tvTitleType1.isSelected. The company name field gets suggestions from
 * AutoCompleteAdapter, whose filter queries the server and records which name characters match the
 * query.
 */
package com.prilanor.android.module.personal.ui.order

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import app.callback.ViewComponentKits
import app.storage2.KeyValueStore
import app.storage2.MmkvStore
import app.util.AndroidKits.hideKeyboard
import app.util.DeviceUtils.getCutoutRect
import app.util.DeviceUtils.getStatusBarHeight
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.api.OrderService
import com.prilanor.android.module.personal.api.entity.CompanyInfo
import com.prilanor.android.module.personal.databinding.ActivityMakeInvoiceBinding
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToInt
import app.api.ServiceLazy

class MakeInvoiceActivity : LocalActivityBase() {

    /**
     * Built lazily by ServiceLazy for this activity; it is called from launchComponent blocks and,
     * in the adapter's filter, from runBlocking.
     */
    private val apiService: OrderService by ServiceLazy(OrderService::class.java, this)

    /**
     * The delegate is passed to setViewProvider as it is created, so the base class can get the
     * layout from it; every handler below reaches views through binding.
     */
    private val binding: ActivityMakeInvoiceBinding by ViewBindingLazy(ActivityMakeInvoiceBinding::class.java)
        .also { setViewProvider(it) }

    /**
     * Filled from navigation arguments; as a lateinit it must be set before onSetupView reads it
     * for the total and count, and it is later passed on to ShowInvoiceOrderActivity and mapped to
     * order numbers on submit.
     */
    @AppNavigator.ArgumentKey
    private lateinit var selectedOrders: Array<MOrder>

    /**
     * One adapter instance serves edtCompanyName and the item-click handler, which indexes its
     * companies list by the clicked position.
     */
    val companyAdapter = AutoCompleteAdapter()

    /**
     * Holds the last submitted title, tax number and email under the companion keys; read once in
     * onSetupView and written only after a successful submit.
     */
    val kvCacheInfo: KeyValueStore by lazy(LazyThreadSafetyMode.NONE) {
        MmkvStore("cache_invoice_info")
    }

    /**
     * Looked up by dispatchTouchEvent before it computes a focused field's window bounds.
     */
    private val editViewLocation by lazy(LazyThreadSafetyMode.NONE) {
        ArrayMap<EditText, Rect>()
    }

    override fun onPreCreate(savedState: Bundle?) {
        super.onPreCreate(savedState)
        window.setSoftInputMode(16)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Each cached value defaults to empty, so the fields start blank before the first
        // successful submit.
        val fillNames =
            kvCacheInfo.getString(CACHE_INFO_KEY_NAME, "")
        val fillCompanyName =
            kvCacheInfo.getString(CACHE_INFO_KEY_COMPANY_NAME, "")
        val fillEin =
            kvCacheInfo.getString(CACHE_INFO_KEY_ENI, "")
        val fillEmail =
            kvCacheInfo.getString(CACHE_INFO_KEY_EMAIL, "")
        with(binding) {
            // Without a display cutout the title bar is moved below the status bar
            if ((getCutoutRect(window)?.top ?: 0) == 0)
                titleBar.updatePadding(top = titleBar.paddingTop + getStatusBarHeight(root.context))
            // All three overlays start hidden; showInfoIfValid brings in the bottom window and
            // info panel, and onConfirmClicked brings in the success panel.
            layoutBottomWindow.visibility = View.GONE
            layoutInfo.visibility = View.GONE
            layoutSuccess.visibility = View.GONE
            TextViewCompat.setLineHeight(tvInfoAttention, ViewUtils.dpToPx(18))
            // Order amounts are summed and divided by 100 for two decimals; for example, amounts
            // 1999 and 501 give 2500 / 100 = 25.00 after the yuan sign.
            tvPriceShow.text = "\uFFE5%.2f".format(selectedOrders.sumOf { it.amount } / 100.0f)
            tvOrderCount.text = "${selectedOrders.size}个订单"
            // The two title tabs are exclusive; whichever isSelected is read by validation, by
            // refreshConfirmButton and by onConfirmClicked to choose fields and type code.
            tvTitleType1.setOnClickListener {
                showCompanyTitle()
            }
            // Personal title: only the name field is shown, and the company name and tax fields
            // are hidden but keep their text.
            tvTitleType2.setOnClickListener {
                tvName.visibility = View.VISIBLE
                edtName.visibility = View.VISIBLE
                tvCompanyName.visibility = View.GONE
                edtCompanyName.visibility = View.GONE
                tvEin.visibility = View.GONE
                edtEin.visibility = View.GONE
                tvTitleType2.isSelected = true
                tvTitleType1.isSelected = false
                refreshConfirmButton()
            }
            // Opens the order list screen with the same array under the key "selectedOrders".
            tvPrice.setOnClickListener {
                dispatchActivityWithArgs(ShowInvoiceOrderActivity::class.java, null,
                    KeyValuePair("selectedOrders", selectedOrders))
            }
            btnMake.setOnClickListener {
                showInfoIfValid()
            }
            btnConfirm.setOnClickListener {
                onConfirmClicked()
            }
            btnEnd.setOnClickListener {
                // true: the order page reloads its orders
                finishSelf(true)
            }
            // Closing the summary fades the backdrop out and slides the panel down, returning to
            // the editable form.
            btnCloseInfo.setOnClickListener {
                toggleBottomWindow(false)
                animateViewVisibility(false, layoutInfo)
            }
            edtCompanyName.setText(fillCompanyName)
            // Every field re-checks the make button on each change, so its enabled state follows
            // the input as it is typed.
            edtCompanyName.addTextChangedListener(
                afterTextChanged = {},
                beforeTextChanged = { text: CharSequence?, start: Int, count: Int, after: Int -> },
                onTextChanged = { text: CharSequence?, start: Int, before: Int, count: Int ->
                    refreshConfirmButton()
                }
            )
            // Enter is consumed on both key down and key up, so the field gets no newline or
            // default action; the keyboard is hidden only on ACTION_UP, once per press.
            edtCompanyName.setOnKeyListener(hideKeyboardOnEnter@ { v, keyCode, event ->
                val handled = keyCode == KeyEvent.KEYCODE_ENTER
                if (handled && event.action == KeyEvent.ACTION_UP) hideKeyboard(v.context, v)
                return@hideKeyboardOnEnter handled
            })
            edtName.setText(fillNames)
            edtName.addTextChangedListener(
                afterTextChanged = {},
                beforeTextChanged = { text: CharSequence?, start: Int, count: Int, after: Int -> },
                onTextChanged = { text: CharSequence?, start: Int, before: Int, count: Int ->
                    refreshConfirmButton()
                }
            )
            edtName.setOnKeyListener(hideKeyboardOnEnter@ { v, keyCode, event ->
                val handled = keyCode == KeyEvent.KEYCODE_ENTER
                if (handled && event.action == KeyEvent.ACTION_UP) hideKeyboard(v.context, v)
                return@hideKeyboardOnEnter handled
            })
            edtEin.setText(fillEin)
            edtEin.addTextChangedListener(
                afterTextChanged = {},
                beforeTextChanged = { text: CharSequence?, start: Int, count: Int, after: Int -> },
                onTextChanged = { text: CharSequence?, start: Int, before: Int, count: Int ->
                    refreshConfirmButton()
                }
            )
            edtEin.setOnKeyListener(hideKeyboardOnEnter@ { v, keyCode, event ->
                val handled = keyCode == KeyEvent.KEYCODE_ENTER
                if (handled && event.action == KeyEvent.ACTION_UP) hideKeyboard(v.context, v)
                return@hideKeyboardOnEnter handled
            })
            edtEmail.setText(fillEmail)
            // Unlike the other three fields, email has no Enter handler, so Enter keeps its
            // default behaviour there.
            edtEmail.addTextChangedListener(
                afterTextChanged = {},
                beforeTextChanged = { text: CharSequence?, start: Int, count: Int, after: Int -> },
                onTextChanged = { text: CharSequence?, start: Int, before: Int, count: Int ->
                    refreshConfirmButton()
                }
            )

            edtCompanyName.setAdapter(companyAdapter)
            // The position indexes the adapter's current companies list; the company code is sent
            // to queryCompanyInfo, and setting the returned tax number fires edtEin's watcher,
            // which refreshes the button.
            edtCompanyName.setOnItemClickListener { _, _, position, _ ->
                val item = companyAdapter.companies[position]
                launchComponent {
                    edtEin.setText(apiService.queryCompanyInfo(item.code).taxNo)
                }
            }
        }
        // Company title is the default; it runs after the fields are restored, so the button state
        // reflects the cached values.
        showCompanyTitle()
        refreshConfirmButton()
    }

    /**
     * Shows the company name and tax fields, hides the personal name, marks tab 1 selected and
     * re-checks the button because the required fields change.
     */
    private fun showCompanyTitle() {
        binding.apply {
            tvName.visibility = View.GONE
            edtName.visibility = View.GONE
            tvCompanyName.visibility = View.VISIBLE
            edtCompanyName.visibility = View.VISIBLE
            tvEin.visibility = View.VISIBLE
            edtEin.visibility = View.VISIBLE
            tvTitleType2.isSelected = false
            tvTitleType1.isSelected = true
            refreshConfirmButton()
        }
    }

    /**
     * Validation stops at the first failing rule and shows a toast: title length first, then tax
     * number, then email; a valid form fills the summary and opens it.
     */
    private fun showInfoIfValid() {
        binding.apply {
            val company = tvTitleType1.isSelected
            // Length counts characters of the field for the current title type; for example, 1
            // character fails, 50 passes and 51 fails.
            if ((if (company) edtCompanyName else edtName).text.length !in 2..50) {
                LocalToast.show(appContext, "抬头名称长度需在2~50个字之间")
                return
            }
            // Only the length of the tax number is checked, and only for company titles; 16
            // characters fails, 18 passes.
            if (company && edtEin.text.length !in setOf(15, 18, 20)) {
                LocalToast.show(appContext, "税号长度为15位、18位或20位")
                return
            }
            if (!Regex("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}").matches(edtEmail.text)) {
                LocalToast.show(appContext, "请填写正确的邮箱地址")
                return
            }
            infoItemEin.visibility = if (company) View.VISIBLE else View.GONE
            tvInfoName.text = if (company) "公司名称：" else "名称："
            tvInfoNameShow.text = if (company) edtCompanyName.text else edtName.text
            // The tax row is hidden for personal titles, so its text is left unchanged there.
            if (company) tvInfoEin.text = edtEin.text
            tvInfoEmail.text = edtEmail.text
        }
        toggleBottomWindow(true)
        animateViewVisibility(true, binding.layoutInfo)
    }

    /**
     * Checks only that the required fields are non-empty; length and format rules wait until
     * showInfoIfValid runs on press. A disabled button is dimmed to 0.35 alpha with white text.
     */
    private fun refreshConfirmButton() {
        binding.apply {
            val hasValue = (if (tvTitleType1.isSelected) {
                edtCompanyName.text.isNotEmpty() && edtEin.text.isNotEmpty()
            } else {
                edtName.text.isNotEmpty()
            }) && edtEmail.text.isNotEmpty()
            btnMake.isEnabled = hasValue
            btnMake.alpha = if (hasValue) 1.0f else 0.35f
            btnMake.setTextColor(getAppColor(if (hasValue) R.color.app_theme_color else R.color.white))
        }
    }

    /**
     * Any running fade is cancelled first, because an unfinished hide would otherwise run its end
     * action and make the window INVISIBLE after a show. Hiding leaves it INVISIBLE rather than
     * GONE.
     */
    private fun toggleBottomWindow(show: Boolean) {
        binding.layoutBottomWindow.apply {
            if (show) {
                animate().cancel()
                visibility = View.VISIBLE
                alpha = 0.0f
                animate().alpha(1.0f)
                    .start()
            } else {
                animate().cancel()
                animate().alpha(0.0f)
                    .withEndAction {
                        visibility = View.INVISIBLE
                    }
                    .start()
            }
        }
    }

    /**
     * On show, the view is made visible before the post, so its height is measured when the posted
     * block runs. Starting at translationY equal to its height puts it just below its place, and
     * it slides up to 0. On hide, it slides down by its height and then becomes GONE.
     */
    private fun animateViewVisibility(show: Boolean, view: View) {
        if (show) {
            view.animate().cancel()
            view.visibility = View.VISIBLE
            view.post {
                view.translationY = view.height.toFloat()
                view.animate().translationY(0f)
                    .withEndAction {
                        view.translationY = 0f
                        view.animate().cancel()
                    }
                    .start()
            }
        } else {
            view.animate().cancel()
            view.translationY = 0.0f
            view.animate().translationY(view.height.toFloat())
                .withEndAction {
                    view.visibility = View.GONE
                }
                .start()
        }
    }

    // Hides the keyboard when a touch ends outside the focused input field
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The rectangle is in window coordinates, which is how the activity receives touch points.
        // For example, a field at (40, 300) sized 600 by 120 gives Rect(40, 300, 640, 420), so a
        // tap ending at (100, 500) hides the keyboard. The event still goes to super either way.
        if (ev.action == MotionEvent.ACTION_UP) {
            val editText: EditText? = getCurrentFocus() as? EditText
            if (editText != null) {
                val rect: Rect = editViewLocation[editText] ?: run {
                    val location = IntArray(2)
                    editText.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val originX = location[0]
                    val width = editText.width
                    val originY = location[1]
                    Rect(left, top, originX + width, originY + editText.height)
                }
                if (!rect.contains(ev.x.toInt(), ev.y.toInt())) {
                    hideKeyboard(this, editText)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    /**
     * All values are read into locals before the launch, so the cache written on success matches
     * exactly what was sent.
     */
    private fun onConfirmClicked() {
        postUI { showLoading("正在提交") }
        // The type code is "01" for a company title and "03" for a personal one.
        val type = run {
            if (binding.tvTitleType1.isSelected) "01" else "03"
        }
        val name = run {
            if (binding.tvTitleType1.isSelected) binding.edtCompanyName.text else binding.edtName.text
        }.toString()
        // The tax text is sent for both title types, even when the field is hidden.
        val eni = binding.edtEin.text.toString()
        val email = binding.edtEmail.text.toString()
        val orderNos = selectedOrders.map { it.orderNo }
        // On success the info panel slides out and the success panel slides in, while the backdrop
        // stays visible until btnEnd finishes the activity.
        launchComponent {
            apiService.makeInvoice(type, name, eni, email, orderNos)
            animateViewVisibility(false, binding.layoutInfo)
            animateViewVisibility(true, binding.layoutSuccess)
        }.invokeOnCompletion {
            hideLoading()
            if (it != null) return@invokeOnCompletion
            if (binding.tvTitleType1.isSelected) {
                // putString returns the store, which allows the two company values to be chained.
                kvCacheInfo
                    .putString(CACHE_INFO_KEY_COMPANY_NAME, name)
                    .putString(CACHE_INFO_KEY_ENI, eni)
            } else {
                kvCacheInfo.putString(CACHE_INFO_KEY_NAME, name)
            }
            kvCacheInfo.putString(CACHE_INFO_KEY_EMAIL, email)
        }
    }

    /**
     * companies and matchIndexes are parallel lists, replaced together in publishResults, and
     * matchIndexes[i] lists character positions in companies[i].name. getView reads both at the
     * same position.
     */
    inner class AutoCompleteAdapter : BaseAdapter(), Filterable {
        var companies: List<CompanyInfo> = emptyList()

        var matchIndexes: List<ArrayList<Int>> = emptyList()

        /**
         * 4 dp, used as the extra bottom padding of the last row and as the blur radius of its
         * shadow in BGDrawable.
         */
        val shadowSize = ViewUtils.dpToPx(4).toFloat()

        override fun getCount(): Int {
            return companies.size
        }

        override fun getItem(position: Int): Any? {
            return companies[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids come from hashCode, so equal entries share an id.
            return companies[position].hashCode().toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // New rows use a software layer, where the BGDrawable blur mask is drawn; recycled
            // rows are always these TextViews.
            val view = convertView ?: TextView(parent.context).apply {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                textSize = 15.0f
                setTextColor(this@MakeInvoiceActivity.getAppColor(R.color.black_1919))
                background = BGDrawable()
            }
            val string = SpannableStringBuilder(companies[position].name)

            // Highlight the characters that also occur in the query
            val indexes = matchIndexes[position]
            // Each index colours one character, and every occurrence of any query character
            // counts, in any order; for example, query "ab" and name "cabal" give indexes 1, 2 and
            // 3.
            for (i in indexes) {
                string.setSpan(
                    ForegroundColorSpan(0xFFFF5E11.toInt()), i, i + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            val drawable = (view as TextView).background as BGDrawable
            // isLast and the padding are set on every bind because recycled views can move between
            // the last row and the others; only the last row gets the shadow and the extra
            // shadowSize of bottom padding.
            if (position == companies.lastIndex) {
                drawable.isLast = true
                drawable.invalidateSelf()
                view.setPadding(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20), ViewUtils.dpToPx(20), (ViewUtils.dpToPx(20) + shadowSize).roundToInt())
            } else {
                drawable.isLast = false
                drawable.invalidateSelf()
                view.setPadding(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20), ViewUtils.dpToPx(20), ViewUtils.dpToPx(20))
            }
            view.text = string
            return view
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * When a suggestion is chosen, the text written into the field is the company
                 * name.
                 */
                override fun convertResultToString(resultValue: Any?): CharSequence {
                    return (resultValue as CompanyInfo?)?.name ?: super.convertResultToString(
                        resultValue
                    )
                }

                /**
                 * This runs on the Filter worker thread, so runBlocking blocks that thread and not
                 * the UI. If the query throws, the results keep null values and publishResults
                 * returns early, leaving the previous suggestions in place.
                 */
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val filterResults = FilterResults()
                    if (constraint == null) return filterResults
                    else {
                        try {
                            val values =
                                runBlocking { apiService.queryCompany(constraint.toString()).data }
                            // A set of the distinct query characters; the capacity given to
                            // mIndexes below only sizes the list.
                            val chars = ArraySet<Char>(constraint.length)
                            for (i in 0 until constraint.length)
                                chars += constraint[i]
                            val matches = ArrayList<ArrayList<Int>>(values.size)
                            for (i in 0 until values.size) {
                                val name = values[i].name
                                val mIndexes = ArrayList<Int>(constraint.length)
                                for (j in 0 until name.length)
                                    if (name[j] in chars) mIndexes += j
                                matches += mIndexes
                            }
                            // Companies and match lists travel together as one Pair, and count is
                            // the number of companies.
                            filterResults.values = values to matches
                            filterResults.count = values.size
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return filterResults
                }

                @Suppress("UNCHECKED_CAST")
                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // A null constraint clears both lists, so the dropdown empties.
                    if (constraint != null && results != null) {
                        val pair = results.values as? Pair<*, *> ?: return
                        companies = pair.first as List<CompanyInfo>
                        matchIndexes = pair.second as List<ArrayList<Int>>
                        notifyDataSetChanged()
                        return
                    }
                    companies = emptyList()
                    matchIndexes = emptyList()
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Draws each row's white background, with either a divider inset 20 dp from the left or,
         * on the last row, a blurred outer shadow.
         */
        inner class BGDrawable : Drawable() {

            var isLast = false

            val strokeWidth = ViewUtils.dpToPx(this@MakeInvoiceActivity, 0.5f).toFloat()

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            override fun draw(canvas: Canvas) {
                paint.style = Paint.Style.FILL
                paint.color = this@MakeInvoiceActivity.getAppColor(R.color.white)
                paint.maskFilter = null
                // On the last row the fill stops shadowSize above the bottom, leaving the strip
                // that the padding reserves for the shadow.
                canvas.drawRect(
                    bounds.left.toFloat(),
                    bounds.top.toFloat(),
                    bounds.right.toFloat(),
                    bounds.bottom - if (isLast) shadowSize else 0.0f,
                    paint
                )
                if (isLast) {
                    paint.style = Paint.Style.FILL
                    paint.color = this@MakeInvoiceActivity.getAppColor(R.color.app_transparent_05)
                    // OUTER blur paints only outside the rectangle's edges, so the shadow
                    // surrounds the white fill without covering it.
                    paint.maskFilter = BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.OUTER)
                    canvas.drawRect(
                        bounds.left.toFloat(),
                        bounds.top.toFloat(),
                        bounds.right.toFloat(),
                        bounds.bottom - shadowSize,
                        paint
                    )
                } else {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = strokeWidth
                    paint.color = this@MakeInvoiceActivity.getAppColor(R.color.divider_line_color)
                    paint.maskFilter = null

                    // The divider sits one stroke width above the bottom edge and starts 20 dp in,
                    // matching the row's left padding.
                    val y = bounds.height() - strokeWidth
                    canvas.drawLine(ViewUtils.dpToPx(20).toFloat(), y, bounds.width().toFloat(), y, paint)
                }
            }

            /**
             * Alpha and colour filters are ignored; the drawable reports TRANSLUCENT since the
             * shadow is partly transparent.
             */
            override fun setAlpha(alpha: Int) {
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
            }

            override fun getOpacity(): Int {
                return PixelFormat.TRANSLUCENT
            }
        }
    }

    /**
     * Keys for kvCacheInfo; each one is written only after a successful submit.
     */
    companion object {
        private const val CACHE_INFO_KEY_NAME = "CACHE_INFO_KEY_NAME"

        private const val CACHE_INFO_KEY_COMPANY_NAME = "CACHE_INFO_KEY_COMPANY_NAME"

        private const val CACHE_INFO_KEY_EMAIL = "CACHE_INFO_KEY_EMAIL"

        private const val CACHE_INFO_KEY_ENI = "CACHE_INFO_KEY_ENI"
    }
}
