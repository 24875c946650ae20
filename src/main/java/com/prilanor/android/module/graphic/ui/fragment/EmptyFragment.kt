/*
 * Displays a fragment whose only content is the layout bound through FragEmptyBinding.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.module.graphic.databinding.FragEmptyBinding

class EmptyFragment : LocalFragmentBase() {
    private val binding by viewBind<FragEmptyBinding>()
}
