package placestate

/**
 * Which of the place panel's layer-order buttons can be tapped (PlaceViewModel sets it, PlaceFragment shows it).
 */
data class ButtonState(
    val upClickable: Boolean = true,
    val downClickable: Boolean = true,
    val topClickable: Boolean = true,
    val bottomClickable: Boolean = true
) {
    val up get() = upClickable
    val down get() = downClickable
    val top get() = topClickable
    val bottom get() = bottomClickable
}
