/*
 * Loads text animations from a service and exposes them through LiveData, along with the chosen
 * animation and duration settings. getTextAnimation starts a coroutine that builds the list and
 * posts it. If that coroutine fails for any reason other than cancellation, it posts a signal to
 * loadFailEvent instead. The duration is shown by default, at 1.0.
 */
package com.prilanor.android.shanjian.viewmodle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.entity.MTextAnimation
import app.lifecycle.ResettableLiveData
import app.api.ServiceLazy
import textanimation.TextAnimationService
import java.util.concurrent.CancellationException

class TextAnimationViewModel : ViewModel() {

    //获取动画列表
    val animations: ResettableLiveData<List<MTextAnimation>> by lazy {
        ResettableLiveData()
    }

    //加载动画异常
    val loadFailEvent: ResettableLiveData<Any> by lazy {
        ResettableLiveData()
    }

    //选中某个动画
    val animation: ResettableLiveData<MTextAnimation> by lazy {
        ResettableLiveData()
    }

    //是否显示动画持续时间
    val isShowDuration: MutableLiveData<Boolean> by lazy {
        MutableLiveData(true)
    }

    //动画持续时间
    val animationDuration: MutableLiveData<Float> by lazy {
        MutableLiveData(1.0f)
    }

    //动画服务
    private val animationService = ServiceLazy(TextAnimationService::class.java)

    /**
     * 获取文字动画列表，首项为"无"
     */
    fun getTextAnimation(){
        viewModelScope.launchScope {
            val list = ArrayList<MTextAnimation>()
            list.add(
                MTextAnimation(
                    name = "无",
                    isEmpty = true
                )
            )
            // A null response makes this throw, which ends the job with an error and reaches the
            // failure branch below.
            val result = animationService.value.getTextAnimation()!!
            // Null results still post a list holding only the "无" entry.
            list.addAll(result.results ?: ArrayList())
            animations.postValue(list)
        }.invokeOnCompletion {
            // Cancellation, such as the ViewModel being cleared, is not reported as a load
            // failure.
            if (it != null && it !is CancellationException) {
                loadFailEvent.postValue(Any())
            }
        }
    }
}
