/*
 * A singleton function object that builds a new IPImageHelper on every call.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.graphic.IPImageHelper

object IpImageHelperFactory : () -> IPImageHelper {
    override fun invoke() = IPImageHelper()
}
