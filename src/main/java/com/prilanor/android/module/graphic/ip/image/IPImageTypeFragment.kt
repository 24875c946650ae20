/*
 * Hosts a two-type picker, "image" and "figure2d", where each type shows its own
 * IPImageCategoryFragment as a child in flContainer. The children are switched with hide and show,
 * never replaced. Both the initial setup and the activity-scoped IPImageViewModel's
 * addIPImageEvent go through selectType. selectType updates the tab highlights and then swaps the
 * children in one transaction that is committed immediately.
 */
package com.prilanor.android.module.graphic.ip.image

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.BindingDelegate
import com.prilanor.android.module.graphic.databinding.FragmentIpImageTypeBinding
import k0.AppContexts
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import s0.BaseFragment

class IPImageTypeFragment : BaseFragment() {

    companion object {

        /**
         * Reuses a child already registered under the tag, for example
         * "IPImageCategoryCategory-image", so that a fragment restored after recreation is not
         * added twice. Otherwise it creates a child with params "id" set to the type and adds it
         * to the caller's transaction without committing it. Any type other than the two known
         * ones throws IllegalArgumentException.
         */
        fun findOrAddCategoryFragment(
            owner: IPImageTypeFragment,
            transaction: FragmentTransaction,
            type: String,
        ): IPImageCategoryFragment {
            val tag = "IPImageCategoryCategory-${type}"
            var categoryFragment = owner.childFragmentManager.findFragmentByTag(tag) as? IPImageCategoryFragment
            if (categoryFragment == null) {
                when (type) {
                    "image", "figure2d" -> {
                        categoryFragment = IPImageCategoryFragment()
                        categoryFragment.params.put("id", type)
                        if (!categoryFragment.isAdded) {
                            transaction.add(owner.binding.flContainer.id, categoryFragment, tag)
                        }
                    }
                    else -> throw IllegalArgumentException("IP\u5f62\u8c61\u7c7b\u578b\u4e0d\u652f\u6301type = $type")
                }
            }
            return categoryFragment
        }

    }

    private val binding by BindingDelegate(FragmentIpImageTypeBinding::class.java).also { registerDelegate(it) }

    private val viewModel: IPImageViewModel by activityViewModels()

    /**
     * These stay null until their type is first selected, and after that the same instance is
     * hidden and shown again.
     */
    private var imageCategoryFragment: IPImageCategoryFragment? = null
    private var figure2DCategoryFragment: IPImageCategoryFragment? = null

    /**
     * The type last applied by selectType. It is null at first, so the first call always runs.
     */
    private var currentType: String? = null

    var onDismiss: (() -> Unit)? = null

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)

        binding.run {

            llImage.setOnClickListener(ImageTypeClickListener(this@IPImageTypeFragment))
            llFigure2D.setOnClickListener(Figure2DTypeClickListener(this@IPImageTypeFragment))
            ivConfirm.setOnClickListener(ConfirmClickListener(this@IPImageTypeFragment))

            if (viewModel.presetImage.isNotEmpty()) {
                // with a preset image only the image type is offered
                llFigure2D.visibility = View.GONE
                selectType("image")
            } else {
                selectType("figure2d")
            }
        }

        // Collection is tied to the view lifecycle and stops when the view is destroyed. Events
        // whose type is null are ignored.
        viewModel.addIPImageEvent
            .onEach {
                it.type?.let { type ->
                    selectType(type)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun selectType(type: String) {
        binding.run {
            // Selecting the current type again, such as an "image" event while image is already
            // showing, does nothing.
            if (currentType == type) {
                return
            }
            currentType = type

            val isImageCategory = type == "image"
            val isFigure2DCategory = type == "figure2d"


            tvImage.isSelected = isImageCategory
            // The image indicator stays hidden when a preset image exists, because image is then
            // the only type offered.
            selectImage.visibility = if (isImageCategory && viewModel.presetImage.isEmpty()) View.VISIBLE else View.GONE

            tvFigure2D.isSelected = isFigure2DCategory
            selectFigure2D.visibility = if (isFigure2DCategory) View.VISIBLE else View.GONE

            // The other child is hidden before this one is shown, so at most one category is
            // visible. An unknown type clears both highlights and both indicators but leaves this
            // transaction empty.
            childFragmentManager.beginTransaction().apply {
                if (isImageCategory) {

                    figure2DCategoryFragment?.let {
                        hide(it)
                    }

                    if (imageCategoryFragment == null) {
                        imageCategoryFragment =
                            findOrAddCategoryFragment(this@IPImageTypeFragment, this, type)
                    }
                    // This is non-null here because the line above either assigned it or threw.
                    show(imageCategoryFragment!!)

                } else if (isFigure2DCategory) {

                    imageCategoryFragment?.let {
                        hide(it)
                    }

                    if (figure2DCategoryFragment == null) {
                        figure2DCategoryFragment =
                            findOrAddCategoryFragment(this@IPImageTypeFragment, this, type)
                    }
                    show(figure2DCategoryFragment!!)
                }
            }.commitNowAllowingStateLoss()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return AppContexts.getContext(this)
    }
}
