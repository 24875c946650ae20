/*
 * Shows a list through ConsumeRightsAdapter with a confirm button that runs a caller-supplied
 * listener, and remembers per signed-in user whether the tip should appear again. The choice is
 * stored in the default MMKV instance as Java-serialized Boolean bytes under consumeTipsKey;
 * isNeedConsumeTips reads it back and the checkbox writes its negation.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.recycler.decoration.DecorationUtils
import app.recycler.decoration.ItemDividerDecoration
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.graphic.adapter.ConsumeRightsAdapter
import com.prilanor.android.module.graphic.databinding.DialogConsumeRightsBinding
import com.tencent.mmkv.MMKV
import com.prilanor.android.view.common.ViewUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 消耗权益提示弹窗
 */
internal class ConsumeRightsDialog(component: ViewComponent) : BaseDialog(component) {


    /**
     * The same lazy instance supplies the view in init and backs binding below.
     */
    private val bindingLazy = DialogViewBindingLazy(DialogConsumeRightsBinding::class.java)

    private val binding by bindingLazy

    /**
     * Created on first access and injected with the dialog's component before it is returned.
     */
    val adapter: ConsumeRightsAdapter by lazy { ConsumeRightsAdapter().also { injectComponent(it, component) } }

    /**
     * Invoked with the clicked view when confirm is tapped, before the dialog dismisses; when
     * null, confirm only dismisses.
     */
    var clickListener: ((View) -> Unit)? = null

    companion object{

        /**
         * Defaults to AccountService; consumeTipsKey reads the user id from whatever instance is
         * set here.
         */
        @AutoWired
        var accountApi: AccountAPI = AccountService

        /** The signed-in user's key (read at each use, so each account keeps its own choice). */
        val consumeTipsKey get() = "isNeedConsumeTips_${accountApi.user.id}"

        fun isNeedConsumeTips():Boolean{
            // Starts as true, so a missing entry or any read or deserialization failure means the
            // tip is shown.
            var value: Any? = true
            val bytes = MMKV.defaultMMKV().decodeBytes(consumeTipsKey)
            if (bytes != null) {
                try {
                    ByteArrayInputStream(bytes).use { input ->
                        ObjectInputStream(input).use { value = it.readObject() }
                    }
                } catch (e: Exception) {
                    // 读取失败时沿用默认值
                }
            }
            // A stored object other than a Boolean makes this cast throw.
            return value as Boolean
        }

    }


    init {
        setViewProvider(bindingLazy)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding) {
            DecorationUtils.replaceDecoration(list, ItemDividerDecoration
            .Builder(list.context).apply {
                height = ViewUtils.dpToPx(list.context, 0.5f)
                divider =
                    ColorDrawable(0xFFEEEEEE.toInt())
                skipLast = true
                skipFooter = true
            }.build())
            list.adapter = adapter

            ivClose.setOnClickListener { dismiss() }
            tvConfirm.setOnClickListener {
                clickListener?.invoke(it)
                dismiss()
            }

            // The box shows the inverse of the stored flag and the listener writes the inverse
            // back, so checking it stores false, the next isNeedConsumeTips returns false and the
            // box opens checked.
            ctvShow.isChecked = !isNeedConsumeTips()
            ctvShow.setOnCheckedChangeListener { buttonView, isChecked ->
                val output = ByteArrayOutputStream()
                ObjectOutputStream(output).use { it.writeObject(!isChecked) }
                MMKV.defaultMMKV().encode(consumeTipsKey, output.toByteArray())
            }
        }
    }


}
