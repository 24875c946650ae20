/*
 * Pages full screen through an array of Material items passed in by launch, and returns that array
 * to the caller when closing. launch puts the array and the start index into intent extras under
 * the same keys that the @ArgumentKey fields read. The returned ComponentFuture is typed to carry
 * the array that onPreFinishing sets as the result.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.io.Serializable
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.MaterialPreviewAdapter
import com.prilanor.android.module.graphic.databinding.ActMaterialPreviewBinding
import com.prilanor.android.module.graphic.model.Material
import app.callback.ViewComponentKits
import app.util.DeviceUtils

class MaterialPreviewActivity : LocalActivityBase() {

    @ArgumentKey("list")
    lateinit var dataList: Array<Material>

    @ArgumentKey("id")
    private var position = -1

    val adapter: MaterialPreviewAdapter by lazy { MaterialPreviewAdapter(this) }
    private val bindingLazy = ViewBindingLazy(ActMaterialPreviewBinding::class.java).also { setViewProvider(it) }

    private val binding: ActMaterialPreviewBinding by bindingLazy

    /**
     * Hands dataList itself back as the result. The adapter works on a separate list copied from
     * it in onViewCreated, so adding or removing pages there does not change what is returned.
     */
    override fun onPreFinishing() {
        super.onPreFinishing()
        // 将素材列表作为结果返回
        applyResult(dataList as Serializable)
    }

    override fun onPerformCreate(savedInstanceState: Bundle?) {
        super.onPerformCreate(savedInstanceState)
        mergeFlags(16)
        applyColors(0xFF000000.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setPadding(0, DeviceUtils.getStatusBarHeight(appContext), 0, 0)

        binding.ivClose.setOnClickListener { finish() }
        binding.tvVolume.setOnClickListener(MaterialPreviewClickListener(this, 1))
        adapter.setItems(dataList.toMutableList())
        binding.vpPreview.adapter = adapter
        // Jumps without animation, so the requested page shows at once instead of scrolling from
        // the first page.
        binding.vpPreview.setCurrentItem(position, false)
        binding.vpPreview.addOnPageChangeListener(MaterialPageChangeListener(binding, this))
    }

    /**
     * While volume is on, the button offers muting with the mute icon. Otherwise it shows the
     * volume label and icon.
     */
    fun updateVolumeButton(volume: Boolean) {
        binding.tvVolume.text = if (volume) "静音" else "音量"
        binding.tvVolume.setCompoundDrawables(if (volume) R.drawable.ic_video_mute else R.drawable.ic_video_volume)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun launch(
            component: ViewComponent,
            data: Array<Material>,
            position: Int
        ): ComponentFuture<Array<Material>> {
            return Intent(component.getAppContext(), MaterialPreviewActivity::class.java).apply {
                putExtra("list", data as Serializable)
                putExtra("id", position)
            }.let { component.dispatchActivity(it, null) as ComponentFuture<Array<Material>> }
        }
    }
}
