/*
 * Positions the anchor view inside its parent ConstraintLayout by adding four invisible guide
 * views whose sizes are percentages of the parent. The start and end guides form a horizontal pair
 * and the top and bottom guides a vertical pair. applyPercentLayout sizes both pairs, then ties
 * the anchor's edges to the end guide horizontally and to the bottom guide vertically, so the
 * anchor takes those guides' spans. Set the align flags and height before calling
 * applyPercentLayout, because it reads them only at that point.
 */
package app.layout.guide

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import kotlin.math.abs

/**
 * If the anchor has no parent yet when constructed, init adds nothing and applyPercentLayout
 * attaches the guides later.
 */
class SplitLayoutHelper(val anchor: View) {

    /**
     * Fixed height given to the anchor. The default 0 equals MATCH_CONSTRAINT, so the anchor then
     * stretches between the bottom guide's top and bottom.
     */
    var height:Int = 0
    /**
     * When an align flag is false, that anchor edge is left unconstrained instead of being tied to
     * a guide.
     */
    var alignStart = true
    var alignTop = true
    var alignEnd = true
    var alignBottom = true
    var label:String? = null

    /**
     * Leading horizontal spacer. Its percent width is the offset before endGuide, and later calls
     * change only its horizontal constraints.
     */
    val startGuide: View = View(anchor.context).apply {
        // The id comes from the view's own hash code so sibling constraints can refer to this
        // guide.
        id = hashCode()
        layoutParams = LayoutParams(0, 0).apply {
            visibility = View.INVISIBLE
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT
        }
    }

    /**
     * Horizontal span that the anchor is matched to, placed relative to startGuide.
     */
    val endGuide: View = View(anchor.context).apply {
        id = hashCode()
        setBackgroundColor(Color.RED)
        layoutParams = LayoutParams(0, 0).apply {
            visibility = View.INVISIBLE
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT
        }
    }

    /**
     * Vertical counterpart of startGuide, pinned to the parent's start edge and given a percent
     * height.
     */
    val topGuide: View = View(anchor.context).apply {
        id = hashCode()
        layoutParams = LayoutParams(0, 0).apply {
            visibility = View.INVISIBLE
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            matchConstraintDefaultHeight = LayoutParams.MATCH_CONSTRAINT_PERCENT
        }
    }

    /**
     * Vertical span that the anchor is matched to, placed relative to topGuide.
     */
    val bottomGuide: View = View(anchor.context).apply {
        id = hashCode()
        layoutParams = LayoutParams(0, 0).apply {
            visibility = View.INVISIBLE
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            matchConstraintDefaultHeight = LayoutParams.MATCH_CONSTRAINT_PERCENT
        }
    }

    init {
        attachGuides()
    }

    fun attachGuides() {
        // Only startGuide is checked because all four guides are added together below. When the
        // anchor and the guide both have null parents this also returns, so nothing is added until
        // the anchor has a parent. A guide that already belongs to another parent would make
        // addView throw.
        if (startGuide.parent == anchor.parent) return
        (anchor.parent as? ViewGroup)?.addView(startGuide)
        (anchor.parent as? ViewGroup)?.addView(topGuide)
        (anchor.parent as? ViewGroup)?.addView(endGuide)
        (anchor.parent as? ViewGroup)?.addView(bottomGuide)
    }

    /**
     * Sizes the invisible guide views as percentages of the parent and
     * constrains the anchor to the end and bottom guides.
     */
    fun applyPercentLayout(
        startWidth: Int,
        topHeight: Int,
        endWidth: Int,
        bottomHeight: Int,
        parentWidth: Int,
        parentHeight: Int
    ) {

        // Repeated here so the guides reach the parent even when the anchor had no parent at
        // construction time.
        attachGuides()

        // Widths are fractions of parentWidth, which must be nonzero. For example, parentWidth
        // 1000, startWidth 200 and endWidth 500 give 0.2 and 0.5, so startGuide spans 0..200 and
        // endGuide spans 200..700.
        when {
            // |- ...
            //  -- | ...
            startWidth >= 0 -> {
                val params = startGuide.layoutParams as LayoutParams
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // The opposite constraint is cleared because these params are reused across calls
                // and may still hold the other branch's setting.
                params.endToStart =  LayoutParams.UNSET
                params.matchConstraintPercentWidth = startWidth.toFloat() / parentWidth
                startGuide.layoutParams = params

                val endParam = endGuide.layoutParams as LayoutParams
                endParam.startToEnd = startGuide.id
                endParam.startToStart = LayoutParams.UNSET
                endParam.matchConstraintPercentWidth = endWidth.toFloat() / parentWidth
                endGuide.layoutParams = endParam
            }
            // ... --|
            //  ... | --
            else -> {
                // A negative startWidth places startGuide outside the parent's start edge and
                // starts endGuide at startGuide's start. With parentWidth 1000, startWidth -200
                // and endWidth 500, startGuide spans -200..0 and endGuide spans -200..300.
                val params = startGuide.layoutParams as LayoutParams
                params.endToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart =  LayoutParams.UNSET
                // abs turns the negative offset into a positive percent width.
                params.matchConstraintPercentWidth = abs(startWidth).toFloat() / parentWidth
                startGuide.layoutParams = params

                val endParam = endGuide.layoutParams as LayoutParams
                endParam.startToEnd = LayoutParams.UNSET
                endParam.startToStart = startGuide.id
                endParam.matchConstraintPercentWidth = endWidth.toFloat() / parentWidth
                endGuide.layoutParams = endParam
            }
        }

        when {
            // |- ...
            //  -- | ...
            topHeight >= 0 -> {
                // The same scheme applies vertically with parentHeight. With parentHeight 1200,
                // topHeight 300 and bottomHeight 400 give 0.25 and about 0.333, so bottomGuide
                // spans 300..700.
                val params = topGuide.layoutParams as LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToTop =  LayoutParams.UNSET
                params.matchConstraintPercentHeight = topHeight.toFloat() / parentHeight
                topGuide.layoutParams = params

                val endParam = bottomGuide.layoutParams as LayoutParams
                endParam.topToTop = LayoutParams.UNSET
                endParam.topToBottom = topGuide.id
                endParam.matchConstraintPercentHeight = bottomHeight.toFloat() / parentHeight
                bottomGuide.layoutParams = endParam
            }
            // ... --|
            //  ... | --
            else -> {
                // A negative topHeight puts topGuide above the parent and starts bottomGuide at
                // topGuide's top.
                val params = topGuide.layoutParams as LayoutParams
                params.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop =  LayoutParams.UNSET
                params.matchConstraintPercentHeight = abs(topHeight).toFloat() / parentHeight
                topGuide.layoutParams = params

                val endParam = bottomGuide.layoutParams as LayoutParams
                endParam.topToBottom = LayoutParams.UNSET
                endParam.topToTop = topGuide.id
                endParam.matchConstraintPercentHeight = bottomHeight.toFloat() / parentHeight
                bottomGuide.layoutParams = endParam
            }
        }





        // An anchor without params gets new ConstraintLayout params. Params of any other type are
        // converted so that the cast below succeeds.
        if (anchor.layoutParams == null) {
            anchor.layoutParams = LayoutParams(0, height)
        }
        if (anchor.layoutParams !is LayoutParams) {
            anchor.layoutParams = LayoutParams(anchor.layoutParams)
        }
        val anchorParam = anchor.layoutParams as LayoutParams
        // A MATCH_CONSTRAINT width lets the anchor take endGuide's full span when both alignStart
        // and alignEnd are set.
        anchorParam.width = LayoutParams.MATCH_CONSTRAINT
        anchorParam.height = height
        anchorParam.startToStart = if (alignStart) endGuide.id else LayoutParams.UNSET
        anchorParam.endToEnd = if (alignEnd) endGuide.id else LayoutParams.UNSET
        anchorParam.topToTop = if (alignTop) bottomGuide.id else LayoutParams.UNSET
        anchorParam.bottomToBottom = if (alignBottom) bottomGuide.id else LayoutParams.UNSET
        // Margins are cleared so the anchor's edges sit exactly on the guides.
        anchorParam.setMargins(0,0,0,0)
        // Assigning the params back requests a new layout pass with the updated constraints.
        anchor.layoutParams = anchorParam
    }
}
