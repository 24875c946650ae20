/*
 * Lets the user pick head and body effects on two tabbed pages, shows the fused figure in a
 * preview view, and exports it under a name. Tapping save opens a name dialog, renders the
 * preview's body area into a bitmap scaled to about 680 by 907 pixels, and passes it to the view
 * model by copying its mutable state. The view model answers with flows of flows. Each fusion flow
 * pushes its results into the preview, and each save flow finishes the activity on success. Both
 * paths show a failure toast on error, and show a cancellable loading dialog only when the work
 * lasts longer than 100 ms.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.dialog.showCancelIn
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.graphic.databinding.ActivityFigureFusionBinding
import app.callback.ViewComponentKits
import java.io.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull

class FigureFusionActivity : LocalActivityBase() {
    companion object {
        const val INITIAL_INDEX = 0

        // Shows a cancellable loading dialog only when the job outlasts the timeout
        private suspend fun withTimeoutLoading(
            activity: FigureFusionActivity,
            timeout: Duration,
            loadingText: String,
            job: Job
        ) {
            // withTimeoutOrNull cancels only the waiting join when time runs out, not the job, so
            // the job keeps running and isCompleted becomes false.
            val isCompleted = withTimeoutOrNull(timeout) {
                job.join()
                true
            } ?: false
            // A job that ends within the timeout never shows a dialog, so short work causes no
            // flicker.
            if (!isCompleted) {
                activity
                    .showLoadingDialog(
                        loadingText,
                    )
                    .showCancelIn(
                        job
                    )
            }
        }
    }

    /**
     * The lazy is registered as the view provider while the activity is constructed, before
     * onSetupView runs. The binding property at the bottom delegates to it.
     */
    private val bindingLazy: Lazy<ActivityFigureFusionBinding> =
        ViewBindingLazy(ActivityFigureFusionBinding::class.java).also { setViewProvider(it) }
    private val viewModelLazy = viewModels<FigureFusionViewModel>()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.tvSave.setOnClickListener {
            when {
                // Export needs a selected figure head; without one only a toast appears and no
                // dialog opens.
                viewModel.state.value.figureHead == null -> {
                    LocalToast.show(appContext, "请选择数字头像")
                }

                else -> {
                    showDialog(FigureFusionSaveDialog::class.java, null)
                        .then(ValueCallback<Serializable> { result ->
                            if (result != null) {
                                // The dialog's result is the entered name; a null result skips the
                                // export entirely.
                                val inputText = result as String
                                // Render the preview cropped to the body area, then scale it to the export size
                                val fusionPreview = binding.fusionPreview
                                val width = fusionPreview.bodyView.width
                                val height = fusionPreview.bodyView.height
                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)
                                // Shifting by half the size difference puts the centred body area
                                // at the canvas origin. For example, a 1080x1440 preview with a
                                // 900x1200 body shifts by -90 and -120.
                                canvas.translate(
                                    -(fusionPreview.width - width).toFloat() / 2,
                                    -(fusionPreview.height - height).toFloat() / 2
                                )
                                fusionPreview.draw(canvas)
                                val matrix = Matrix()
                                // Both axes are scaled to the export size. With a 900x1200 body
                                // both factors are about 0.756, which gives roughly 680x907.
                                // createBitmap needs both sizes above zero, so the body view must
                                // already be laid out.
                                matrix.postScale(680.0f / width, 906.6667f / height)
                                val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                                // Only the scaled copy is passed on, so the full-size bitmap is
                                // freed right away.
                                bitmap.recycle()
                                val mutableState = viewModel.mutableState
                                // Copying the state gives the view model a new value that carries
                                // the name and the bitmap.
                                mutableState.value = mutableState.value.copy(
                                    saveAction = FigureHeadImage(inputText, scaledBitmap)
                                )
                            }
                        })
                }
            }
        }

        val adapter = EffectPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Tab titles and pages both come from effectTypes, so tab and page positions always match.
        // An unknown class throws.
        binding.tabLayout.attachViewPager2(binding.viewPager) { position: Int ->
            when (adapter.effectTypes[position]) {
                HeadEffectListFragment::class.java -> "头像风格"
                BodyEffectListFragment::class.java -> "身体风格"
                else -> throw IllegalArgumentException("不支持的数字头像风格")
            }
        }

        // collectLatest cancels the previous event's scope, including its running flow and its
        // loading wait, when a new fusion event arrives.
        lifecycleScope.launchScope {
            viewModel
                .fusionEvent
                .collectLatest { event ->
                    coroutineScope {
                        // Launching in the local coroutineScope makes the scope wait for this flow
                        // to finish or be cancelled.
                        val job = event
                            .onEach(
                                action = binding
                                    .fusionPreview::setResult
                            )
                            .catch {
                                this@FigureFusionActivity
                                    .showToast(
                                        R.drawable.ic_toast_failure,
                                        "头像特效处理失败"
                                    )
                            }
                            .launchIn(scope = this)

                        withTimeoutLoading(
                            activity = this@FigureFusionActivity,
                            timeout = 100.milliseconds,
                            loadingText = "正在处理",
                            job = job
                        )
                    }
                }
        }

        // Unlike the fusion events, save events go through onEach, so each save flow must finish
        // before the next one is handled.
        viewModel
            .saveEvent
            .onEach { event ->
                coroutineScope {
                    val job = event
                        .catch {
                            this@FigureFusionActivity
                                .showToast(
                                    R.drawable.ic_toast_failure,
                                    "保存失败"
                                )
                        }
                        .onEach {
                            // Any emitted value counts as a successful save and closes the screen
                            // with a null result.
                            finishSelf(null)
                        }
                        .launchIn(scope = this)

                    withTimeoutLoading(
                        activity = this@FigureFusionActivity,
                        timeout = 100.milliseconds,
                        loadingText = "正在保存",
                        job = job
                    )
                }
            }
            .launchIn(scope = lifecycleScope)
    }

    private val binding: ActivityFigureFusionBinding by bindingLazy
    private val viewModel: FigureFusionViewModel by viewModelLazy

    /**
     * Serves one page per entry in effectTypes and builds each fragment from its class.
     */
    class EffectPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        val effectTypes: List<Class<out EmptyPresenterHost>> = listOf(
            HeadEffectListFragment::class.java,
            BodyEffectListFragment::class.java
        )

        override fun getItemCount(): Int = effectTypes.size

        override fun createFragment(position: Int): Fragment = when (effectTypes[position]) {
            HeadEffectListFragment::class.java -> HeadEffectListFragment()
            BodyEffectListFragment::class.java -> BodyEffectListFragment()
            else -> throw IllegalArgumentException("不支持的数字头像风格")
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Removes item animations and overscroll effects from ViewPager2's inner RecyclerView.
            recyclerView.itemAnimator = null
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * Supplies the context used by the toast shown when no figure head is selected.
     */
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
