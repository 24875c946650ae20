/*
 * Hosts the general album page: a bucket panel and an album grid added as child fragments, plus an
 * optional selector strip listing the picks. Bucket and selection changes flow from the
 * activity-scoped AlbumViewModel through two AlbumStateObserver instances. Those observers call
 * back into setMoreExpanded, animateSelector and finish. On finish, performFinish turns the
 * selection into a list of media files as the page result.
 */
package com.prilanor.android.module.album.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.databinding.ModuleAlbumFragmentCommonAlbumBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.albumStyle
import java.io.Serializable

/**
 * 相册页面(通用)
 *
 */
class CommonAlbumFragment : EmptyPresenterHost() {
    companion object {
        const val placeholder = 0
    }
    /**
     * Scoped to the activity, so every fragment of the same activity shares this selection and
     * bucket state.
     */
    val viewModel by activityViewModels<AlbumViewModel>()
    private val bindingLazy = ViewBindingLazy(ModuleAlbumFragmentCommonAlbumBinding::class.java)
    /**
     * Created on first access, and the same instances are added and shown by the transaction in
     * onSetupView.
     */
    private val albumFragmentLazy = lazy(LazyThreadSafetyMode.NONE){ AlbumFragment() }
    private val albumBucketFragmentLazy = lazy(LazyThreadSafetyMode.NONE){ AlbumBucketFragment() }
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE){ AlbumAdapter(this, viewModel) }
    val binding by bindingLazy
    val adapter by adapterLazy

    init {
        setViewProvider(bindingLazy)
    }

    /**
     * Observers are tied to this fragment's lifecycle, so LiveData stops delivering to them once
     * it is destroyed.
     */
    override fun onBinding(isRebinding: Boolean) {
        super.onBinding(isRebinding)
        // 监听bucket修改
        viewModel.albumState.scanTag.observe(this, AlbumStateObserver(this, 0))
        // 监听已选item
        viewModel.selectedItems.observe(this, AlbumStateObserver(this, 1))
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // UI
        binding.run {
            btnBack.setImageResource(R.drawable.module_album_ic_close_black_16dp)
            imgBucket.setImageResource(R.drawable.module_ablum_ic_more_black_10dp)
            tvBucket.paint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvBucket.text = "相机胶卷"
            tvBucket.setTextColor(if (viewModel.albumStyle.isDarkTheme) Color.WHITE else Color.BLACK)
            tvSelectorHint.text = viewModel.albumStyle.selectorHints
            tvSelectorHint.setTextColor(if(viewModel.albumStyle.isDarkTheme) Color.WHITE else Color.BLACK)
            btnSelect.setBackgroundResource(if (viewModel.albumStyle.isDarkTheme) R.drawable.module_album_dark_bg_btn else R.drawable.module_album_light_bg_btn)
            btnSelect.setTextColor(getColor(if (viewModel.albumStyle.isDarkTheme) R.color.app_font_normal_color else R.color.app_theme_color))
            layoutSelector.visibility = if (viewModel.albumStyle.showSelector) View.VISIBLE else View.GONE
            // With the strip hidden the list gets no adapter, and animateSelector returns early.
            if (layoutSelector.visibility == View.VISIBLE) {
                selectedList.adapter = adapter
                btnSelect.alpha = 0.5f
                btnSelect.text = "添加(0)"
            }
        }
        binding.run {
            // performFinish replaces both a null and a true result with the collected selection.
            btnBack.setOnClickListener { setResult(null); finish() }

            (arrayOf(tvBucket, imgBucket).forEach {
                // Toggles the bucket panel: it opens when hidden and closes when visible.
                it.setOnClickListener { setMoreExpanded(layoutMore.visibility != View.VISIBLE) }
            })

            btnSelect.setOnClickListener { setResult(true); finish() }
        }
        // bucket
        theFragmentManager.beginTransaction().apply {
            add(binding.layoutMore.id, albumBucketFragmentLazy.value)
            show(albumBucketFragmentLazy.value)
            // 相册
            add(binding.layoutAlbum.id, albumFragmentLazy.value)
            show(albumFragmentLazy.value)
            commit()
        }
    }

    /**
     * For a result of true or null, collects the mediaFile of each selected AlbumItem, skipping
     * other item kinds and null files, and sets that list as the result. With no selection value,
     * the result becomes null. The original argument is still what gets passed to super.
     */
    override fun performFinish(result: Serializable?): Boolean {
        if (result == true || result == null) {
            // 是否添加
            val collected = viewModel.selectedItems.value?.let { items ->
                val files = ArrayList<MediaFile?>()
                items.forEach {
                    val file = ((it as? AlbumItem)?.mediaFile)
                    if (file != null) {
                        files.add(file)
                    }
                }
                files
            }
            setResult(collected)
        }
        return super.performFinish(result)
    }

    fun setMoreExpanded(expand: Boolean) {
        binding.layoutMore.visibility = if (expand) View.VISIBLE else View.GONE
        // Cancelling first lets the new rotation start from the current angle; 180 flips the icon
        // while the panel is open.
        binding.imgBucket.animate().cancel()
        binding.imgBucket.animate().rotation(if (expand) 180f else -0f).start()
    }

    /**
     * Animates the selector's bottom margin by the selected list's height, negative to collapse
     * and positive to expand. The list's tag holds the last direction, so a repeat call with the
     * same flag does nothing.
     */
    fun animateSelector(expand: Boolean) {
        if (binding.selectedList.tag == expand) return
        if (binding.layoutSelector.visibility != View.VISIBLE) return
        val clipHeight = binding.selectedList.height * (if (expand) 1 else -1)
        val params = binding.selector.layoutParams as ViewGroup.MarginLayoutParams
        // A negative current margin counts as 0. Example: list height 200 and margin 16 collapse
        // from 16 to -184 over 160 ms.
        val base = params.bottomMargin.coerceAtLeast(0)
        val animator = ValueAnimator.ofInt(0, clipHeight)
        animator.duration = 160
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.selectedList.tag = expand
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addUpdateListener(BottomMarginAnimatorListener(params, base, this))
        animator.start()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
