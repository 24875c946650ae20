/*
 * Base for alert dialogs whose withListener returns the concrete subtype T, so calls can chain;
 * the one-argument constructor passes an empty tag.
 */
package com.prilanor.android.common.extension.dialog

import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent

abstract class AlertDialog<T: AlertDialog<T>>(component: ViewComponent, tag: String) : BaseDialog(component, tag)  {
    constructor(component: ViewComponent) : this(component, "")

    abstract fun withListener(callback: StateCallback?) : T
}
