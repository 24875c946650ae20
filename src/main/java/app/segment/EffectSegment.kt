/*
 * Segment carrying an effectId; module defaults to "video" when omitted.
 */
package app.segment

data class EffectSegment(
    val effectId: String,
    override val imageUrl: String,
    override val module: String = "video"
) : Segment(imageUrl, module)
