/*
 * Segment kind with no extra fields; module must be passed explicitly.
 */
package app.segment

data class BodySegment(
    override val imageUrl: String,
    override val module: String
) : Segment(imageUrl, module)
