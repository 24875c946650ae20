package com.prilanor.android.common.extension.recycler

import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

/**
 * The Kotlin forms of [ListAdapterExtensionsKt.getGlideManager] that the adapters call.
 */
fun getGlideManager(adapter: RecyclerListAdapter<*, *>): GlideRequestFactory = ListAdapterExtensionsKt.getGlideManager(adapter)

@JvmName("glideManagerOf")
fun RecyclerListAdapter<*, *>.getGlideManager(): GlideRequestFactory = ListAdapterExtensionsKt.getGlideManager(this)

val RecyclerListAdapter<*, *>.glideManager: GlideRequestFactory
    @JvmName("glideManagerProperty") get() = ListAdapterExtensionsKt.getGlideManager(this)

/** The Kotlin forms of [ListAdapterExtensionsKt.injectComponent] (module/create and message call them). */
@JvmName("injectInto")
fun <T : RecyclerListAdapter<*, *>> T.injectComponent(component: ViewComponent): T = ListAdapterExtensionsKt.injectComponent(this, component)

fun <T : RecyclerListAdapter<*, *>> injectComponent(adapter: T, component: ViewComponent): T = ListAdapterExtensionsKt.injectComponent(adapter, component)

/** The Kotlin form of [ListAdapterExtensionsKt.getComponent] (graphic's ThemeSceneAdapter calls it). */
fun RecyclerListAdapter<*, *>.getComponent(): ViewComponent = ListAdapterExtensionsKt.getComponent(this)
