/*
 * Uses the same reflective inflate-and-hold scheme as DialogViewBindingLazy, but createView
 * carries no @MainThread mark.
 */
package com.prilanor.android.app.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.callback.ViewCreator

class ViewBindingLazy<VB: ViewBinding>(private val bindingClass: Class<VB>) : Lazy<VB>, ViewCreator {
    private var binding: VB? = null

    /**
     * invoke passes null as the receiver because the generated inflate method is static; a binding
     * class without this three-argument inflate makes getDeclaredMethod throw
     * NoSuchMethodException.
     */
    override fun createView(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): View {
        val inflate = bindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java,
        )
        @Suppress("UNCHECKED_CAST")
        binding = inflate.invoke(null, inflater, group, attachToParent) as VB
        return binding!!.root
    }

    override val value: VB
        get() {
            return binding ?: throw IllegalArgumentException("ViewBinding未完成初始化")
        }

    /**
     * Callers can check this first to avoid the exception that value throws before the view
     * exists.
     */
    override fun isInitialized(): Boolean {
        return binding != null
    }
}
