/*
 * Resolves an EditorViewModel once and caches it. On the first read of value, the class from
 * classProvider picks the scope: the host activity if isSameActivity holds, otherwise the
 * component that findComponentByType returns. Later reads return the cached instance.
 */
package com.prilanor.android.module.live_cut.delegate

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.shanjian.viewmodle.EditorViewModel

/**
 * [EditorViewModel] 的懒加载：用 [isSameActivity] 决定取 Activity 还是目标组件作为作用域。
 */
class EditorViewModelLazy(
    private val classProvider: () -> Class<out ViewComponent>,
    private val viewComponent: ViewComponent,
) : Lazy<EditorViewModel> {
    private var cachedViewModel: EditorViewModel? = null

    override val value: EditorViewModel
        get() {
            var viewModel = cachedViewModel
            if (viewModel == null) {
                val mClass = classProvider()
                val store = if (viewComponent.isSameActivity(mClass)) {
                    viewComponent.theActivity
                } else {
                    viewComponent.findComponentByType(mClass, true)
                }
                // The chosen store is cast to ViewModelStoreOwner, and the cast throws if it is
                // not one. ViewModelProvider returns the same EditorViewModel for the same owner,
                // so components that resolve to one owner share it.
                viewModel = ViewModelProvider(store as ViewModelStoreOwner).get(EditorViewModel::class.java)
                cachedViewModel = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean = cachedViewModel != null
}
