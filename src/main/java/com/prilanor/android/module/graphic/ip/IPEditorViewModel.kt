/*
 * Holds the image type and runs the save requests for the IP editor. addImage sends a new body
 * through the repository's api, while updateImage delegates to the repository. Each sends the
 * current type and passes the returned IPConfig to GraphicClipService before returning it.
 */
package com.prilanor.android.module.graphic.ip

import androidx.lifecycle.ViewModel
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.ip.data.IPImageRepository
import com.prilanor.android.module.graphic.model.UpdateIPBody
import com.prilanor.android.module.graphic.service.GraphicClipService

class IPEditorViewModel : ViewModel() {

    private val repository = IPImageRepository()

    /**
     * Sent with both requests; the activity overwrites it with an edited config's type when that
     * is non-empty.
     */
    var type = "image"

    @Throws(ClientError::class)
    suspend fun addImage(
        avatar: String,
        name: String,
        brief: String,
        subscribeId: String?,
    ): IPConfig {
        val ipConfig = repository.api.addIpImage(
            UpdateIPBody(avatar,
                name,
                brief,
                type,
                subscribeId?.let { UpdateIPBody.Extra(it) })
        )!!
        GraphicClipService.createIPImage(ipConfig)
        return ipConfig
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun updateImage(
        id: String,
        avatar: String,
        name: String,
        brief: String,
    ): IPConfig {
        val result = repository.updateIpImage(id, avatar, name, brief, type)
        GraphicClipService.updateIPImage(result)
        return result
    }
}
