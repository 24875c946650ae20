/*
 * Room database that stores UploadRecord rows through UploadRecordDao and exposes them as one
 * lazily built instance shared across the process.
 */
package com.prilanor.android.common.upload.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI

import tv.beldetor.app.CoreApplication

@Database(
    entities = [UploadRecord::class],
    version = 1,
    exportSchema = false
)
abstract class UploadDataBase : RoomDatabase() {
    abstract fun recordDao(): UploadRecordDao

    companion object {
        @AutoWired
        @Transient
        private var api: ApplicationAPI = CoreApplication.getInstance()

        /**
         * The database is built on first access using the application from api, so api must be set
         * before then. The default synchronized lazy keeps it to a single instance across threads.
         */
        val instance by lazy {
            Room.databaseBuilder(
                api.application,
                UploadDataBase::class.java,
                "UploadDataBase"
            ).build()
        }
    }
}
