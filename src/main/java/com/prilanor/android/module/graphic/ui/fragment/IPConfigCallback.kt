/*
 * Takes an IPConfig result for the row at the captured index and writes it into that adapter row.
 * It reposts the config to the view model's LiveData when the ids match. A null result does
 * nothing.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.IPConfig
import java.io.Serializable

class IPConfigCallback(
    private val listFragment: IPListFragment,
    private val index: Int
) : ValueCallback<Any>, Serializable {

    override fun onComplete(args: Any?) {
        (args as IPConfig?)?.let {
            listFragment.adapter.updateItem(index, it)
            if (it.id == listFragment.viewModel.configLiveData().value?.id) {
                listFragment.viewModel.configLiveData().postValue(it)
            }
        }
    }
}
