/*
 * Creates a new, empty MutableLiveData holding an MDocument on each call.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.module.graphic.model.MDocument

object DocumentDetailFactory : () -> MutableLiveData<MDocument> {
    override fun invoke() = MutableLiveData<MDocument>()
}
