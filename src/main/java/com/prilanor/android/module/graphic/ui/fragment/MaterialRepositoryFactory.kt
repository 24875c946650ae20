/*
 * Each call builds a new MaterialRepository; the object holds no state, so one instance serves
 * every caller.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.ui.edit.MaterialRepository

/**
 * 惰性创建 MaterialRepository。
 */
internal object MaterialRepositoryFactory : () -> MaterialRepository {
    override fun invoke() = MaterialRepository()
}
