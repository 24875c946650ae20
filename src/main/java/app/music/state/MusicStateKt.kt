/*
 * A Loading state counts as loading only while its play mode is Idle.
 */
package app.music.state

val MusicState.isLoading: Boolean get() = this is MusicState.Loading && mode == PlayMode.Idle
