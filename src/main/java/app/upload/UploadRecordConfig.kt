package app.upload

/**
 * The value -1 in the time and hash fields marks "not set"; only the source path is required.
 */
data class UploadRecordConfig constructor(
    val sourceFilePath: String,
    val videoStartTime: Int = -1,
    val videoEndTime: Int = -1,
    val compressParamsHashCode: Int = -1,
) {
    /** The source file's MD5 (lower-case hex), read block by block, which keys the stored upload record. */
    val fileMD5: String by lazy {
        val md5 = java.security.MessageDigest.getInstance("MD5")
        java.io.File(sourceFilePath).forEachBlock { buffer, bytesRead -> md5.update(buffer, 0, bytesRead) }
        md5.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
