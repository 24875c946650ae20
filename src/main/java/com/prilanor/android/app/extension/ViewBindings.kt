package com.prilanor.android.app.extension

import androidx.viewbinding.ViewBinding
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent

/**
 * A screen's view binding: registered as the screen's view provider, so the screen's view is the
 * binding's root, and readable once that view is created.
 */
inline fun <reified VB : ViewBinding> ViewComponent.viewBinding(): ViewBindingLazy<VB> =
    ViewBindingLazy(VB::class.java).also { setViewProvider(it) }

/**
 * A dialog's view binding, made when the dialog creates its view.
 */
inline fun <reified VB : ViewBinding> BaseDialog.viewBinding(): DialogViewBindingLazy<VB> =
    DialogViewBindingLazy(VB::class.java).also { setViewProvider(it) }
