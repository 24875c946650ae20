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
    /** The source file's MD5 (hex), which keys the stored upload record. */
    val fileMD5: String by lazy { codec.HashUtils.hash(java.io.File(sourceFilePath).readBytes(), false) }
}
