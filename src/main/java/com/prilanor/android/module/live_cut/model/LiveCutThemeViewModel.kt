/*
 * Loads live-cut themes from the theme HTTP service, waits for their fonts to download, and
 * publishes them on a shared flow. getTheme fetches one theme, suspends until the font service
 * reports completion, sets wholeData or copies the caller's composition, then emits it. getThemes
 * emits the whole list first and then chains into getTheme, and failures other than cancellation
 * post the theme id to failedThemeIds.
 */
package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService

import framework.core.android.common.livedata.AsyncReceipt
import framework.core.android.kit.coroutine.launch
import framework.core.android.kit.inject.ComponentServiceLazy
import framework.core.android.module.livecut.http.api.ThemeHttpAPI
import dev.android.util.handle

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.suspendCancellableCoroutine

import tv.beldetor.app.CoreApplication

class LiveCutThemeViewModel : ViewModel() {

    @AutoWired
    private var applicationApi: ApplicationAPI = CoreApplication.getInstance()
    @AutoWired
    private var fontApi: FontAPI = FontService
    private val themeApi by ComponentServiceLazy(ThemeHttpAPI::class.java)

    //场景数据
    val themeData = MutableLiveData<MThemeInfo>()
    /**
     * Created with no replay, so a theme emitted while nothing collects sharedThemes is lost.
     */
    private val themeFlow = MutableSharedFlow<MThemeInfo?>()

    //需要cover data
    val sharedThemes: SharedFlow<MThemeInfo?> = themeFlow

    fun getTheme(id: String, entity: MThemeInfo?) {
        // An empty id returns before launching, so nothing is emitted and no failure is posted.
        if (id.isEmpty()) return
        viewModelScope.launch {
            val actualTheme = themeApi.getTheme(id)
            // Entries without a fontName are skipped; the others become the font names to
            // download.
            val fontNames = actualTheme.handle().filter { it.fontName != null }.map { it.fontName.toString() }.toTypedArray()
            //等待主题所需字体下载完成
            suspendCancellableCoroutine<Unit> { cont ->
                fontApi.downloadFonts(applicationApi.application, null, fontNames, object :
                    ValueCallback<List<TypefaceInfo>> {
                    // Resumes whatever data holds, even null, so a failed download still lets the
                    // theme emit; the isActive check keeps a cancelled continuation from being
                    // resumed.
                    override fun onComplete(data: List<TypefaceInfo>?) {
                        if (cont.isActive) {
                            cont.resume(Unit)
                        }
                    }
                })
            }
            //获取完后设置装饰至主题
            actualTheme.wholeData = entity == null//表示默认第一个需要赋值
            // With no entity, wholeData is true and the theme keeps its own composition.
            if (entity != null) actualTheme.composition = entity.composition
            themeFlow.emit(actualTheme)
        }.invokeOnCompletion { throwable ->
            if (throwable != null && throwable !is CancellationException)
                // Cancellation, such as when viewModelScope is cleared, is not reported as a
                // failure.
                failedThemeIds.postValue(id)
        }
    }

    private fun getThemes(renderThemeId: String, entity: MThemeInfo?) {
        viewModelScope.launch {
            val list = themeApi.getThemes("", "live", Int.MAX_VALUE).data
            if (list.isEmpty()) return@launch
            // Each listed theme is emitted in order before getTheme starts, so the rendered theme
            // arrives last.
            themeFlow.emitAll(list.asFlow())
            getTheme(renderThemeId, entity)
        }
    }

    val failedThemeIds = AsyncReceipt<String>()
}
