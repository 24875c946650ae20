/*
 * Closed set of play modes, each a single object compared by identity.
 */
package app.music.state

sealed class PlayMode {
    object Ordered: PlayMode()
    object Shuffled: PlayMode()
    object RepeatOne: PlayMode()
    object Idle: PlayMode()
}
