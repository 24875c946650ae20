package app.upload

/**
 * The value -1 in the time and hash fields marks "not set"; only the source path is required.
 */
data class UploadRecordConfig constructor(
    val sourceFilePath: String,
    val videoStartTime: Int = -1,
    val videoEndTime: Int = -1,
    val compressParamsHashCode: Int = -1,
)
