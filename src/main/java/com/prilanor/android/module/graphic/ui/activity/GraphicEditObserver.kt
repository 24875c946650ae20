/*
 * Turns ViewModel updates into changes on the graphic edit activity: one instance is registered
 * per observed stream, and the seed given at construction picks which branch of onChanged casts
 * and handles the value. Bottom-panel state toggles the duration label and the control group, and
 * document updates refresh the duration text. A document load fans out into IP-image visibility,
 * theme text sync, background music, font downloads and IP image loading, then hands off to
 * onDocumentLoaded in a coroutine. Scene changes sync the speed icon and IP selection, and the
 * other seeds forward cover, id, save and connection state to the host.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.changeContentText
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.ext.findContentField
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.hasIpLayer
import com.prilanor.android.module.graphic.estimateDuration
import com.prilanor.android.module.graphic.ip.image.SelectWay
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.other.DurationFormatter
import com.prilanor.android.shanjian.BackgroundState
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.EditPreviewPeaceState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.IPState
import com.prilanor.android.shanjian.PlaceState
import com.prilanor.android.shanjian.SpeedState
import com.prilanor.android.shanjian.StickerState
import com.prilanor.android.shanjian.ThemeState
import app.music2.MusicSource
import com.prilanor.android.common.coroutine.ComponentCoroutines

/**
 * 图文编辑界面ViewModel监听者
 */
internal class GraphicEditObserver(private val host: GraphicEditActivity, private val seed: Int) :
    Observer<Any> {
    /**
     * Each branch casts value straight to the type its seed expects, so a null or differently
     * typed value throws at the cast; the seed must match the stream it observes.
     */
    override fun onChanged(value: Any?) {
        when (seed) {
            //底部状态变化
            0 -> {
                with(host) {
                    val bottomState = value as BottomState
                    // Only the two preview states show the duration label and only FullEditState
                    // hides it; any other state leaves its visibility as it was.
                    if (bottomState is EditPreviewState || bottomState is EditPreviewPeaceState) {
                        binding.tvDuration.isVisible = true
                    } else if (bottomState is FullEditState){
                        binding.tvDuration.isGone = true
                    }

                    if (bottomState == FullEditState) {
                        binding.layersControl.reset()
                    }

                    // FontState is matched by type, so any instance hides the group, while the
                    // other states are compared by equality; every state not listed here makes the
                    // group visible again.
                    binding.controlGroup.isGone =
                        bottomState is FontState
                                || bottomState == BackgroundState
                                || bottomState == DubbingState
                                || bottomState == ThemeState
                                || bottomState == StickerState
                                || bottomState == SpeedState
                                || bottomState == IPState
                                || bottomState == PlaceState
                }
            }
            //封面URL变化
            1 -> {
                val newCover = value as String
                host.binding.previewCurtain.updateCoverUrl(newCover);
            }
            2 -> host.documentId = value as String
            //文档变化
            3 -> {
                with(host) {
                    host.document = value as MDocument
                    val duration = document.estimateDuration()
                    // The document was stored on the host just above because this reads it back
                    // through host.document; the estimate is multiplied by 1000 before formatting,
                    // so 12 is passed on as 12000.
                    binding.tvDuration.text = DurationFormatter.formatDuration(duration*1000L).toString()
                }
            }
            //文档加载，同步主题、音乐与IP图片
            4 -> {
                with(host) {
                    val newDocument = value as MDocument
                    val renderText = newDocument.jsonText
                    val scene = renderText?.scenes?.firstOrNull()

                    // The first scene's theme wins over the document-level theme; with no scenes
                    // the document theme is used.
                    val themeInfo = scene?.themeInfo ?: newDocument.themeInfo

                    // The IP runnable is posted only when a first scene exists, its theme is
                    // absent or has an IP layer, and at least one of its two IP image ids is
                    // non-empty.
                    if (scene != null && (themeInfo == null || hasIpLayer(themeInfo))) {
                        val ipImageId = scene.ipImageId
                        val presetIpImageId = scene.presetIpImageId
                        if (ipImageId != null && ipImageId.isNotEmpty() || presetIpImageId != null && presetIpImageId.isNotEmpty()) {
                            postVisible(GraphicEditRunnable(this, 1))
                        }
                    }

                    themeViewModel.checkClientVersion(this, themeInfo)

                    //同步主题文字
                    val currentDocument = documentViewModel.documentLiveData.value
                    // Text sync reads the document already held by documentViewModel, not
                    // newDocument; when that is null the whole sync and saveTheme are skipped.
                    if (currentDocument != null) {
                        documentViewModel.documentLiveData.value?.jsonText?.scenes?.also {
                            for (scene in it) {
                                // Scenes without a theme are skipped and a scene sharing the
                                // current scene's theme is left alone; every other theme gets its
                                // content and title text reapplied with typefaces resolved from
                                // its own font fields, the title taken from the current document.
                                val field: MThemeInfo = scene.themeInfo ?: continue
                                if (field != documentViewModel.currentScene.value?.themeInfo) {
                                    val contentFont = findContentField(field)?.let { font ->
                                        documentViewModel.getTypeface(
                                            font
                                        )
                                    }
                                    changeContentText(field, contentFont)
                                    changeTitleText(
                                        field, currentDocument.title,
                                        findTitleField(field)
                                            ?.let { font ->
                                                documentViewModel.getTypeface(
                                                    font
                                                )
                                            }
                                    )
                                }
                            }
                        }
                        documentViewModel.saveTheme()
                    }


                    //加载新的背景音乐
                    if (newDocument.musicId.isNotEmpty()) {
                        // Music is posted only for a non-empty musicId; a musicSource of exactly
                        // "network" maps to Network and any other value, null included, to
                        // Material2.
                        themeViewModel.musicChannel.postValue(
                            MusicInfo(
                                musicId = newDocument.musicId,
                                musicUrl = newDocument.musicUrl,
                                musicVolume = newDocument.musicVolume,
                                musicSource = if ("network" == newDocument.musicSource) {
                                    MusicSource.Network
                                } else {
                                    MusicSource.Material2
                                }
                            )
                        )
                    }

                    // The resolved theme is downloaded with the extra true flag, then every scene
                    // theme without it, so the first scene's theme goes through both calls.
                    themeInfo?.also {
                        themeViewModel.downloadThemeFontsAsync(this, it, true)
                    }
                    renderText?.scenes?.forEach { field ->
                        field.themeInfo?.also {
                            themeViewModel.downloadThemeFontsAsync(this, it)
                        }
                    }

                    //加载IP图片
                    ipImageViewModel.loadIPImage(newDocument, true)

                    // Binds the host's currentThemeInfo property, not the themeInfo resolved
                    // above; nothing is bound when it is null.
                    currentThemeInfo?.let {
                        binding.layersControl.bindTheme(it)
                    }

                    // onDocumentLoaded is launched through ComponentCoroutines with the host as
                    // component, after all the synchronous setup above.
                    ComponentCoroutines.launchComponent(this) { onDocumentLoaded(host, scene, themeInfo, newDocument) }

                }
            }
            //保存状态变化
            5 -> {
                host.setSaveState(value as SaveState)
            }
            //网络连接状态变化
            6 -> {
                val connect = value as Boolean
                with(host) {
                    if (connect) {
                        setSaveState(SaveState.RECONNECTION)
                    } else {
                        setSaveState(SaveState.NETWORK_CONNECTING)
                    }
                }

            }
            //发生场景变化
            7 -> {
                with(host) {
                    val scene = value as Scene
                    updateSpeedIcon(scene.dubSpeed)
                    val presetIpImageId = scene.presetIpImageId
                    // A non-empty preset id takes precedence over the scene's own id: preset null
                    // with own id set yields the own id, while both set yields the preset.
                    val ipImageId = if (presetIpImageId.isNullOrEmpty()) scene.ipImageId else presetIpImageId
                    val themeInfo = scene.themeInfo
                    // The IP image is selected with SelectWay.THEME only when the scene theme has
                    // an IP layer and an id was found; otherwise the current selection is deleted.
                    if (themeInfo != null && hasIpLayer(themeInfo) && !ipImageId.isNullOrEmpty()) {
                        ipImageViewModel.emitSelected(IPConfig(ipImageId), SelectWay.THEME)
                    } else {
                        ipImageViewModel.emitDeleteSelected()
                    }

                    // onSceneChanged runs in a coroutine only after the speed icon and IP
                    // selection have been updated synchronously.
                    ComponentCoroutines.launchComponent(this) { onSceneChanged(host, scene) }
                }
            }
            //更新倍速
            else -> {
                // Handles every seed not matched above; the speed icon is cleared when there is no
                // current scene or it has no recording, otherwise MEDIUM is posted to
                // speedLiveData.
                with(host) {
                    val speedInfo = value as String
                    val scene = currentScene
                    if (scene?.recordUrl.isNullOrEmpty()) {
                        updateSpeedIcon(null)
                    } else {
                        documentViewModel.speedLiveData.postValue(VideoSpeed.MEDIUM)
                    }
                }
            }
        }
    }
}
