/*
 * Base for the image screens, holding the callback their confirm buttons invoke.
 */
package com.prilanor.android.module.graphic.ip.image

import app.base2.EmptyPresenterHost

abstract class IPImageBaseFragment : EmptyPresenterHost() {

    var confirmCallback: (() -> Unit)? = null
}
