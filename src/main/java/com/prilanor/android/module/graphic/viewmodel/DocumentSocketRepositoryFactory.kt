package com.prilanor.android.module.graphic.viewmodel

/**
 * A function object that builds a new DocumentSocketRepository on every call.
 */
object DocumentSocketRepositoryFactory : () -> DocumentSocketRepository {
    override fun invoke() = DocumentSocketRepository()
}
