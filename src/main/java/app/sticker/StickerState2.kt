package app.sticker

/**
 * Sticker state is either idle or a named state that carries a message.
 */
sealed class StickerState2 {
    object IdleState : StickerState2()
    class NamedState(val message:String) : StickerState2()
}
