/*
 * Holds the layer-order button state as a StateFlow and a one-shot stream of requested LayerPlace
 * moves. updatePlaceButton places the current layer between the first and last arrangeable layers,
 * then emits the matching ButtonState. emitLayerAction pushes a move to whoever collects
 * layerActions.
 */
package com.prilanor.android.shanjian.viewmodle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.isArrangeable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import placestate.ButtonState

class PlaceViewModel : ViewModel() {
    //视图状态码
    private val buttonStateFlow = MutableStateFlow(
        ButtonState()
    )

    //按钮点击状态
    val buttonState: StateFlow<ButtonState> = buttonStateFlow.asStateFlow()

    //图层位置更新
    private val layerActionFlow = MutableSharedFlow<LayerPlace>()
    /**
     * With no replay or buffer, an action emitted while nobody collects is dropped, and emit waits
     * for active collectors.
     */
    val layerActions: SharedFlow<LayerPlace> = layerActionFlow.asSharedFlow()

    /**
     * 发送图层动作
     */
    fun emitLayerAction(layerPlace: LayerPlace): Job {
        return viewModelScope.launchScope {
            layerActionFlow.emit(layerPlace)
        }
    }

    /**
     * 根据当前图层位置，改变图层层级按钮状态
     */
    fun updatePlaceButton(info: MThemeInfo?, current: Composition.Layer?) {
        // With no current layer or composition, the button state stays as it was.
        current?:return
        info?.composition?.let { composition ->
            val currentIndex = composition.layers.indexOf(current)
            // Bottom and top are the first and last arrangeable layers; with none, nothing is
            // emitted.
            val bottom = composition.layers.firstOrNull { it.isArrangeable() }
                ?:return
            val bottomIndex = composition.layers.indexOf(bottom)
            val top = composition.layers.lastOrNull { it.isArrangeable() }
                ?:return
            val topIndex = composition.layers.indexOf(top)
            viewModelScope.launchScope {
                // With one arrangeable layer, bottom and top share an index and the bottom branch
                // wins, so only down and bottom are disabled.
                when (currentIndex) {
                    //当前图层是最底端
                    bottomIndex -> {
                        buttonStateFlow.emit(
                            ButtonState(
                                downClickable = false,
                                bottomClickable = false
                            )
                        )
                    }
                    //当前图层是顶端
                    topIndex -> {
                        buttonStateFlow.emit(
                            ButtonState(
                                upClickable = false,
                                topClickable = false
                            )
                        )
                    }
                    //当前图层比底端靠上，比顶端靠下
                    in bottomIndex..topIndex -> {
                        // Example: layers [bg, a, b, c] with a to c arrangeable give bottom 1 and
                        // top 3, so b at 2 lands here and enables all buttons. Index 0 matches
                        // nothing, so the old state stays.
                        buttonStateFlow.emit(
                            ButtonState()
                        )
                    }
                }
            }
        }
    }
}
