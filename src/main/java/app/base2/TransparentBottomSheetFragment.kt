/*
 * Presents a bottom sheet dialog with a transparent style and window background, placed at the
 * bottom of the screen. Each time the dialog starts, its height is set to the screen height less
 * the navigation bar height. show adds the fragment itself in a transaction that may commit after
 * state has been saved, setting the dialog fragment's private shown flags by reflection first.
 */
package app.base2

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.DeviceUtils
import com.prilanor.android.common.common.R
import com.prilanor.android.data.ReflectType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class TransparentBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Building the dialog with the transparent style lets the sheet's own layout supply every
     * visible background.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 指定透明样式
        return BottomSheetDialog(requireActivity(), R.style.TransparentBottomSheetStyle)
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window?.apply {
            // 设置窗口背景为透明
            val transparentColor = ContextCompat.getColor(requireContext(), R.color.transparent)
            setBackgroundDrawable(ColorDrawable(transparentColor))

            val params = getAttributes()

            // 设置对话框位于屏幕底部
            params.gravity = android.view.Gravity.BOTTOM
            val navigationBarHeight = DeviceUtils.getNavigationBarHeight(requireContext());
            val screenHeight = DeviceUtils.getScreenHeight(requireContext());

            // If there is no navigation bar and its height is 0, the full height is used.
            // Otherwise the bar is subtracted, for example 2400 - 126 = 2274. A nonzero height
            // with no bar is still subtracted.
            if (!DeviceUtils.hasNavBar(requireContext(), requireActivity().window) && navigationBarHeight == 0) {
                params.height = screenHeight
            } else {
                // 高度设置为占满除导航栏外的区域
                params.height = screenHeight - navigationBarHeight
            }

            // The edited attributes are assigned back to the window; changes to the params object
            // take effect only then.
            attributes = params
        }
    }

    /**
     * Replaces the stock show so that commitAllowingStateLoss can be used. The stock show would
     * throw if state were already saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val reflectRequest = ReflectType.fromClass(DialogFragment::class.java)
        val mDismissedField = reflectRequest.getField("mDismissed")
        mDismissedField.setAccessible(true)

        val mShownByMeField = reflectRequest.getField("mShownByMe")
        mShownByMeField.setAccessible(true)

        // Sets the same flags DialogFragment's own show sets, so a later dismiss treats the dialog
        // as shown by this fragment.
        mDismissedField.set(this, false)
        mShownByMeField.set(this, true)

        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()

    }
}
