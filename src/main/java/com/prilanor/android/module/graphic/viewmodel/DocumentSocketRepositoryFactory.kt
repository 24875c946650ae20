/*
 * Creates a new DocumentSocketRepository on each call, visible only inside this module.
 */
package com.prilanor.android.module.graphic.viewmodel

internal object DocumentSocketRepositoryFactory : () -> DocumentSocketRepository {
    override fun invoke() = DocumentSocketRepository()
}
