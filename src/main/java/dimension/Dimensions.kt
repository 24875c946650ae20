package dimension

import com.prilanor.android.view.common.ViewUtils

/** This many dp in pixels, at the system's density. */
val Int.dp: Int
    get() = ViewUtils.dpToPx(this)
