/*
 * Holds the state a theme editing screen observes: LiveData and shared flows for toasts, status,
 * titles, theme data, music, dubbing, fonts, and background and theme-list events. Font
 * downloading gathers font names from the theme's styled texts, fetches them through fontApi, and
 * posts the resulting TypefaceInfo list to typeFont on the main thread. Layer reordering changes
 * the composition's layer list in place and reports the layer's new index through a callback.
 * Version checks turn a three-part version list into one number and compare it with the installed
 * version code.
 */
package com.prilanor.android.shanjian.viewmodle

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.lifecycle.ResettableLiveData
import app.sticker.BackgroundSpec
import app.sticker.ThemeListEvent
import app.util.AppVersion
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.TEXT_USAGES
import com.prilanor.android.module.ext.isArrangeable
import com.prilanor.android.module.font.FontService
import com.prilanor.android.shanjian.helper.ThemeComparer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.resume
import com.prilanor.android.shanjian.repository.ThemeApi

class ThemeViewModel : ViewModel() {

    @JvmField
    val toastLiveData = MutableLiveData<String>()

    @JvmField
    val statusLiveData = MutableLiveData<String>()

    @JvmField
    val pageTitleChannel: ResettableLiveData<String> = ResettableLiveData<String>()

    @JvmField
    val themeInfoChannel: ResettableLiveData<MThemeInfo> = ResettableLiveData<MThemeInfo>()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val backgroundEvents = MutableSharedFlow<BackgroundSpec>()
    @JvmField
    val backgroundEventFlow: Flow<BackgroundSpec> = backgroundEvents

    @JvmField
    val musicChannel = ResettableLiveData<MusicInfo>(false, true, 1)

    @JvmField
    val dubbingChannel: ResettableLiveData<MDubbing> = ResettableLiveData<MDubbing>()

    /**
     * Filled only by downloadThemeFontsSuspend, which sets it on the main thread.
     */
    val typeFont: MutableLiveData<List<TypefaceInfo>> by lazy {
        MutableLiveData<List<TypefaceInfo>>()
    }

    val themeListEvents = MutableSharedFlow<ThemeListEvent>()

    @JvmField
    val themeListEventFlow: Flow<ThemeListEvent> = themeListEvents

    @JvmField
    val themeApi: Lazy<ThemeApi> = ServiceLazy<ThemeApi>(
        ThemeApi::class.java
    )

    val themeCompare by lazy { ThemeComparer() }

    @JvmField
    val loadingLiveData = MutableLiveData<Boolean>(true)

    @JvmField
    val dismissLiveData = MutableLiveData<Boolean>()

    /** What the graphic editor reads (nothing in the tree sets them): it refreshes its theme on [themeCategories], takes
     * [ipConfig] and each theme of [themeFlow] as [themeInfoChannel]'s, and sets [playEnabled] false while a style is set. */
    val themeCategories = MutableLiveData<List<MCategory>>()
    val ipConfig = MutableLiveData<IPConfig>()
    val themeFlow = MutableSharedFlow<MThemeInfo>()
    val playEnabled = MutableLiveData<Boolean>()

    fun downloadThemeFonts(
        context: Context,
        theme: MThemeInfo,
        delay: Boolean = false,
        strictMode: Boolean = false
    ) {
        // This wrapper defaults strictMode to false, but downloadThemeFontsSuspend defaults it to
        // true, so the two take different download paths unless callers pass the flag.
        viewModelScope.launch(Dispatchers.Default) {
            downloadThemeFontsSuspend(context, theme, delay, strictMode)
        }
    }

    @AutoWired
    @JvmField
    var fontApi: FontAPI = FontService

    /**
     * Returns false for a null theme or one without an id; otherwise it loads the stored detail
     * for that id and lets ThemeComparer decide whether the given copy differs.
     */
    suspend fun compareTheme(compared: MThemeInfo?): Boolean {
        if (compared == null) {
            return false
        }
        if (compared.id.isNullOrEmpty()) {
            return false
        }
        val active = themeApi.value.queryThemeDetail(compared.id)!!
        return themeCompare.isThemeChanged(active, compared)
    }

    fun checkClientVersion(c: ViewComponent, info: MThemeInfo?) {
        if (info == null) {
            return
        }
        // The toast appears if either the theme's own configure version or any optional field's
        // version is newer than the installed client.
        if (isClientVersionLower(c, info.configure?.version)
            || info.optionalFields?.values?.any { isClientVersionLower(c, it.version) } == true) {
            c.showToast("当前客户端版本过低，请先前往应用商店升级应用。")
        }
    }

    suspend fun downloadThemeFontsSuspend(
        c: Context,
        info: MThemeInfo,
        delay: Boolean = false,
        strictMode: Boolean = true
    ) {
        if (delay) {
            delay(400)
        }

        val textUsages = TEXT_USAGES
        // Collects the fontName of each text whose styleId maps to an optional field with a
        // fontDesc; texts without a style are skipped, and repeated names are kept.
        val inner = buildList {
            info.footage?.texts?.forEach { text ->
                text.styleId?.let { style ->
                    info.optionalFields?.get(style)?.fontDesc?.let {
                        add(it)
                    }
                }
            }
        }.filter {
            it.fontName != null
        }.map {
            it.fontName.toString()
        }

        // The strict path downloads each cloud font that the theme uses and has no local TTF, one
        // after another, and yields those cloud entries; the other path requests every name in one
        // batch and yields whatever list the callback returns.
        val fonts = if (strictMode) {
            // Only the cloud fonts that are used by the theme and not yet stored locally
            val maps = fontApi.fetchCloudList(c).filter { it.fontName in inner }
                .filter { it.fontLocalTTF.isEmpty() }
            maps.forEach {
                    // Suspends until TypefaceDownloadListener resumes the continuation, so each
                    // download finishes before the next starts.
                    suspendCancellableCoroutine<TypefaceInfo> { cont ->
                        cont.invokeOnCancellation {
                            cont.cancel()
                        }
                        fontApi.downloadFont(c, it, TypefaceDownloadListener(cont, it), null)
                    }
                }
            maps
        } else {
            suspendCancellableCoroutine<List<TypefaceInfo>> { cont ->

                cont.invokeOnCancellation {
                    cont.cancel()
                }

                fontApi.downloadFonts(c, null, inner.toTypedArray(),
                    ValueCallback<List<TypefaceInfo>> { value ->
                        if (cont.isActive) {
                            cont.resume(value)
                        }
                    })
            }
        }

        // LiveData.value may only be set on the main thread.
        withContext(Dispatchers.Main) {
            typeFont.value = fonts
        }
    }

    /**
     * Does nothing, and skips the callback, if the layer is absent or no layer is arrangeable.
     * Example: with [bg, A, B, C] where A to C are arrangeable, LayerTop on A moves it to index 3,
     * giving [bg, B, C, A], and the callback receives 3.
     */
    fun moveLayer(
        info: MThemeInfo,
        layer: Composition.Layer,
        place: LayerPlace,
        callback: (index: Int) -> Unit
    ) {
        val layers = info.composition?.layers ?: return
        val oldPosition = layers.indexOf(layer)
        if (oldPosition == -1) {
            return
        }

        val firstArrangePosition = layers.indexOf(layers.firstOrNull {
            it.isArrangeable()
        } ?: return)

        val lastArrangePosition = layers.indexOf(layers.lastOrNull {
            it.isArrangeable()
        } ?: return)

        when(place) {
            LayerPlace.LayerUp -> {
                moveLayerTo(layers, layer, oldPosition + 1)
            }
            LayerPlace.LayerDown -> {
                moveLayerTo(layers, layer, oldPosition - 1)
            }
            LayerPlace.LayerTop -> {
                moveLayerTo(layers, layer, lastArrangePosition)
            }
            LayerPlace.LayerBottom -> {
                moveLayerTo(layers, layer, firstArrangePosition)
            }
            else -> {
            }
        }
        // If the target was out of range, the layer stays put and its old index is reported.
        callback(layers.indexOf(layer))
    }

    // Versions are compared as major * 100000000 + minor * 1000000 + patch * 10000
    fun isClientVersionLower(c: ViewComponent, v: List<Int>?) : Boolean{
        // An unparseable version code counts as 0.
        val active = (AppVersion.getVersionCode(c.theActivity).toIntOrNull() ?: 0)
        // Example: [2, 5, 1] gives 200000000 + 5000000 + 10000 = 205010000, so a client at
        // 205000000 counts as lower.
        val vi = if (v != null) (v.getOrNull(0) ?: 0) * 100000000 + (v.getOrNull(1) ?: 0) * 1000000 + (v.getOrNull(2) ?: 0) * 10000 else 0
        // A null or empty version list is never treated as newer than the client.
        return !v.isNullOrEmpty() && active < vi
    }

    fun moveLayerTo(layers: MutableList<Composition.Layer>,
                            layer: Composition.Layer,
                            toPosition: Int) {
        if (layers.indexOf(layer) == toPosition) {
            return
        }
        // A target outside the list, such as LayerUp on the last layer, is ignored. Removing first
        // and then inserting at toPosition leaves the layer at exactly that index in the final
        // list.
        if (toPosition in 0 until layers.size) {
            layers.remove(layer)
            layers.add(toPosition, layer)
        }
    }

    fun sendBackgroundEvent(event: BackgroundSpec) {
        viewModelScope.launch {
            backgroundEvents.emit(event)
        }
    }

    fun sendThemeListEvent(event: ThemeListEvent) {
        viewModelScope.launch {
            themeListEvents.emit(event)
        }
    }
}
