package com.prilanor.android.common.upload.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Upload records, looked up by the source file and how it was cut and compressed.
 */
@Dao
interface UploadRecordDao {

    @Query(
        "SELECT * FROM UploadRecord WHERE sourceFileMD5 = :fileMD5 AND videoStartTime = :startTime" +
            " AND videoEndTime = :endTime AND compressParamsHashCode = :hashCode LIMIT 1"
    )
    fun findByConfig(fileMD5: String, startTime: Int, endTime: Int, hashCode: Int): UploadRecord?

    @Insert
    fun save(record: UploadRecord)

    @Delete
    fun delete(record: UploadRecord)
}
