/*
 * Adds shared-element transitions to the drag-to-close activity. Shared views and a corner radius
 * arrive as arguments, and the background view gets the common transition name. A transition
 * listener clips the background to rounded corners after its first enter transition ends. Starting
 * a drag makes every shared view fully opaque again.
 */
package com.prilanor.android.common.widget.drag

import android.app.Instrumentation
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.util.Pair
import com.prilanor.android.annotation.DoNotStrip
import app.callback.ViewComponentKits
import com.prilanor.android.common.common.R

/**
 * 支持共享元素转场的拖拽关闭Activity.
 * 共享元素通过参数KEY_PAIRS传入，转场圆角通过参数KEY_RADIUS传入.
 */
@Deprecated("逻辑冗余，重写")
abstract class DragSharedElementActivity : DragCloseActivity() {

    private val transitionDuration = 200L

    private var sharedElements: Array<Pair<View, String>>? = null

    private var cornerRadius = 0F

    override fun onCreate2(savedState: Bundle?) {
        super.onCreate2(savedState)

        // Both shared-element directions use the same 200 ms.
        window.sharedElementEnterTransition.duration = transitionDuration
        window.sharedElementReturnTransition.duration = transitionDuration
    }

    override fun onSaveInstanceState2() {
        super.onSaveInstanceState2()

        // Only on API 29, with shared elements and while not finishing, state is saved once more
        // through Instrumentation into a throwaway Bundle.
        if (hasSharedElements() &&
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
            !isFinishing
        ) {
            val instrumentation = Instrumentation()
            instrumentation.callActivityOnSaveInstanceState(this, Bundle())
        }
    }

    override fun readArguments(savedState: Bundle?) {
        super.readArguments(savedState)
        // Expects a serialized array of view and name pairs. A missing value leaves it null and
        // turns off the shared-element setup below.
        sharedElements = intentArgs.bundle.getSerializable("KEY_PAIRS") as Array<Pair<View, String>>?
        cornerRadius = getArgument("KEY_RADIUS", 0F)
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        // 设置动画转场视图
        if (hasSharedElements()) {
            getBackgroundView().transitionName = getAppString(R.string.common_transition_name)
        }
        // The listener is added only when a non-zero radius was passed.
        if (hasSharedElements() && cornerRadius != 0F) {
            window.sharedElementEnterTransition.addListener(SharedElementTransitionListener())
        }
    }

    private fun hasSharedElements(): Boolean = !sharedElements.isNullOrEmpty()

    @CallSuper
    override fun onDragStart() {
        sharedElements?.forEach {
            it.first?.alpha = 1F
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getAppContext(this)

    private inner class SharedElementTransitionListener : TransitionListenerBase() {

        private var outlineApplied = false

        private fun applyOutline() {
            getBackgroundView().outlineProvider = CornerOutlineProvider(cornerRadius)
            getBackgroundView().clipToOutline = true
        }

        // The first end only sets the flag. After that, every start and end applies the rounded
        // outline.
        override fun onTransitionEnd(transition: Transition) {
            // 跳过第一次
            if (!outlineApplied) {
                outlineApplied = true
                return
            }
            applyOutline()
        }

        override fun onTransitionStart(transition: Transition) {
            // 跳过第一次
            if (!outlineApplied) return
            applyOutline()
        }
    }
}
