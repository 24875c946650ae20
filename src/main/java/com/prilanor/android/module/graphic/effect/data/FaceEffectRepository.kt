/*
 * Puts an effect API client and an upload-file API client behind suspend calls that fetch effect
 * categories and check for, add or delete the user's face records. Adding a record calls face
 * detection on the image first, then records the upload, then maps the result through the
 * companion's toFaceRecord. The page loaders also use toFaceRecord. The companion object is itself
 * a default-constructed repository.
 */
package com.prilanor.android.module.graphic.effect.data

import app.api.ApiFactory
import app.api2.EffectApi
import app.api2.UploadFileApi
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.segment.SegmentService
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.module.graphic.effect.entity.UploadFile

open class FaceEffectRepository(
    val faceApi: EffectApi = ApiFactory.createApi(EffectApi::class.java, null),
    val fileApi: UploadFileApi = ApiFactory.createApi(UploadFileApi::class.java, null)
) {

    // The @AutoWired value: SegmentService.
    @AutoWired
    @Transient
    var segmentAPI: SegmentAPI = SegmentService

    suspend fun getFaceEffectCategory(): List<FaceEffectCategory>? {
        return faceApi.getEffectCategory()!!.data
    }

    /**
     * Requests a page of at most one "image"/"face" upload with an empty key. It returns true when
     * that page has any item.
     */
    suspend fun hasFaceRecord(): Boolean {
        return fileApi.getUploadFileList("image", "face", "", 1)!!.data.isNotEmpty()
    }

    /**
     * Both arguments must be non-empty, or require throws. If detection throws, the upload is
     * never recorded.
     */
    suspend fun addFaceRecord(imagePath: String, fileKey: String): FaceRecord {
        require(imagePath.isNotEmpty()) { "fileUrl为空" }
        require(fileKey.isNotEmpty()) { "fileKey为空" }
        faceApi.faceDetection(imagePath)
        val uploadFileVO = fileApi.recordUploadFile("image", "face", fileKey)
        return toFaceRecord(uploadFileVO!!, imagePath)
    }

    /** Deletes one of the user's face records (the uploaded file's record). */
    suspend fun deleteFaceRecord(faceRecordId: String) {
        fileApi.deleteUploadFile(faceRecordId)
    }

    companion object : FaceEffectRepository() {
        /**
         * A missing id or path becomes an empty string. For example, an upload with a null id
         * gives a record whose id is "".
         */
        fun toFaceRecord(uploadFile: UploadFile, filePath: String? = null): FaceRecord {
            return FaceRecord(uploadFile.id ?: "", filePath ?: "")
        }
    }
}
