/*
 * Base pager holder for Material pages; it hands the view and component to LocalPagerHolderBase
 * and exposes the component to subclasses.
 */
package com.prilanor.android.module.graphic.adapter.holder

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalPagerHolderBase
import com.prilanor.android.module.graphic.model.Material

open class MaterialPreviewBaseHolder constructor(
    view: View, val component: ViewComponent
) : LocalPagerHolderBase<Material>(view, component)
