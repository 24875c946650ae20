/*
 * Bottom wheel picker for a recording duration limit in hours, where 0 never triggers the hint.
 * The wheel is filled from wheelOptions and preselects the option equal to the incoming
 * durationLimit. Each committed scroll updates durationLimit and a hint that compares the limit
 * with recordedDuration in seconds. onConfirmClick hands the current durationLimit to complete.
 */
package com.prilanor.android.module.live_cut.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.live_cut.databinding.DialogLiveCutDurationBinding
import com.prilanor.android.view.common.wheel2.WheelValueListener

/**
 * 录制时长上限选择弹窗
 */
class LiveDurationLimitDialog(component: ViewComponent) : LocalDialogBase(component) {

    @AppNavigator.ArgumentKey("entity")
    private var recordedDuration: Int = 0

    @AppNavigator.ArgumentKey("key_duration_limit")
    private var durationLimit = 0F

    fun getDurationLimit(): Float {
        return durationLimit
    }

    fun setDurationLimit(durationLimit: Float) {
        this.durationLimit = durationLimit
    }

    fun getRecordedDuration(): Int {
        return recordedDuration
    }

    val binding = DialogViewBindingLazy(DialogLiveCutDurationBinding::class.java)

    init {
        setViewProvider(binding)
        setGravity(Gravity.BOTTOM)
    }

    companion object {
        @JvmStatic
        fun onConfirmClick(dialog: LiveDurationLimitDialog, view: View) {
            // Passes the last committed wheel value, or the incoming limit if the wheel never
            // committed a value.
            dialog.complete(dialog.durationLimit)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.apply {
            tvCancel.setOnClickListener(DurationLimitClickListener(this@LiveDurationLimitDialog, 0))
            tvConfirm.setOnClickListener(DurationLimitClickListener(this@LiveDurationLimitDialog, 1))

            val dataList = arrayListOf<String>().apply {
                wheelOptions.forEach {
                    // Option 0 gets its own label and every other option is shown as its raw text,
                    // so a wheel position maps back to wheelOptions by index.
                    add(if (it == "0") "" else "$it".plus(""))
                }
            }
            wheel.setData(dataList)

            wheel.setOnSelectListener(object : WheelValueListener {
                override fun onValueChanged(position: Int, text: String) {
                }

                override fun onValueCommitted(position: Int, text: String) {
                    // Worked example: a limit of 0.5 gives 1800 seconds, so with 2000 seconds
                    // recorded the hint shows. An exact match of 1800 also shows it, because the
                    // test is strict.
                    durationLimit = wheelOptions[position].toFloat()
                    // 上限不低于已录制时长（秒）时隐藏提示
                    tvHint.visibility =
                        if (durationLimit == 0f || durationLimit * 60 * 60 > recordedDuration)
                            View.INVISIBLE
                        else
                            View.VISIBLE
                }
            })

            // Preselects the option whose value equals the incoming limit; a limit not in the
            // list, such as 2.5, leaves the wheel at its own default.
            wheelOptions.forEachIndexed { index, s ->
                try {
                    if (s.toFloat() == durationLimit) wheel.setDefault(index)
                } catch (e: NumberFormatException) {
                }
            }
        }
    }

    val wheelOptions = arrayOf("0", "0.5", "1.0", "1.5", "2.0", "3.0", "4.0", "5.0")
}
