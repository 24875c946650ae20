/*
 * Builds one NetProvider per album category. All of them share the same fragment, so every
 * provider reads that fragment's keyword view model.
 */
package com.prilanor.android.module.graphic.ui.material

import androidx.fragment.app.Fragment
import com.prilanor.android.module.api.album.provider.DataProvider
import com.prilanor.android.module.api.album.provider.DataProviderFactory
import com.prilanor.android.module.api.album.style.AlbumCategory

internal class NetProviderFactory(@Transient val fragment: Fragment): DataProviderFactory {

    override fun create(category: AlbumCategory): DataProvider {
        return NetProvider(fragment, category)
    }
}
