/*
 * Segment kind with no extra fields, taking module explicitly like BodySegment.
 */
package app.segment

data class HeadSegment(
    override val imageUrl: String,
    override val module: String
) : Segment(imageUrl, module)
