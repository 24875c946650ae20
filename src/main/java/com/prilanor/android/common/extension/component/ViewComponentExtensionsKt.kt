/*
 * Extension helpers on ViewComponent: touch-scale setup for views, fragment transactions that
 * allow state loss, URI forwarding through commonApi, and a lifecycle owner lookup.
 */
package com.prilanor.android.common.extension.component

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.main.service.CommonService
import java.io.Serializable
import kotlin.jvm.Transient

/**
 * Initialized to CommonService, and forwardToUri delegates to it.
 */
@AutoWired
@Transient
internal var commonApi: CommonAPI = CommonService

fun ViewComponent.hideViews(vararg view: View) {
    if (view.isEmpty()) return
    view.forEach {
        it.setTouchScaleDefault()
    }
}

/**
 * The component must be an ActivityBase, or the cast throws. The block configures the transaction,
 * and onCommit runs after the commit is carried out.
 */
fun ViewComponent.commitAllowStateLoss(onCommit: () -> Unit = { }, block: FragmentTransaction.() -> Unit = {}) {
    (this as ActivityBase).supportFragmentManager.beginTransaction().run {
        block(this)
        runOnCommit(onCommit)
        commitAllowingStateLoss()
    }
}

/**
 * The generic T only sets the type of the returned future.
 */
fun <T : Serializable> ViewComponent.forwardToUri(uris: String?): ComponentFuture<T> {
    return commonApi.forwardUri<T>(this, uris)
}

/**
 * An activity is its own owner, and a fragment uses viewLifecycleOwner, which exists only while
 * the fragment has a view. Any other component throws IllegalArgumentException.
 */
val ViewComponent.owner
    get() : LifecycleOwner = when (this) {
        is ComponentActivity -> this
        is Fragment -> this.viewLifecycleOwner
        else -> throw IllegalArgumentException("ViewComponent只能是Activity或者Fragment")
    }
