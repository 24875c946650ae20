package app.sticker

/**
 * Theme list event: either idle (reload the list) or a named state whose message is the id of a removed theme.
 */
sealed class ThemeListEvent {
    object IdleState : ThemeListEvent()
    class NamedState(val message:String) : ThemeListEvent()
}
