/*
 * Room row for one finished upload: the source file's MD5 and path, type, scene, video trim range
 * and compression hash, plus the resulting url and key.
 */
package com.prilanor.android.common.upload.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UploadRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,

    @ColumnInfo(defaultValue = "")
    val sourceFileMD5: String,

    @ColumnInfo(defaultValue = "")
    val sourceFilePath: String,

    @ColumnInfo(defaultValue = "")
    val fileType: String,

    @ColumnInfo(defaultValue = "")
    val fileScene: String,

    @ColumnInfo(defaultValue = "-1")
    val videoStartTime: Int,

    @ColumnInfo(defaultValue = "-1")
    val videoEndTime: Int,

    @ColumnInfo(defaultValue = "-1")
    val compressParamsHashCode: Int,

    val url: String,
    val key: String
)
