/*
 * Lets an implementing type expose a Usage value through one property.
 */
package com.prilanor.android.module.graphic.widget.layer

import com.prilanor.android.module.ext.Usage

interface LayerUsageProvider {
    val usage: Usage
}
