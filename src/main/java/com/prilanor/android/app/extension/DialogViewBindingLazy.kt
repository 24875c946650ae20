/*
 * Lets a dialog hold its ViewBinding as a Lazy that is filled only when createView runs, via a
 * reflective call to the binding's static inflate method.
 */
package com.prilanor.android.app.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.viewbinding.ViewBinding
import app.callback.ViewCreator

class DialogViewBindingLazy<VB: ViewBinding>(private val bindingClass: Class<VB>) : Lazy<VB>, ViewCreator {
    private var binding: VB? = null

    @MainThread
    override fun createView(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): View {
        // The method is looked up on every call, so calling createView twice inflates a new view
        // and replaces the stored binding.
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

    override fun isInitialized(): Boolean {
        return binding != null
    }
}
