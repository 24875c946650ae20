/*
 * Builds the text styling panel: a paged list of preset styles, a colour palette, a seek bar,
 * alignment buttons and a list of cloud fonts, and turns each choice into values on the
 * activity-scoped EditorViewModel. The fragment keeps the current colours, sizes and the selected
 * option button, and showOptionPanel rebuilds the palette and seek bar from them whenever a
 * button, colour or preset changes. Each adapter reports a pick through the lambda it was given,
 * which calls onColorChange, onTextStyleChange or onTypefaceChange. TypefaceAdapter also holds the
 * running font downloads and their progress, which onPerformExit cancels and clears.
 */
package com.prilanor.android.shanjian.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import app.api.ServiceLazy
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.base2.EmptyPresenterHost
import app.drag.recycler.BaseViewHolder
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.FragFontStyleBinding
import com.prilanor.android.common.common.databinding.ItemTypefaceBinding
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.TextStyle
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.font.FontService
import refresh.RefreshListener
import refresh.ViewCallback
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.shanjian.ColorPalette
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.Payload
import textstyle.TextStyleAPI

internal class FontStyleFragment : EmptyPresenterHost() {

    private val styleApi by ServiceLazy(TextStyleAPI::class.java, this)

    /**
     * The option button whose panel is showing. showOptionPanel sets it during setup, and later
     * code depends on it being non-null from then on.
     */
    var selectedButton: View? = null
    /**
     * The alignment button last chosen, kept so that its selected state can be cleared when
     * another one is picked.
     */
    private var selectedPositionButton: View? = null

    /**
     * 当前选择的字体颜色
     */
    var textColor = ColorPalette.palette[0]

    /**
     * 当前选择的描边颜色
     */
    var strokeColor = Color.TRANSPARENT

    /**
     * 当前选择的背景色
     */
    var fillColor = Color.TRANSPARENT

    /**
     * 当前选择的描边宽度
     */
    var strokeWidth = 10

    /**
     * 当前选择的字号大小
     */
    var fontSize = 60

    /**
     * 字号的范围
     */
    val fontSizeRange = 6..400

    /**
     * 描边宽度的范围
     */
    private val strokeWidthRange = 0..20

    /**
     * 数据游标
     */
    private var cursor: String = ""

    /**
     * The same delegate is also passed to setViewProvider, so the binding is created from the
     * fragment's own content view.
     */
    val binding by ViewBindingLazy(FragFontStyleBinding::class.java).also { setViewProvider(it) }
    val viewModel by activityViewModels<EditorViewModel>()
    /**
     * The three adapters are created on first use without synchronisation, and each forwards a
     * user pick to the matching on…Change method of this fragment.
     */
    val textStyleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TextStyleAdapter(this) {
            onTextStyleChange(it)
        }
    }

    val colorAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ColorAdapter(this) {
            onColorChange(it)
        }
    }

    val typefaceAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TypefaceAdapter(this) {
            onTypefaceChange(it)
        }
    }

    /**
     * Attaches the adapters and listeners, then opens the colour panel so that selectedButton and
     * the palette have a state before any callback reads them.
     */
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.run {
            rvStyle.setAdapter(textStyleAdapter)
            // A pull-to-refresh reloads from the first page, and a load-more request continues
            // from the stored cursor.
            rvStyle.setOnRefreshListener(RefreshListener<RecyclerViewWrapper> { _, _ -> loadTextStyles(true) })
            rvStyle.setOnLoadListener(ViewCallback { loadTextStyles(false) })
            rvTypeface.setAdapter(typefaceAdapter)
            rvColor.setAdapter(colorAdapter)

            // Each button gets the same listener type with a different index, which decides what a
            // click on that button does.
            btnColor.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 0))
            btnStroke.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 1))
            btnFill.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 2))
            btnArrangement.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 3))
            btnPositionLeft.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 4))
            btnPositionCenter.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 5))
            btnPositionRight.setOnClickListener(FontStyleClickListener(this@FontStyleFragment, 6))

            seekbar.setOnSeekBarChangeListener(FontStyleSeekListener(this@FontStyleFragment))
        }
        showOptionPanel(binding.btnColor)
    }

    /**
     * Cancels every running font download and drops all progress entries before the normal exit
     * runs. Entries are removed through the iterator, because removing them during a plain loop
     * over the map is not allowed.
     */
    override fun onPerformExit(backPressed: Boolean) {
        typefaceAdapter.run {
            if (downloadTasks.isNotEmpty()) {
                val iterator = downloadTasks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().value?.cancel()
                    iterator.remove()
                }
                downloadProgress.clear()
            }
        }
        super.onPerformExit(backPressed)
    }

    /**
     * Registers the two view-model observers, then starts the font list load (skipped if the list
     * is already filled) and the first page of styles.
     */
    override fun onBinding(firstBinding: Boolean) {
        super.onBinding(firstBinding)
        viewModel.scale.observe(this, FontStyleObserver(this, 0))
        viewModel.usageView.observe(this, FontStyleObserver(this, 1))
        typefaceAdapter.loadData()
        loadTextStyles(true)
    }

    /**
     * Loads one page of 20 styles. With reset the cursor starts empty, auto-load is turned back on
     * and a blank TextStyle is put at index 0. After each page, auto-load stays on only while the
     * server returns a non-empty sid, so an empty sid marks the last page.
     */
    fun loadTextStyles(reset: Boolean) {
        if (reset) {
            binding.rvStyle.setAutoLoadEnable(true)
            cursor = ""
        }
        launchComponent {
            val result = styleApi.getTextStyle(cursor, 20)
            cursor = result.sid
            // The page is cast to a mutable list so the leading blank entry can be inserted into
            // it in place.
            val list = result.data as MutableList<TextStyle>
            if (reset) {
                list.add(0, TextStyle())
            }
            binding.rvStyle.applyPageResult(PageResult.Succeed(reset, cursor, list, null))
            binding.rvStyle.setAutoLoadEnable(cursor.isNotEmpty())
        }
    }

    /**
     * 操作按钮的切换
     */
    fun showOptionPanel(button: View) {
        // Only one option button is shown as selected, so the previous one is cleared first.
        selectedButton?.isSelected = false

        // Each branch also loads the palette for its mode: text colour has no transparent entry,
        // while stroke and fill get the extra transparent swatch at the front. Any other button
        // hides the palette and shows the alignment buttons instead.
        val (showColor, seekName, seekEnabled, seekRange, seekValue) = if (button === binding.btnColor) {
            colorAdapter.switchColorSet(false)
            colorAdapter.selectedColor = textColor
            colorAdapter.notifyDataSetChanged()
            ColorOptionParams(true, "字号", true, fontSizeRange, fontSize)
        } else if (button === binding.btnStroke) {
            colorAdapter.switchColorSet(true)
            colorAdapter.selectedColor = strokeColor
            colorAdapter.notifyDataSetChanged()
            // The width slider is disabled while the stroke colour is transparent, because there
            // is no stroke to size.
            ColorOptionParams(true, "粗细", strokeColor != Color.TRANSPARENT, strokeWidthRange, strokeWidth)
        } else if (button === binding.btnFill) {
            colorAdapter.switchColorSet(true)
            colorAdapter.selectedColor = fillColor
            colorAdapter.notifyDataSetChanged()
            ColorOptionParams(true, null, true, null, null)
        } else {
            ColorOptionParams(false, null, true, null, null)
        }
        binding.rvColor.visibility = if (showColor) View.VISIBLE else View.GONE
        // The slider, its name and its value label appear only when the palette shows and the mode
        // has a slider name, so the fill mode shows colours alone.
        binding.tvProgressName.visibility = if (showColor && seekName != null) View.VISIBLE else View.GONE
        binding.seekbar.visibility = if (showColor && seekName != null) View.VISIBLE else View.GONE
        binding.tvProgress.visibility = if (showColor && seekName != null) View.VISIBLE else View.GONE
        binding.btnPositionLeft.visibility = if (showColor) View.GONE else View.VISIBLE
        binding.btnPositionCenter.visibility = if (showColor) View.GONE else View.VISIBLE
        binding.btnPositionRight.visibility = if (showColor) View.GONE else View.VISIBLE

        button.isSelected = true
        selectedButton = button

        // Modes without a range, such as fill and the alignment mode, stop here. seekValue is set
        // whenever seekRange is, so the !! below holds.
        seekRange ?: return
        binding.tvProgressName.text = seekName
        binding.seekbar.isEnabled = seekEnabled
        // The seek bar counts from 0, so the range is shifted. For font size 6..400 the max is
        // 394, and a size of 60 becomes progress 54. For stroke width 0..20 the max is 20, and a
        // width of 10 becomes progress 10.
        binding.seekbar.max = seekRange.last - seekRange.first
        binding.seekbar.progress = seekValue!! - seekRange.first
    }

    /**
     * 进度条变化的进度处理
     * @param progress 0-满刻度
     * @param fromUser {@link OnSeekBarChangeListener.onProgressChanged()}
     */
    fun updateProgress(progress: Int, fromUser: Boolean, showOnView: Boolean) {
        // Turns seek bar progress back into a real value by adding the start of the range, so
        // progress 54 in the font size mode gives 60. Any selected button other than btnColor is
        // handled as stroke width. showOnView decides both whether the fragment's own fontSize or
        // strokeWidth is updated and which view-model LiveData receives the value.
        var (currentValue, positiveLiveData) = if (selectedButton === binding.btnColor) { // 字号
            fontSizeRange.first + progress to if (showOnView) {
                fontSize = fontSizeRange.first + progress
                viewModel.backgroundColor
            } else {
                viewModel.textColor
            }
        } else { // 描边宽度
            strokeWidthRange.first + progress to if (showOnView) {
                strokeWidth = strokeWidthRange.first + progress
                viewModel.fontSize
            } else {
                viewModel.alpha
            }
        }
        binding.tvProgress.text = currentValue.toString() // 更新UI
        // The label always follows the bar, but the LiveData is written only for changes made by
        // the user, so setting progress from code does not send the value back.
        if (fromUser) { // 更新数据
            positiveLiveData.value = currentValue
        }
    }

    /**
     * 设置对齐方式
     */
    fun onPositionSelected(button: View) {
        // Any other view passed in sets no alignment, but is still marked as the selected position
        // button.
        selectedPositionButton?.isSelected = false
        when (button) {
            binding.btnPositionLeft -> viewModel.alignment.value = Align.START
            binding.btnPositionCenter -> viewModel.alignment.value = Align.CENTER
            binding.btnPositionRight -> viewModel.alignment.value = Align.END
        }
        button.isSelected = true
        selectedPositionButton = button
    }

    /**
     * 应用修改颜色操作。包括文字、描边和背景色
     */
    private fun onColorChange(color: Int) {
        // Stores the picked colour in the field that belongs to the open mode and sends its padded
        // hex text to the matching LiveData. With no colour mode selected, the pick is ignored.
        val colorText = ColorPalette.toPaddedHex(color)
        if (selectedButton === binding.btnColor) {
            textColor = color
            viewModel.text.value = colorText
        } else if (selectedButton === binding.btnStroke) {
            strokeColor = color
            viewModel.fontName.value = colorText
            showOptionPanel(selectedButton!!) // 当描边色为透明时需要禁用粗细的选择。需要重置UI状态值
        } else if (selectedButton === binding.btnFill) {
            fillColor = color
            viewModel.fontPath.value = colorText
        }
    }

    /**
     * 应用修改样式库操作
     */
    private fun onTextStyleChange(textStyle: TextStyle) {
        // Sends the preset's values straight to the view model, then parses the same colour
        // strings into the local fields. Color.parseColor throws on a string it cannot parse, so
        // each preset must carry valid colours.
        viewModel.text.value = textStyle.textColor
        viewModel.fontName.value = textStyle.strokeColor
        viewModel.fontPath.value = textStyle.fillColor
        viewModel.fontSize.value = textStyle.strokeWidth
        textColor = Color.parseColor(textStyle.textColor)
        strokeColor = Color.parseColor(textStyle.strokeColor)
        fillColor = Color.parseColor(textStyle.fillColor)
        strokeWidth = textStyle.strokeWidth
        // selectedButton is non-null here because onSetupView has already opened a panel.
        showOptionPanel(selectedButton!!) // 切换样式后需要更新UI
    }

    /**
     * 应用修改字体库操作
     */
    private fun onTypefaceChange(typeface: TypefaceInfo) {
        viewModel.typefaceInfo.value = typeface
    }

    /**
     * 文字样式库适配器
     */
    internal class TextStyleAdapter(component: ViewComponent, val onStyleSelected: (TextStyle) -> Unit) : ComponentAdapter<TextStyle, ComponentItemViewHolder<TextStyle>>(component) {

        /**
         * Compared with == in onBind. A tap replaces it and redraws every row, so only the tapped
         * row shows the frame.
         */
        var selectedStyle: TextStyle? = null

        private val imageLoader = GlideRequestFactory.fromOwner(component)

        private val selectedBackground by lazy(LazyThreadSafetyMode.NONE) {
            GradientDrawable().apply {
                cornerRadius = ViewUtils.dpToPx(2).toFloat()
                setStroke(ViewUtils.dpToPx(1), 0xFFFF5E11.toInt())
            }
        }

        /**
         * No layout resource is used. The rows are built in code by getCustomView.
         */
        override fun getLayoutRes(itemViewType: Int): Int = 0

        /**
         * Builds a frame holding the cover image at child 0 and an overlay of the same 30dp size
         * at child 1. onBind finds both by these indices, so the order of the addView calls must
         * stay as it is.
         */
        override fun getCustomView(itemViewType: Int): View {
            val container = FrameLayout(context)
            container.layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply {
                topMargin = ViewUtils.dpToPx(14)
                bottomMargin = ViewUtils.dpToPx(14)
            }

            ImageView(container.context).apply {
                // FrameLayout turns these plain params into its own, which extend
                // MarginLayoutParams, so the updateLayoutParams cast in onBind succeeds.
                layoutParams =
                    ViewGroup.LayoutParams(ViewUtils.dpToPx(30), ViewUtils.dpToPx(30))
                scaleType = ImageView.ScaleType.CENTER
                container.addView(this)
            }

            View(container.context).apply {
                container.addView(this, ViewUtils.dpToPx(30), ViewUtils.dpToPx(30))
            }
            return container
        }

        override fun createViewHolder(itemView: View, itemViewType: Int): ComponentItemViewHolder<TextStyle> {
            return TextStyleHolder(itemView, component)
        }

        inner class TextStyleHolder(itemView: View, component: ViewComponent) : ComponentItemViewHolder<TextStyle>(itemView, component) {

            override fun onBind(item: TextStyle, position: Int) {
                val container = itemView as ViewGroup
                val image = container[0] as ImageView
                val indicator = container[1]

                // An entry with an empty id shows the none icon with a start margin instead of a
                // cover, and the margin is set to 0 in the other branch so that a reused row does
                // not keep it.
                if (item.id.isEmpty()) { // 取消选择
                    image.setImageResource(com.prilanor.android.common.common.R.drawable.ic_none_18dp)
                    image.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = ViewUtils.dpToPx(14) }
                } else {
                    imageLoader.loadViewWithUrl(image, item.coverUrl).apply {
                        roundCorners(ViewUtils.dpToPx(2))
                        runPendingAction()
                    }
                    image.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = 0 }
                }

                // The frame is never drawn at position 0, where loadTextStyles puts the blank
                // entry, even when that entry is the selected one.
                indicator.background = if (selectedStyle == item && position > 0) {//"选择"效果
                    selectedBackground
                } else null

                container.setOnClickListener {
                    selectedStyle = item
                    notifyDataSetChanged()
                    onStyleSelected(item)
                }
            }
        }
    }

    /**
     * 颜色选择器选项。提供前景、背景或描边模式
     */
    internal class ColorAdapter(component: ViewComponent, @JvmField val onColorSelected: (Int) -> Unit) : ComponentAdapter<Int, ComponentItemViewHolder<Int>>(component) {

        /**
         * 色值库。用于在无透明和带透明下切换色板选项
         */
        private val colors = ArrayList(ColorPalette.palette.toList())

        /**
         * 带透明（无颜色）选项的色值库
         */
        private val colorsWithNone = ArrayList(listOf(Color.TRANSPARENT) + ColorPalette.palette)

        /**
         * 当前选择的颜色
         */
        var selectedColor: Int = Color.TRANSPARENT

        override fun getLayoutRes(itemViewType: Int): Int = 0

        /**
         * Gives 1 for the transparent entry and 2 for any other colour, or when no item is found.
         * Type 1 is what getCustomView and createViewHolder use for the none swatch.
         */
        override fun getFooterType(viewType: Int): KeyValuePair<Int, Int> {
            val none = getItem(viewType)
            return KeyValuePair(if (none == null || none != Color.TRANSPARENT) 2 else 1, 1)
        }

        override fun getCustomView(itemViewType: Int): View {
            val lp = ViewGroup.MarginLayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(30))
            // Type 1 gets the none icon with an extra end margin that separates it from the
            // colours. Every other type is a plain view with its own GradientDrawable, which
            // ColorHolder recolours.
            return if (itemViewType == 1) lp.apply { marginEnd = ViewUtils.dpToPx(16) }.let { layoutParams ->
                ImageView(context).apply {
                    setImageResource(com.prilanor.android.common.common.R.drawable.ic_none_18dp)
                    scaleType = ImageView.ScaleType.CENTER
                    this.layoutParams = layoutParams
                }
            } else View(context).apply {
                background = GradientDrawable()
                this.layoutParams = lp
            }
        }

        override fun createViewHolder(itemView: View, itemViewType: Int): ComponentItemViewHolder<Int> {
            return if (itemViewType == 1) ColorNoneHolder(itemView, component)
            else ColorHolder(itemView, component)
        }

        /**
         * 加载不同的模式色板
         */
        fun switchColorSet(alphaSupported: Boolean) {
            // The list is replaced only when the wanted set is not the one showing, which avoids a
            // reset on every panel switch.
            val newColors = if (alphaSupported) colorsWithNone else colors
            if (dataSize != newColors.size) resetItems(newColors)
        }

        /**
         * 色板 ViewHolder 基类
         */
        abstract inner class ColorBaseHolder(itemView: View, component: ViewComponent)
            : ComponentItemViewHolder<Int>(itemView, component)

        /**
         * 普通色板
         */
        internal inner class ColorHolder(itemView: View, component: ViewComponent) : ColorBaseHolder(itemView, component) {

            /**
             * Every branch sets both the corners and the stroke, because a reused view may still
             * hold the drawing of another colour. The selected swatch is drawn with a black
             * rounded border, scaled to 1.2 and raised on z, so it draws over its neighbours. An
             * unselected white swatch gets a light grey border so that it stays visible. Other
             * colours get a border of their own colour, so no edge shows.
             */
            override fun onBind(item: Int, position: Int) {
                val background = itemView.background as GradientDrawable
                background.setColor(item)
                val selected = item == selectedColor
                if (selected) {
                    background.cornerRadius = ViewUtils.dpToPx(2).toFloat()
                    background.setStroke(ViewUtils.dpToPx(context, 0.5f), Color.BLACK)
                } else if (item == Color.WHITE) {
                    background.cornerRadii = cornerRadii
                    background.setStroke(ViewUtils.dpToPx(context, 0.5f), 0xFFEAEAEA.toInt())
                } else {
                    background.cornerRadius = 0f
                    background.setStroke(ViewUtils.dpToPx(context, 0.5f), item)
                }
                val scale = if (selected) 1.2f else 1f
                itemView.scaleX = scale
                itemView.scaleY = scale
                itemView.z = if (selected) 1f else 0f
                itemView.setOnClickListener(FontStyleItemClickListener(this@ColorAdapter, item, 1))
            }
        }

        /**
         * 带透明/无色板
         */
        internal inner class ColorNoneHolder(itemView: View, component: ViewComponent) : ColorBaseHolder(itemView, component) {

            /**
             * This swatch only forwards the click. The transparent value passed in is what marks
             * the none choice.
             */
            override fun onBind(item: Int, position: Int) {
                itemView.setOnClickListener(FontStyleItemClickListener(this@ColorAdapter, item, 0))
            }
        }

        /**
         * 白色色块的圆角定义
         */
        val cornerRadii = floatArrayOf(
            ViewUtils.dpToPx(2).toFloat(), ViewUtils.dpToPx(2).toFloat(),
            0f, 0f,
            0f, 0f,
            ViewUtils.dpToPx(2).toFloat(), ViewUtils.dpToPx(2).toFloat())
    }

    /**
     * Destructured in showOptionPanel. seekName null hides the slider, and seekRange null ends the
     * method before the slider is set. seekValue must be given whenever seekRange is.
     */
    internal data class ColorOptionParams(val showColor: Boolean, val seekName: String?, val seekEnabled: Boolean, val seekRange: IntRange?, val seekValue: Int?)

    /**
     * 字体库适配器
     */
    internal class TypefaceAdapter(component: ViewComponent, val onTypefaceSelected: (TypefaceInfo) -> Unit) : ComponentAdapter<TypefaceInfo, FontStyleFragment.TypefaceAdapter.TypefaceHolder>(component) {

        /**
         * Font service used for the list, the download check and the downloads. It defaults to
         * FontService.
         */
        @AutoWired
        @Transient
        var fontApi: FontAPI = FontService

        /**
         * 执行下载/加载执行中的对象
         */
        val downloadTasks = ArrayMap<TypefaceInfo, Cancelable>(1)

        /**
         * Download progress for each font. A missing key means no download is running, which
         * updateProgress uses to hide the ring and show the selection border.
         */
        val downloadProgress = ArrayMap<TypefaceInfo, Float>(1)

        /**
         * 上次选择的对象
         */
        var lastTypeface: TypefaceInfo? = null

        /**
         * 当前选择的对象
         */
        var selectedTypeface: TypefaceInfo? = null
            set(value) {
                field = value
                notifyVisibleChanged(false, payload)
            }

        /**
         * 用于局部刷新字体列表
         */
        val payload = Payload<TypefaceInfo>()

        private val imageLoader = GlideRequestFactory.fromOwner(component)

        override fun getLayoutRes(viewType: Int) = R.layout.item_typeface

        override fun createViewHolder(itemView: View, viewType: Int) = TypefaceHolder(itemView, component)

        /**
         * Equal items get the payload, so a list update between equal entries goes through
         * onPayloadBind and does not load the preview again.
         */
        override fun diffPayload(oldItem: TypefaceInfo, newItem: TypefaceInfo) = if (oldItem == newItem) payload else null

        /**
         * 列表为空时加载云端字体列表
         */
        fun loadData() {
            // Fetches only when the list is empty, so calling this again after the fonts are in
            // adds no duplicates. The application context is taken before the coroutine starts and
            // is the one passed to the fetch.
            if (dataSize <= 0) {
                val applicationContext = context.applicationContext
                component.launchComponent {
                    addAll(fontApi.fetchCloudList(applicationContext))
                }
            }
        }

        inner class TypefaceHolder(itemView: View, component: ViewComponent) : ComponentItemViewHolder<TypefaceInfo>(itemView, component) {

            val binding = ItemTypefaceBinding.bind(itemView)

            init {
                binding.progress.run {
                    setTextEnable(false)
                    setCircled(true)
                    setTextSize(ViewUtils.dpToPx(itemView.context, 12.0f))
                    setStrokeWidth(ViewUtils.dpToPx(itemView.context, 2.0f))
                    setColors(0, 0, 0x33000000, getColor(R.color.black_1919), 0)
                }
            }

            /**
             * Every bind refreshes the progress state first, then loads the preview image and sets
             * the click handler.
             */
            override fun onBind(item: TypefaceInfo, position: Int) {
                updateProgress()
                imageLoader.loadViewWithUrl(binding.img, item.fontPreviewImgUrl).runPendingAction()
                binding.root.setOnClickListener {
                    // A downloaded font is selected at once and clears any pending one; otherwise
                    // it becomes pending until its download finishes (a visible ring means its
                    // download already runs).
                    val appContext = context.applicationContext
                    if (fontApi.isDownloaded(appContext, item)) {
                        lastTypeface = null
                        selectedTypeface = item
                        onTypefaceSelected(item)
                    } else {
                        lastTypeface = item
                        if (binding.progress.visibility == View.GONE) {
                            downloadTasks[item] = fontApi.downloadFont(appContext, item, FontStyleDownloadListener(this@TypefaceAdapter, item), null)
                            binding.progress.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onPayloadBind(item: TypefaceInfo, position: Int, payload: Payload<TypefaceInfo>) {
                updateProgress()
            }

            /**
             * With no progress entry the ring is hidden, the preview is fully opaque and the row
             * is selected only if it matches selectedTypeface. While a download runs, the ring
             * shows at 0.3 alpha and the selected state is left as it was.
             */
            fun updateProgress() {
                val progress = downloadProgress[item]
                binding.progress.setProgress(progress ?: 0f)
                binding.progress.visibility = if (progress == null) View.GONE else View.VISIBLE
                binding.img.alpha = if (progress == null) 1f else 0.3f
                if (progress == null) { // 处理底部选择边框框事件
                    binding.root.isSelected = (selectedTypeface == item)
                }
            }
        }
    }
}
