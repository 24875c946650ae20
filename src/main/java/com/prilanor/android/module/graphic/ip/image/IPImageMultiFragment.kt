/*
 * Hosts two tabs, image categories and figure heads, swapping their child fragments inside
 * flContainer by hiding one and showing the other. Each tab tap resets both tab highlights, then
 * selects its own label and indicator. Children are first looked up by tag, so instances restored
 * by the fragment manager are reused instead of being added twice. When the shared view model has
 * a scene id, only the confirm button is wired and no child fragment is shown.
 */
package com.prilanor.android.module.graphic.ip.image

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.module.graphic.databinding.FragmentIpImageMultiBinding

class IPImageMultiFragment : IPImageBaseFragment() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val bindingLazy = ViewBindingLazy(FragmentIpImageMultiBinding::class.java).also { setViewProvider(it) }
    private val binding: FragmentIpImageMultiBinding by bindingLazy

    private val viewModelLazy: IPImageViewModel by activityViewModels()

    /**
     * Cached children; each is null until its tab is first shown or its tag is found.
     */
    private var categoryFragment: IPImageCategoryFragment? = null
    private var figureListFragment: IPFigureListFragment? = null

    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)
        binding.ivConfirm.setOnClickListener {
            confirmCallback?.invoke()
        }
        // With a scene id, setup stops here: tab clicks get no listeners and no child fragment is
        // added.
        if (viewModelLazy.hasSceneId()) {
            return
        }
        binding.flImageCategory.setOnClickListener {
            showImageCategoryFragment()
        }
        binding.flFigureHead.setOnClickListener {
            clearTabSelection()
            with(binding) {
                tvFigureHead.isSelected = true
                figureHeadIndicator.visibility = View.VISIBLE
            }
            val fragmentTransaction = theFragmentManager.beginTransaction()
            categoryFragment?.let {
                fragmentTransaction.hide(it)
            }
            // On the first tap the figure list is found by tag or created, and added only if it is
            // not already attached; later taps just show the cached instance.
            figureListFragment.let {
                if (it == null) {
                    figureListFragment = theFragmentManager.findFragmentByTag("IPFigureListFragment") as? IPFigureListFragment
                        ?: IPFigureListFragment()
                    figureListFragment?.let { f ->
                        if (!f.isAdded) {
                            fragmentTransaction.add(binding.flContainer.id, f, "IPFigureListFragment")
                        }
                    }
                } else {
                    fragmentTransaction.show(it)
                }
            }
            // Commits synchronously, so the cached fragment is attached before the next tap, even
            // after state has been saved.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
        // The category tab is the one shown when the view is set up.
        showImageCategoryFragment()
    }

    private fun showImageCategoryFragment() {
        clearTabSelection()
        with(binding) {
            tvImageCategory.isSelected = true
            imageCategoryIndicator.visibility = View.VISIBLE
        }
        val fragmentTransaction = theFragmentManager.beginTransaction()
        // Looking up by tag here lets a restored figure list be hidden even before its tab was
        // tapped.
        figureListFragment = figureListFragment ?: theFragmentManager.findFragmentByTag("IPFigureListFragment") as? IPFigureListFragment
        figureListFragment?.let {
            fragmentTransaction.hide(it)
        }
        categoryFragment.let {
            if (it == null) {
                // A restored fragment found under this tag may already be attached, so it is shown
                // rather than added again.
                categoryFragment = theFragmentManager.findFragmentByTag("IPImageCategoryCategory") as? IPImageCategoryFragment
                    ?: IPImageCategoryFragment.newInstance("figure2d")
                categoryFragment?.let { f ->
                    if (!f.isAdded) {
                        fragmentTransaction.add(binding.flContainer.id, f, "IPImageCategoryCategory")
                    } else {
                        fragmentTransaction.show(f)
                    }
                }
            } else {
                fragmentTransaction.show(it)
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    /**
     * Resets both tabs so that exactly one is highlighted after the caller selects its own.
     */
    private fun clearTabSelection() {
        with(binding) {
            tvImageCategory.isSelected = false
            imageCategoryIndicator.visibility = View.GONE
            tvFigureHead.isSelected = false
            figureHeadIndicator.visibility = View.GONE
        }
    }

}
