/*
 * Shows a single category fragment under a fixed title: the "image" category when the shared view
 * model has a scene id, and the "figure2d" category otherwise. Each category uses its own tag, so
 * a fragment restored by the fragment manager is found and reused instead of being added again.
 * The confirm button invokes the base callback in both cases.
 */
package com.prilanor.android.module.graphic.ip.image

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.module.graphic.databinding.FragmentIpImageSingleBinding

class IPImageSingleFragment : IPImageBaseFragment() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val bindingLazy = ViewBindingLazy(FragmentIpImageSingleBinding::class.java).also { setViewProvider(it) }
    private val binding: FragmentIpImageSingleBinding by bindingLazy

    private val viewModelLazy: IPImageViewModel by activityViewModels()

    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)
        binding.ivConfirm.setOnClickListener {
            confirmCallback?.invoke()
        }
        if (viewModelLazy.hasSceneId()) {
            // With a scene id the screen lists photo images.
            binding.tvTitle.text = "照片形象"
            val fragmentTransaction = theFragmentManager.beginTransaction()
            val tag = "IPImageCategoryCategory-image"
            // An already attached category fragment is left as it is
            val fragment = theFragmentManager.findFragmentByTag(tag) as? IPImageCategoryFragment
                ?: IPImageCategoryFragment.newInstance("image").apply {
                    if (!isAdded) {
                        fragmentTransaction.add(binding.flContainer.id, this, tag)
                    }
                }
            // Commits even when a restored fragment was found and nothing was added.
            fragmentTransaction.commitNowAllowingStateLoss()
        } else {
            binding.tvTitle.text = "数字克隆人"
            val fragmentTransaction = theFragmentManager.beginTransaction()
            // A separate tag keeps the figure2d fragment apart from the image one in the same
            // container.
            val tag = "IPImageCategoryCategory-figure2d"
            val fragment = theFragmentManager.findFragmentByTag(tag) as? IPImageCategoryFragment
                ?: IPImageCategoryFragment.newInstance("figure2d").apply {
                    if (!isAdded) {
                        fragmentTransaction.add(binding.flContainer.id, this, tag)
                    }
                }
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

}
