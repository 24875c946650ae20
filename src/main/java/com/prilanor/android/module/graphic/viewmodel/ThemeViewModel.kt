/*
 * Holds the LiveData streams for the graphic theme screens, which fragments share by taking this
 * view model from the activity scope. downloadFont is the only method with logic. It waits 400ms
 * off the main thread and collects the theme's font names. It then turns the callback-based
 * FontAPI.downloadFonts into a suspending call and posts the resulting list to the typeface
 * LiveData on the main thread.
 */
package com.prilanor.android.module.graphic.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.model.MBackgroundColor
import com.prilanor.android.module.graphic.model.MDubbing
import framework.common.app.core.livedata.StateLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import support.app.utils.AppUtils
import kotlin.coroutines.resume

class ThemeViewModel : ViewModel() {
    @AutoWired
    private var fontApi: FontAPI = FontService

    val backgroundImages = StateLiveData<MBackgroundImg>()

    val backgroundColors = StateLiveData<MBackgroundColor>()

    val musicInfos = StateLiveData<MusicInfo>(sticky = true)

    val dubbings = StateLiveData<MDubbing>()

    val textItems = StateLiveData<String>()

    val fontNameLiveData = MutableLiveData<String>()

    val fontStateLiveData = MutableLiveData<String>()

    val fontProgressLiveData = MutableLiveData<String>()

    private val reservedLiveData = MutableLiveData<String>()

    val selectedTheme = MutableLiveData<String>()

    val themeNameLiveData = MutableLiveData<String>()

    val titleLiveData = MutableLiveData<String>()
    val messageLiveData = MutableLiveData<String>()

    val themeInfos = StateLiveData<MThemeInfo>()

    /**
     * Created lazily and returned unchanged by getTypefaces, so observers and downloadFont always
     * share one instance.
     */
    private val typeFont by lazy {
        MutableLiveData<List<TypefaceInfo>>()
    }

    fun getTypefaces() = typeFont

    /**
     * 延迟400ms后下载主题所需的字体,下载完成后在主线程更新字体列表
     */
    fun downloadFont(context: Context, theme: MThemeInfo, isOfficial: Boolean = false) {
        viewModelScope.launch(Dispatchers.Default) {
            // delay can be cancelled, so clearing the view model during the wait stops the
            // download before it starts.
            delay(400)
            val fontNames = ArrayList<String>()
            val descs = AppUtils.collectFontDescs(theme)

            for (fontDesc in descs) {
                // Descriptors with a null fontName are skipped, and duplicates are kept. For
                // example, three descriptors with one null name send two names.
                val fontName = fontDesc.fontName ?: continue
                fontNames.add(fontName)
            }

            // This suspends until the callback fires. The isActive check stops a late callback
            // from resuming a continuation that was already cancelled.
            val typefaceList = suspendCancellableCoroutine<List<TypefaceInfo>> { cont ->
                cont.invokeOnCancellation {
                    // Here this is the scope of the launched coroutine, so a cancelled wait also
                    // cancels that whole launched job.
                    this.cancel()
                }

                fontApi.downloadFonts(context, null, fontNames.toTypedArray(), object : ValueCallback<List<TypefaceInfo>> {
                    override fun onComplete(result: List<TypefaceInfo>) {
                        if (cont.isActive) {
                            cont.resume(result)
                        }
                    }
                })
            }


            // Switching to Main is needed because assigning LiveData.value from a background
            // thread throws.
            withContext(Dispatchers.Main) {
                getTypefaces().value = typefaceList
            }
        }
    }
}
