/*
 * Keeps the selection state of an IP image picker. Selection changes travel as SelectEvent values
 * on one shared flow, and failure results from GraphicClipService that match the selected id are
 * merged in. Two collectors started in init copy these values into selectedConfig and
 * loadedConfig, so both fields follow the latest emission. Loading and deleting go through
 * IPImageRepository, which calls requireId before each api call. Deleting the selected config
 * emits a DELETE event, and that event clears the selection.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.hasIpLayer
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.graphic.ip.data.IPImageRepository
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.service.ConfigFailure
import com.prilanor.android.module.graphic.service.ConfigSuccess
import com.prilanor.android.module.graphic.service.GraphicClipService
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class IPImageViewModel: ViewModel() {

    var selectedConfig: IPConfig? = null
    var loadedConfig: IPConfig? = null
        private set

    private val repository: IPImageRepository = IPImageRepository()

    //选择事件
    val mutableEvents = MutableSharedFlow<SelectEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Builds a new flow on each access, keeping only ConfigFailure results and unwrapping their
     * config.
     */
    val updateIPImageEvent: Flow<IPConfig>
        get() = GraphicClipService.ipImageEvent
            .filterIsInstance<ConfigFailure>()
            .map { it.config }

    val addIPImageEvent: Flow<IPConfig>
        get() = GraphicClipService.ipImageEvent
            .filterIsInstance<ConfigSuccess>()
            .map { it.config }

    /**
     * selectedConfig is read when each event arrives, not when this flow is built, so the filter
     * follows the current selection.
     */
    val configChanges = updateIPImageEvent.filter { it.id == selectedConfig?.id }

    val events: SharedFlow<SelectEvent> = mutableEvents.asSharedFlow()

    val changeIpImageEvent: Flow<IPConfig>
        get() = events.filter {
            it.way == SelectWay.ADD || it.way == SelectWay.CLICK
        }.map { it.ipConfig }

    init {
        // 同步当前选中与已加载的配置
        merge(configChanges, mutableEvents.map {
            if (it.way != SelectWay.DELETE) it.ipConfig else null
        }).onEach { selectedConfig = it }.launchIn(viewModelScope)

        // loadedConfig takes only configs with a non-empty id and avatar, and no DELETE event ever
        // clears it.
        merge(configChanges, mutableEvents.filter {
            it.way != SelectWay.DELETE
        }.map { it.ipConfig }).filter {
            !it.id.isNullOrEmpty() && !it.avatar.isNullOrEmpty()
        }.onEach { loadedConfig = it }.launchIn(viewModelScope)
    }

    fun emitDeleteSelected() {
        // Does nothing when nothing is selected.
        val ipConfig = selectedConfig ?: return
        val selectEvent = SelectEvent(ipConfig, SelectWay.DELETE)
        // With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails. A slow
        // collector may lose older events.
        mutableEvents.tryEmit(selectEvent)
    }

    //删除形象，若为当前选中则发出删除事件
    suspend fun deleteIPImage(config: IPConfig) {
        val id = config.id ?: return
        repository.requireId(id)
        if (config.figureHead == null) {
            repository.api.deleteIpImage(id)
        } else {
            repository.api.deleteFigureHead(id)
        }
        // The DELETE event goes out only after the api call returns. If that call throws, the
        // selection stays.
        if (selectedConfig?.id == id) {
            emitDeleteSelected()
        }
    }

    fun loadIPImage(document: MDocument, select: Boolean) {
        // The document's own id wins over the preset id. For example, ipImageId "" with
        // presetIpImageId "p1" takes the preset path with "p1".
        val isPreset = document.ipImageId.isNullOrEmpty()
        val ipImageId = if (isPreset) document.presetIpImageId else document.ipImageId
        if (ipImageId.isNullOrEmpty()) return
        viewModelScope.launchScope {
            repository.requireId(ipImageId)
            val ipImageConfig = if (isPreset) {
                repository.api.presetIpImage(ipImageId)!!
            } else {
                repository.api.ipImage(ipImageId)!!
            }
            // Assigned directly here, so the avatar filter in init does not apply.
            loadedConfig = ipImageConfig
            // A select event goes out only when the document's theme has an IP layer.
            if (select && document.themeInfo?.hasIpLayer() == true) {
                val selectEvent = SelectEvent(ipImageConfig, SelectWay.DOCUMENT)
                mutableEvents.tryEmit(selectEvent)
            }
        }
    }

    suspend fun loadIPConfig(id: String?, isPreset: Boolean) : IPConfig? {
        if (id.isNullOrEmpty()) return null
        return if (isPreset) {
            repository.requireId(id)
            val config = repository.api.presetIpImage(id)!!
            // Preset configs are marked with isPreset = true. Non-preset results are returned
            // unchanged.
            config.copy(isPreset = true)
        } else {
            repository.requireId(id)
            repository.api.ipImage(id)
        }
    }

    var sceneId: String = ""
    fun getLicenseType(): String {
        return if (hasSceneId()) "free" else ""
    }

    fun hasSceneId(): Boolean {
        return sceneId.isNotEmpty()
    }

    /** The host's choice of panel: a subscribe page's scene id (free materials) gets the single "image" panel. */
    fun isSingle(): Boolean = hasSceneId()

    fun isFree(): Boolean {
        return getLicenseType() == "free"
    }

    fun selectThemeScene(info: MThemeInfo) {
        // Only the first layer that passes isIpLayer is used.
        val ipLayer = info.composition?.layers?.firstOrNull {
            it.isIpLayer()
        }
        val id = ipLayer?.extra?.scene?.id
        if (id.isNullOrEmpty()) {
            return
        }
        val ipConfig = IPConfig(id = id)
        val selectEvent = SelectEvent(ipConfig, SelectWay.THEME)
        mutableEvents.tryEmit(selectEvent)
    }

    /**
     * Any error from the repository becomes a single empty list.
     */
    fun getIPImageCategory(type: String) = flow<List<IPImageCategory>> {
        emit(repository.getIPImageCategory(type, getLicenseType(), true))
    }.catch {
        emit(emptyList())
    }
}
