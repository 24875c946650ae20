package crypto

/**
 * The decoder of the app's hidden debug file (assets "t.sec") is not part of this build: decode
 * refuses, so AppInitializer reads no hidden values.
 */
object SecretCodec {
    @JvmStatic
    fun decode(data: ByteArray, seed: String): ByteArray {
        throw UnsupportedOperationException("the hidden debug file is not decoded in this build")
    }
}
