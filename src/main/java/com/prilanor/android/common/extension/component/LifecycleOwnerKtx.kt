package com.prilanor.android.common.extension.component

import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.app.core.ViewComponent

/**
 * The lifecycle a component's observers follow: the component itself (an activity or a fragment).
 */
fun ViewComponent.lifecycleOwnerOf(): LifecycleOwner = this as LifecycleOwner

@JvmName("ownerOf")
fun lifecycleOwnerOf(component: ViewComponent): LifecycleOwner = component.lifecycleOwnerOf()
