/*
 * Shows face fusion results: it builds a tab pager of effect categories, displays each generated
 * fusion image and, when the user taps next, either passes the image URL to finishSelf or opens
 * the IP editor with it as the avatar. The category pager is built once, from the first view-model
 * state that carries a category list. Each fusion request arrives from the view model as a flow of
 * URLs. A newer request cancels the one still loading. The page also closes itself when the clip
 * service reports a successful IP configuration.
 */
package com.prilanor.android.module.graphic.effect.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.dialog.showCancelIn
import com.prilanor.android.common.extension.jetpack.ViewModelFactory
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.databinding.ActivityFaceFusionBinding
import com.prilanor.android.module.graphic.effect.awaitDrawable
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.service.ConfigSuccess
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.bumptech.glide.Glide
import app.callback.ViewComponentKits
import annotation.ClickGuard
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 人脸融合页面
 */
class FaceFusionActivity : LocalActivityBase() {

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Both flags are stored as extras; the isNextIPCreate argument key and the view-model
         * factory read them back under the same names.
         */
        fun launch(component: ViewComponent, isNextIPCreate: Boolean, isReqFreeMaterial: Boolean): ComponentFuture<String> {
            val intent = Intent(component.theActivity, FaceFusionActivity::class.java)
            intent.putExtra("KEY_NEXT_IP_CREATE", isNextIPCreate)
            intent.putExtra("KEY_IS_REQ_FREE_MATERIAL", isReqFreeMaterial)
            @Suppress("UNCHECKED_CAST")
            return component.dispatchActivity(intent, null) as ComponentFuture<String>
        }
    }

    /**
     * Kept apart from binding so the same instance can be handed to setViewProvider in init, while
     * binding delegates to it.
     */
    private val bindingLazy = ViewBindingLazy(ActivityFaceFusionBinding::class.java)

    @AppNavigator.ArgumentKey("KEY_NEXT_IP_CREATE")
    private var isNextIPCreate: Boolean = false

    val binding by bindingLazy

    /**
     * viewModels is lazy, so the factory reads the intent only when the view model is first
     * needed, not at construction.
     */
    val viewModel by viewModels<FaceFusionViewModel> {
        ViewModelFactory(FaceFusionViewModel::class.java) {
            // The extra is read as a nullable Boolean; a missing key reads as false.
            FaceFusionViewModel(intent.extras?.getSerializable("KEY_IS_REQ_FREE_MATERIAL") as Boolean? ?: false)
        }
    }

    /**
     * Lazy, so the Glide request manager is created, bound to this activity, only when the first
     * image is loaded or cleared.
     */
    val requestManager by lazy { Glide.with(this) }
    
    init {
        setViewProvider(bindingLazy)
    }

    /**
     * Builds one FaceEffectListFragment per category, with the category passed under the "entity"
     * argument; an empty list gives a pager with no pages.
     */
    class CategoryPagerAdapter(
        activity: FragmentActivity,
        val categories: List<FaceEffectCategory>,
    ) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return categories.size
        }

        override fun createFragment(position: Int): Fragment {
            val category = categories[position]
            val fragment = FaceEffectListFragment()
            fragment.putArgument("entity", category)
            return fragment
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // 禁用越界滚动效果
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // A null item animator turns off change animations for the pages.
            recyclerView.itemAnimator = null
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardNext() {
        // 如果IP创建, 打开IP创建界面，使用这一次生图的结果。
        val fusionUrl = viewModel.uiState.value.fusionUrl
        // In the IP-creation case this page stays open; it closes later when ConfigSuccess
        // arrives.
        if (!isNextIPCreate) {
            finishSelf(fusionUrl)
        } else {
            val entity = IPConfig(avatar = fusionUrl)
            IPEditorActivity.start(this, entity, null)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.tvNext.setOnClickListener { forwardNext() }
        // mapNotNull skips states without a list, and take(1) stops after the first one, so a
        // later change to the category list never rebuilds the pager.
        viewModel.uiState.mapNotNull {
            it.categoryList
        }.onEach {
            val adapter = CategoryPagerAdapter(this@FaceFusionActivity, it)
            binding.viewPager.adapter = adapter
            // A category with a null name gets an empty tab title.
            binding.tabLayout.attachViewPager2(binding.viewPager) { pos -> adapter.categories[pos].name ?: "" }
        }.take(1).launchIn(lifecycleScope)

        ComponentCoroutines.launchScope(lifecycleScope) {
            // collectLatest cancels the previous coroutineScope when a new fusion flow arrives,
            // stopping its image load and its pending loading check. coroutineScope then waits for
            // fusionJob, so each request stays active until its flow completes.
            viewModel.faceFusionEvent.collectLatest { fusionFlow ->
                coroutineScope {
                    // catch sits downstream of onEach, so it handles failures from the flow and
                    // from loadFusionUrl. It shows a failure toast instead of letting the error
                    // end collectLatest.
                    val fusionJob = fusionFlow.onEach(::loadFusionUrl).catch {
                        showToast(R.drawable.ic_toast_failure, "生成失败")
                    }.launchIn(this)
                    // 超过100毫秒未完成时，弹出加载框，显示文字为“正在生成”
                    withTimeoutLoading(100.milliseconds, "正在生成", fusionJob)
                }
            }
        }
        // IP创建完成后，关闭当前页面
        GraphicClipService.ipImageEvent.filterIsInstance<ConfigSuccess>().onEach {
            // Passes null rather than a URL, because the result has already gone to IP creation.
            finishSelf(null)
        }.launchIn(lifecycleScope)
    }

    private suspend fun loadFusionUrl(fusionUrl: String) {
        // An empty URL clears the image view instead of starting a load.
        if (fusionUrl.isEmpty()) {
            requestManager.clear(binding.ivFaceFusion)
        } else {
            // Suspends until Glide delivers the drawable, sized to the image view's current width
            // and height.
            val drawable = requestManager.awaitDrawable {
                it.load(fusionUrl).fitCenter().override(binding.ivFaceFusion.width, binding.ivFaceFusion.height)
            }
            binding.ivFaceFusion.setImageDrawable(drawable)
        }
    }

    /**
     * 支持超时加载
     */
    private suspend fun withTimeoutLoading(timeout: Duration, message: String, job: Job) {
        // withTimeoutOrNull cancels only the join, not the job. If the job ends at 60 ms, the
        // result is Unit and no dialog appears. If it is still running at 100 ms, the result is
        // null, so the dialog is shown and the job is handed to showCancelIn.
        val result = withTimeoutOrNull(timeout) { job.join() }
        // 超时，启动或显示兜底loading
        if (result == null) {
            showLoadingDialog(message).showCancelIn(job)
        }
    }
}
