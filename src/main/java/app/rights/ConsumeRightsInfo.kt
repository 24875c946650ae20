/*
 * Holds an icon drawable resource id with a title and subtitle text.
 */
package app.rights

import androidx.annotation.DrawableRes

data class ConsumeRightsInfo(@DrawableRes val iconResId: Int, val title: String, val subTitle: String)
