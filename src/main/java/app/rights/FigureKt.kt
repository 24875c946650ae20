/*
 * isImage is true only when the figure's type string equals "image".
 */
package app.rights

import com.prilanor.android.module.graphic.model.Figure

inline val Figure.isImage: Boolean
    get() = type == "image"
