/*
 * Segment with a type; effectId, chin point and module have defaults.
 */
package app.segment

data class FigureSegment(
    val type: String,
    val effectId: String = "",
    val chinPointX: Int = 0,
    val chinPointY: Int = 0,
    override val imageUrl: String,
    override val module: String = "video"
) : Segment(imageUrl, module)
