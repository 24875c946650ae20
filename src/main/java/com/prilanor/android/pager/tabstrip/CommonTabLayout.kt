/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager or ViewPager2, and
 * draws a selection indicator over them. XML attributes are read once into four attribute holders,
 * which are handed to TabIndicator and TextStyleUpdater; TabLayoutHelper builds the tab views from
 * the attached TabPagerAdapter. attachMediator moves status from IDLE to ATTACHING, and
 * rebuildTabs posts the move to CONFIGURED, running any selections that scrollToPosition queued in
 * the meantime. Pager callbacks drive strip scrolling, indicator state and text styles. Selections
 * made in code go through applyCurrentItem and animateScrollToTab, which mute those callbacks
 * through suppressPageCallback until the animation ends.
 */
package com.prilanor.android.pager.tabstrip

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ViewPager2MediatorImpl
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.pager.R
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr
import com.prilanor.android.pager.tabstrip.attr.DividerAttr
import com.prilanor.android.pager.tabstrip.mediator.ScrollState
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import mediator.Converts
import pager.tabstrip.OnPageChangeListener
import pager.tabstrip.PagerController
import pager.tabstrip.PagerDataObserver
import pager.tabstrip.TabPagerAdapter
import pager.tabstrip.ViewPagerTabAttacher
import selection.IndicatorAttr
import selection.TextAttr

/**
 * defStyle defaults to 0, and attr goes straight to obtainStyledAttributes in init, where a null
 * set just yields every default.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attr: AttributeSet?, defStyle: Int = 0) :
    HorizontalScrollView(context, attr, defStyle), OnPageChangeListener {
    /**
     * IDLE lasts until attachMediator sets ATTACHING; only the block posted by rebuildTabs sets
     * CONFIGURED. scrollToPosition throws in IDLE, queues in ATTACHING and runs at once in
     * CONFIGURED.
     */
    enum class Status { IDLE, ATTACHING, CONFIGURED }
    /**
     * Called by applyCurrentItem before its same-index check, so it fires on a reselect too, but
     * not while isScrollBusy() is true.
     */
    fun interface OnTabSelectedListener { fun onTabSelected(position: Int) }

    val textAttr = TextAttr()
    val dividerAttr = DividerAttr()
    val indicatorAttr = IndicatorAttr()
    val basicAttr = CommonTabBasicAttr()

    @JvmField
    var status = Status.IDLE
    /**
     * The only child added to this scroll view; in init it takes over this view's own padding.
     */
    val container: LinearLayout

    private val tab: TabLayoutHelper
    /**
     * Holds selectedIndex, tabItems, itemRect, paint and the animating/settled/offset values that
     * onDrawForeground reads on each draw.
     */
    @JvmField
    val tabState: TabIndicator
    @JvmField
    val textUpdater: TextStyleUpdater
    /**
     * Filled only by scrollToPosition while status is ATTACHING and drained in FIFO order by the
     * block that rebuildTabs posts.
     */
    @JvmField
    val pendingActions = LinkedList<Runnable>()
    var callback: OnTabSelectedListener? = null
    /** Asked when a tab is tapped: true refuses the tap (the current tab stays). */
    private var tabClickCheck: ((Int) -> Boolean)? = null
    fun setTabClickCheckListener(check: ((Int) -> Boolean)?) { tabClickCheck = check }
    /**
     * Only a check that exists and returns true counts as a refusal; with no check set, no tap is
     * refused.
     */
    fun isTabClickRefused(position: Int) = tabClickCheck?.invoke(position) == true

    /**
     * Last state accepted by onScrollStateChanged, used to spot a drag that begins while the pager
     * is still settling; not updated while callbacks are suppressed.
     */
    private var scrollState = ScrollState.SCROLL_STATE_IDLE
    var viewPagerMediator: TabPagerAdapter? = null
    val dataSetObserver: PagerDataObserver
    /**
     * Set by applyCurrentItem and cleared when the animateScrollToTab animation ends; while true,
     * onPageScrolled, onPageSelected and onScrollStateChanged return at once, so the pager's own
     * callbacks for that change do not fight the animation.
     */
    private var suppressPageCallback = false
    /**
     * scrollX captured when a drag or a tab animation starts; updateIndicatorScroll measures its
     * scroll distance from here.
     */
    private var scrollStartX = 0
    private var dragging = false
    private var scrollAnimating = false
    /**
     * dragging, scrollAnimating and settling together make up isScrollBusy(): a finger drag, a
     * scrollToTab strip scroll and an animateScrollToTab run.
     */
    private var settling = false
    /**
     * True after the first onSizeChanged and reset on window attach/detach; attachMediator uses it
     * to decide whether it must post a rebuild itself.
     */
    private var laidOut = false
    /**
     * Only the animateScrollToTab animator is kept here, so that a new run cancels the previous
     * one; scrollToTab animators are not stored.
     */
    private var scrollAnimator: ValueAnimator? = null

    init {
        container = LinearLayout(context)
        container.gravity = Gravity.CENTER_VERTICAL
        container.orientation = LinearLayout.HORIZONTAL
        // The helpers are built before any attribute is read.
        tab = TabLayoutHelper(this)
        tabState = TabIndicator(indicatorAttr, basicAttr, tab)
        textUpdater = TextStyleUpdater(textAttr, basicAttr)

        // Every read below passes the holder's current field as the fallback, so an attribute
        // missing from XML keeps the holder's own default; the array is recycled after the last
        // read.
        val typeArray = context.obtainStyledAttributes(attr, R.styleable.CommonTabLayout)
        textAttr.textSizeDefault = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_size_default,
            textAttr.textSizeDefault
        )
        textAttr.textSizeSelected = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_size_selected,
            textAttr.textSizeSelected
        )
        // A selected size of -1 after reading falls back to the default size, e.g. default 14px
        // with selected -1 gives 14px for both states.
        if (textAttr.textSizeSelected == -1) {
            textAttr.textSizeSelected = textAttr.textSizeDefault
        }
        textAttr.colorDefault = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_tab_text_color_default,
            textAttr.colorDefault
        )
        textAttr.colorSelected = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_tab_text_color_selected,
            textAttr.colorSelected
        )
        // Same fallback for colour: a selected colour of -2 becomes colorDefault.
        if (textAttr.colorSelected == -2){
            textAttr.colorSelected = textAttr.colorDefault
        }
        textAttr.boldSelected = typeArray.getBoolean(
            R.styleable.CommonTabLayout_tl_tab_text_bold_selected,
            textAttr.boldSelected
        )
        textAttr.paddingHorizontal = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_padding_horizontal,
            textAttr.paddingHorizontal
        )
        textAttr.marginTop = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_margin_top,
            textAttr.marginTop
        )
        textAttr.marginBottom = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_margin_bottom,
            textAttr.marginBottom
        )
        textAttr.marginLeft = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_margin_left,
            textAttr.marginLeft
        )
        textAttr.marginRight = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_margin_right,
            textAttr.marginRight
        )
        textAttr.shadowX = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_shadow_x, textAttr.shadowX
        )
        textAttr.shadowY = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_shadow_y, textAttr.shadowY
        )
        textAttr.shadowRadius = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_text_shadow_radius, textAttr.shadowRadius
        )
        textAttr.shadowColor = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_tab_text_shadow_color, textAttr.shadowColor
        )
        // Only 1 to 4 choose a special typeface; 0 (the fallback) and any other integer give
        // Typeface.DEFAULT.
        textAttr.typeface = when (typeArray.getInteger(R.styleable.CommonTabLayout_tl_tab_text_typeface, 0)) {
            1 -> Typeface.DEFAULT_BOLD
            2 -> Typeface.SANS_SERIF
            3 -> Typeface.SERIF
            4 -> Typeface.MONOSPACE
            else -> Typeface.DEFAULT
        }

        dividerAttr.width = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_divider_width, dividerAttr.width
        )
        dividerAttr.height = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_divider_height, dividerAttr.height
        )
        dividerAttr.color = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_divider_color, dividerAttr.color
        )

        indicatorAttr.radius = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_radius, indicatorAttr.radius
        )
        // getLayoutDimension accepts match_parent and wrap_content as well as sizes, returning the
        // ViewGroup.LayoutParams constants for the keywords; onDrawForeground compares the width
        // against MATCH_PARENT.
        indicatorAttr.height = typeArray.getLayoutDimension(
            R.styleable.CommonTabLayout_tl_indicator_height, indicatorAttr.height
        )
        indicatorAttr.marginTop = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_margin_top, indicatorAttr.marginTop
        )
        indicatorAttr.marginBottom = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_margin_bottom, indicatorAttr.marginBottom
        )
        indicatorAttr.color = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_indicator_color, indicatorAttr.color
        )
        indicatorAttr.shadowX = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_shadow_x, indicatorAttr.shadowX
        )
        indicatorAttr.shadowY = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_shadow_y, indicatorAttr.shadowY
        )
        indicatorAttr.shadowRadius = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_indicator_shadow_radius, indicatorAttr.shadowRadius
        )
        indicatorAttr.shadowColor = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_indicator_shadow_color, indicatorAttr.shadowColor
        )
        indicatorAttr.width = typeArray.getLayoutDimension(
            R.styleable.CommonTabLayout_tl_indicator_width, indicatorAttr.width
        )

        basicAttr.tabWidthAuto = typeArray.getBoolean(
            R.styleable.CommonTabLayout_tl_tab_width_auto, basicAttr.tabWidthAuto
        )
        // Read as a plain integer, not as a dimension.
        basicAttr.tabWidthAutoMax = typeArray.getInteger(
            R.styleable.CommonTabLayout_tl_tab_width_auto_max, basicAttr.tabWidthAutoMax
        )
        basicAttr.tabBackgroundColor = typeArray.getColor(
            R.styleable.CommonTabLayout_tl_tab_background_color, basicAttr.tabBackgroundColor
        )
        basicAttr.smoothScroll = typeArray.getBoolean(
            R.styleable.CommonTabLayout_tl_tab_smooth_scroll, basicAttr.smoothScroll
        )
        basicAttr.scrollOffset = typeArray.getDimensionPixelSize(
            R.styleable.CommonTabLayout_tl_tab_scroll_offset, basicAttr.scrollOffset
        )
        basicAttr.textAnim = typeArray.getBoolean(
            R.styleable.CommonTabLayout_tl_tab_text_anim, basicAttr.textAnim
        )
        // Only 1 selects STICK; 0 (the fallback) and any other value give TRANS.
        when (typeArray.getInteger(R.styleable.CommonTabLayout_tl_tab_indicator_anim, 0)) {
            1 -> CommonTabBasicAttr.Anim.STICK
            else -> CommonTabBasicAttr.Anim.TRANS
        }.let {
            basicAttr.indicatorAnim = it
        }
        // The fallback is 2, so an unset location is BOTTOM; 0 is TOP, 1 is CENTER, any other
        // value is BOTTOM.
        when (typeArray.getInteger(R.styleable.CommonTabLayout_tl_tab_indicator_location, 2)) {
            0 -> CommonTabBasicAttr.Location.TOP
            1 -> CommonTabBasicAttr.Location.CENTER
            else -> CommonTabBasicAttr.Location.BOTTOM
        }.let { basicAttr.location = it }
        typeArray.recycle()

        overScrollMode = OVER_SCROLL_NEVER
        // Wrap-content width lets the row grow wider than this view, which is what makes it
        // scroll; height fills the view.
        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The scroll view's padding is moved onto the container and zeroed here, so the padding
        // scrolls with the tabs instead of staying fixed at the edges.
        val paddingStart: Int = paddingLeft
        val paddingEnd: Int = paddingRight
        val paddingTop: Int = this.paddingTop
        val paddingBottom: Int = this.paddingBottom
        this.setPadding(0, 0, 0, 0)
        container.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        // Clipping is switched off on both levels, so drawing that reaches past a child's bounds
        // or into the padding is not cut off.
        clipChildren = false
        clipToPadding = false
        container.clipChildren = false
        container.clipToPadding = false

        dataSetObserver = object : PagerDataObserver() {
            // Clamping first keeps selectedIndex valid for the new page count before the tabs are
            // rebuilt from it.
            override fun onChanged() {
                clampCurrentIndex()
                rebuildTabs()
            }
        }
    }

    fun attachViewPager(pager: ViewPager): TabPagerAdapter {
        val mediator = ViewPagerTabAttacher(pager, this)
        // The pager must already have an adapter, otherwise this throws.
        mediator.attach()
        return mediator
    }

    /**
     * tabs supplies the title for each page position.
     */
    fun attachViewPager2(pager: ViewPager2, tabs: ((Int) -> CharSequence)): TabPagerAdapter {
        val mediator = ViewPager2MediatorImpl(pager, this, tabs)
        mediator.attach()
        return mediator
    }

    /**
     * Animates 0 to 1 over duration; each frame is handled by TabIndicatorUpdater, given the
     * direction, both ends and the tab count crossed. Start sets settling, forces TRANS mode and
     * records scrollStartX. End restores the mode, commits target to tabState, updates text unless
     * the updater set textCollapse, and lifts suppressPageCallback. Android's cancel also fires
     * onAnimationEnd, so a cancelled run still resets these flags.
     */
    fun animateScrollToTab(start: Int, target: Int, duration: Long, scrollSelf: Boolean) {
        val forward = target > start
        // Saved before start, because onAnimationStart overwrites indicatorAnim with TRANS and the
        // end handler must put back the earlier mode.
        val pushBack = basicAttr.indicatorAnim
        scrollAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = getScrollInterpolator()
        // Number of tabs crossed, e.g. going from tab 1 to tab 4 gives 3.
        val diff = abs(target - start)
        // Shared with the updater, which may set it; when set, the end handler skips
        // setCurrentPosition.
        val textCollapse = Ref.BooleanRef()
        animator.addUpdateListener(
            TabIndicatorUpdater(
                scrollSelf, this, forward, start, target, diff, textCollapse
            )
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                settling = true
                // 退回动画，切换指示器动画模式
                basicAttr.indicatorAnim = CommonTabBasicAttr.Anim.TRANS

                scrollStartX = scrollX
                tabState.animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                settling = false
                // 还原指示器动画模式
                basicAttr.indicatorAnim = pushBack
                tabState.animating = false
                tabState.onPageSelected(target)
                if (!textCollapse.element) {
                    textUpdater.setCurrentPosition(target)
                }
                suppressPageCallback = false
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.start()
        scrollAnimator = animator
    }

    /**
     * Keeps selectedIndex within 0..pageCount-1, e.g. index 5 with 3 pages becomes 2. With 0 pages
     * lastIndex is -1 and the max() lifts the result to 0. With no mediator the index is left
     * unchanged.
     */
    fun clampCurrentIndex() {
        val mediator = viewPagerMediator ?: return
        val lastIndex = mediator.pageCount - 1
        tabState.selectedIndex = max(0, min(tabState.selectedIndex, lastIndex))
    }

    /**
     * Uses the pager controller's smooth-scroll interpolator when one is available, and
     * EaseOutQuintInterpolator otherwise.
     */
    private fun getScrollInterpolator(): Interpolator =
        viewPagerMediator?.let(Converts::asPagerController)?.getSmoothScrollInterpolator() ?: EaseOutQuintInterpolator.INSTANCE

    /**
     * 200ms per tab crossed, capped at 300ms: 1 tab gives 200, 2 or more give 300, the same tab
     * gives 0.
     */
    fun getScrollDuration(position: Int, lastPosition: Int): Long =
        min(abs(lastPosition - position) * 200L, 300L)

    fun isScrollBusy(): Boolean = dragging || scrollAnimating || settling

    private fun getMediator(): PagerController? {
        val mediator = viewPagerMediator ?: return null
        return Converts.asPagerController(mediator)
    }

    private fun getCurrentItem(): Int? = getMediator()?.currentItem

    /**
     * Ignored entirely while busy. Otherwise the listener is told, and a different tab mutes pager
     * callbacks and moves the pager. Without a mediator or without smooth scrolling, the strip is
     * scrolled here. The indicator is then animated from the old index, with the duration taken
     * from the mediator's async callback when it scrolls smoothly. selectedIndex changes only when
     * that animation ends, so lastPosition still holds the old tab.
     */
    fun applyCurrentItem(position: Int, scrollSelf: Boolean, smoothScroll: Boolean) {
        if (this.isScrollBusy()) { // 正在动画中
            return
        }
        callback?.onTabSelected(position)
        if (tabState.selectedIndex == position) {
            return
        }

        suppressPageCallback = true
        val mediator = getMediator()

        mediator?.setCurrentItem(position, smoothScroll)

        if (mediator == null || !smoothScroll) {
            this.scrollToTab(position, smoothScroll)
        }

        val lastPosition = tabState.selectedIndex

        if (mediator != null && smoothScroll) {
            mediator.getSmoothScrollDuration {
                animateScrollToTab(lastPosition, position, it, scrollSelf)
            }
        } else {
            val duration = if (!smoothScroll) 0L else getScrollDuration(lastPosition, position)
            animateScrollToTab(lastPosition, position, duration, scrollSelf)
        }
    }

    /**
     * Returns when nothing is attached. Posting the status change lets it run after the current
     * message, once the rebuilt tabs can be laid out. Queued selections run only then, in order.
     * Called from onSizeChanged, the data observer and attachMediator.
     */
    fun rebuildTabs() {
        val mediator = viewPagerMediator ?: return
        tab.rebuildTabs(mediator)
        tab.applyIndicatorLocation()
        // 布局完成后标记为已配置，并执行挂起的选中操作
        post {
            status = Status.CONFIGURED
            while (pendingActions.isNotEmpty()) {
                pendingActions.poll()?.run()
            }
        }
    }

    /**
     * positionOffsetPx is used as a tab step, and the callers pass 1. A drag from the selected tab
     * scrolls toward the next tab, and one from the tab before it scrolls back. E.g. forward with
     * scrollStartX 0, next.left 300, scrollOffset 100 and offset 0.5 gives scrollTo(100). Back
     * with start 400, current.left 200 and offset 0.75 gives 0.25*(-300) = -75, so scrollTo(325).
     */
    fun updateIndicatorScroll(position: Int, offset: Float, positionOffsetPx: Int) {
        val tabItems = tabState.tabItems
        val last = tabState.selectedIndex
        if (!(tabItems.size > position)) return
        // 开始结束相邻时不进行回调
        if (!(position <= last || offset != 0f)) return
        val forward = last == position
        // Forward needs a next tab, and backward needs a tab before the selected one.
        if (!(!forward || last < tabItems.size - 1)) return
        if (!(forward || last > 0)) return
        val current = tabItems[position]
        val left = scrollStartX
        val distance = if (forward) {
            val next = tabItems[position + positionOffsetPx]
            val target = next.left
            ((target - left - basicAttr.scrollOffset) * offset).toInt()
        } else {
            val target = current.left
            ((1f - offset) * (target - left - basicAttr.scrollOffset)).toInt()
        }
        scrollTo(left + distance, 0)
    }

    /**
     * Scrolls so the tab's left edge sits scrollOffset from the view's left, e.g. scrollX 50,
     * tab.left 400 and scrollOffset 100 give a delta of 250, ending at 300. position must index
     * tabItems. A non-smooth call still runs a 0ms animation.
     */
    fun scrollToTab(position: Int, smoothScroll: Boolean) {
        val tabItems = tabState.tabItems
        val startX = scrollX
        val scrollEnd = tabItems[position].left - startX - basicAttr.scrollOffset
        val last = tabState.selectedIndex
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = getScrollInterpolator()
        val duration = if (smoothScroll) getScrollDuration(last, position) else 0L
        animator.duration = duration
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            // HorizontalScrollView.scrollTo clamps to the content range, so a target past either
            // end stops at the edge.
            scrollTo(startX + (scrollEnd * fraction).toInt(), 0)
        }
        // Start raises scrollAnimating, and either end or cancel lowers it, so isScrollBusy() is
        // true only while this strip scroll runs.
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                scrollAnimating = true
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                scrollAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) {
                scrollAnimating = false
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.start()
    }

    /**
     * smoothScroll defaults to the XML smooth-scroll setting.
     */
    fun scrollToPosition(position: Int, smoothScroll: Boolean = basicAttr.smoothScroll) {
        when(status) {
            Status.IDLE -> throw IllegalStateException(
                "You should call attach() functions first!"
            )
            Status.ATTACHING -> {
                // scrollSelf is worked out when the runnable runs, so a queued call compares
                // against the pager's current item at drain time, not at queue time.
                val self = Runnable {
                    applyCurrentItem(position, position == getCurrentItem(), smoothScroll)
                }
                pendingActions.add(self)
            }
            Status.CONFIGURED -> {
                val self = Runnable {
                    applyCurrentItem(position, position == getCurrentItem(), smoothScroll)
                }
                self.run()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared so a later attachMediator waits for onSizeChanged instead of posting a rebuild
        // before layout.
        laidOut = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        laidOut = false
    }

    /**
     * Drawn over the children on each frame from tabState. Only left and right of itemRect are set
     * here; top and bottom keep what they already hold. TRANS sets the width and then centres the
     * rect under the selected tab. STICK starts from the centred rect and, while animating, moves
     * its edges toward the neighbour tab.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (tabState.tabItems.isEmpty()) {
            return
        }
        // 布局尺寸
        val tabItem = tabState.tabItems[tabState.selectedIndex]
        val layoutWidth = tabItem.measuredWidth
        // 指示器尺寸
        val indicatorSpace = tabState.indicatorAttr.width
        // 指示器动画
        val anim = tabState.basicAttr.indicatorAnim
        if (anim == CommonTabBasicAttr.Anim.TRANS) {
            if (indicatorSpace == ViewGroup.LayoutParams.MATCH_PARENT) {
                // 根据滚动方向，伸展指示器
                if (tabState.animating) {
                    val diff: Int // 当期布局和滚动布局之间的差距
                    val edge: Int // 当前边缘
                    // settled stretches toward the next tab: current width 100, next 160, offset
                    // 0.5 gives edge 30, so width 130. Otherwise the previous tab is used with
                    // 1-offset: widths 60 and 100 at offset 0.25 give -30, so width 70.
                    if (tabState.settled) {
                        val index = tabState.selectedIndex + tabState.positionOffsetPixels
                        val next = tabState.tabItems[index.coerceAtMost(tabState.tabItems.lastIndex)]
                        diff = next.measuredWidth - layoutWidth
                        edge = (diff * tabState.positionOffset).toInt()
                    } else {
                        val index = tabState.selectedIndex - tabState.positionOffsetPixels
                        val last = tabState.tabItems[index.coerceAtLeast(0)]
                        diff = last.measuredWidth - layoutWidth
                        edge = ((1f - tabState.positionOffset) * diff).toInt()
                    }
                    tabState.itemRect.left = 0
                    tabState.itemRect.right = layoutWidth + edge
                } else {
                    tabState.itemRect.left = 0
                    tabState.itemRect.right = layoutWidth
                }
            } else {
                // 固定或者包裹指示器大小
                val target = layoutWidth.coerceAtMost(indicatorSpace)
                tabState.itemRect.left = 0
                tabState.itemRect.right = target
            }
            // 水平对齐
            val offset = (tabItem.measuredWidth - tabState.itemRect.width()) / 2
            val left = tabItem.left + offset
            tabState.itemRect.offset(left, 0)
            // Only TRANS mode adds tabState.scrollOffset; STICK mode does not.
            tabState.itemRect.offset(tabState.scrollOffset, 0)
        } else if (anim == CommonTabBasicAttr.Anim.STICK) {
            if (indicatorSpace == ViewGroup.LayoutParams.MATCH_PARENT) {
                // 匹配父布局
                tabState.itemRect.left = 0
                tabState.itemRect.right = layoutWidth
            } else {
                // 固定或者包裹指示器大小
                val target = layoutWidth.coerceAtMost(indicatorSpace)
                tabState.itemRect.left = 0
                tabState.itemRect.right = target
            }
            // 水平对齐
            val offset = (tabItem.measuredWidth - tabState.itemRect.width()) / 2
            val left = tabItem.left + offset
            tabState.itemRect.offset(left, 0)
            if (tabState.animating) {
                if (tabState.settled) { // 手指拖动 < <
                    tabState.fillIndicatorRect(
                        tabState.selectedIndex + tabState.positionOffsetPixels,
                        tabState.tempRect
                    )
                } else { // 手指拖动 > >
                    tabState.fillIndicatorRect(
                        tabState.selectedIndex - tabState.positionOffsetPixels,
                        tabState.tempRect
                    )
                }

                // First half: the right edge grows to the neighbour's right, e.g. item 100..140,
                // neighbour 300..340, offset 0.25 gives right 240. Second half: right is pinned at
                // 340 and left follows, so offset 0.75 gives left 200.
                if (tabState.settled) {
                    if (tabState.positionOffset <= 0.5f) {
                        val endLeft = tabState.tempRect.right
                        val startLeft = tabState.itemRect.right
                        val diff = (endLeft - startLeft)
                        tabState.itemRect.right += (tabState.positionOffset / 0.5f * diff).toInt()
                    } else {
                        val endLeft = tabState.tempRect.left
                        val startRight = tabState.itemRect.left
                        val diff = (endLeft - startRight)
                        tabState.itemRect.right = tabState.tempRect.right
                        tabState.itemRect.left += ((tabState.positionOffset - 0.5f) / 0.5f * diff).toInt()
                    }
                } else {
                    // Mirror case as offset falls from 1: item 300..340 and neighbour 100..140 at
                    // offset 0.75 give left 200. Below 0.5, left is pinned at 100 and right
                    // shrinks, so offset 0.25 gives right 240.
                    if (tabState.positionOffset >= 0.5f) {
                        val endRight = tabState.tempRect.left
                        val startRight = tabState.itemRect.left
                        val diff = (endRight - startRight)
                        tabState.itemRect.left += ((1 - tabState.positionOffset) / 0.5f * diff).toInt()
                    } else {
                        val endRight = tabState.tempRect.right
                        val startRight = tabState.itemRect.right
                        val diff = (endRight - startRight)
                        tabState.itemRect.left = tabState.tempRect.left
                        tabState.itemRect.right += ((1 - tabState.positionOffset - 0.5f) / 0.5f * diff).toInt()
                    }
                }
            }
        }

        val radius = tabState.indicatorAttr.radius.toFloat()
        // A positive radius draws a rounded rect; zero or less draws a plain one.
        if (radius > 0f) {
            canvas.drawRoundRect(
                tabState.itemRect.left.toFloat(),
                tabState.itemRect.top.toFloat(),
                tabState.itemRect.right.toFloat(),
                tabState.itemRect.bottom.toFloat(),
                radius,
                radius,
                tabState.paint
            )
        } else {
            canvas.drawRect(tabState.itemRect, tabState.paint)
        }
    }

    /**
     * Ignored while suppressed or with nothing attached, and then scrollState is not updated
     * either. A drag that starts while the pager is settling first commits the pager's current
     * item, so the indicator starts from the right tab. IDLE commits the current item. Other
     * states are only recorded.
     */
    override fun onScrollStateChanged(state: ScrollState) {
        if (suppressPageCallback) {
            return
        }
        val mediator = getMediator() ?: return
        when (state) {
            ScrollState.SCROLL_STATE_DRAGGING -> {
                dragging = true
                if (this.scrollState == ScrollState.SCROLL_STATE_SETTLING) {
                    val index = mediator.currentItem
                    tabState.onPageSelected(index)
                    textUpdater.setCurrentPosition(index)
                }
                scrollStartX = scrollX
                tabState.animating = true
            }

            ScrollState.SCROLL_STATE_IDLE -> {
                dragging = false
                tabState.animating = false
                val index = mediator.currentItem
                tabState.onPageSelected(index)
                textUpdater.setCurrentPosition(index)
            }

            else -> Unit
        }
        this.scrollState = state
    }

    /**
     * Reattaching the same instance does nothing. When the mediator is not a PagerController, no
     * observer or page callback is registered. Its tabs are rebuilt on the next onSizeChanged, or
     * posted here if layout already happened. Status stays ATTACHING until a rebuild's posted
     * block runs.
     */
    fun attachMediator(mediator: TabPagerAdapter) {
        if (this.viewPagerMediator === mediator) return
        this.viewPagerMediator?.detach()
        this.viewPagerMediator = mediator
        this.status = Status.ATTACHING
        val pager = Converts.asPagerController(mediator)
        if (pager == null) {
            clampCurrentIndex()
            // 已完成布局时不会再触发 onSizeChanged，需主动重建
            if (laidOut) post { rebuildTabs() }
            return
        }
        pager.setDataSetObserver(dataSetObserver)
        pager.setOnPageChangeCallback(this)
        rebuildTabs()
    }

    /**
     * The pager's pixel offset is ignored; 1 is passed as the tab step to both the strip scroll
     * and tabState.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (suppressPageCallback) {
            return
        }
        updateIndicatorScroll(position, positionOffset, 1)
        tabState.onPageScrolled(position, positionOffset, 1)
        textUpdater.onPageScrolled(position, positionOffset)
    }

    /**
     * Only text styles change here; the indicator's selectedIndex waits for IDLE in
     * onScrollStateChanged.
     */
    override fun onPageSelected(position: Int) {
        if (suppressPageCallback) {
            return
        }
        textUpdater.currentPosition = position
        textUpdater.updateTabStyles(position, false)
    }

    /**
     * Every size change rebuilds the tabs, which also runs any queued selections once the posted
     * block fires.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.laidOut = true
        this.rebuildTabs()
    }
}
