/*
 * Tells where a MusicInfo url comes from: material or network.
 */
package app.music2

sealed class MusicSource {
    /**
     * 素材
     */
    object Material2 : MusicSource()

    /**
     * 网络音乐
     */
    object Network : MusicSource()
}
