/*
 * Sealed base holding the image url and module shared by every segment kind.
 */
package app.segment

sealed class Segment(
    open val imageUrl: String,
    open val module: String
)
