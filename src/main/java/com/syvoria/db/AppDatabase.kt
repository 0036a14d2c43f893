/*
 * Room database holding the two step-cache tables, reached as one shared instance through
 * AppDatabase(context). The invoke operator reads the volatile field first and rechecks it under
 * LOCK, so concurrent first callers build the database only once. Every SQL statement and its
 * arguments are logged on a single-thread executor.
 */
package com.syvoria.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.syvoria.db.rating_pop.dao.CompMaintenanceDetailCacheDao
import com.syvoria.db.rating_pop.dao.RatingPopDetailCacheDao
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel
import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel
import java.util.concurrent.Executors

@Database(
    entities = [
        RatingPopDetailCacheModel::class,
        CompMaintenanceDetailCacheModel::class
    ],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase: RoomDatabase() {
    abstract fun ratingPopDetailCacheDao(): RatingPopDetailCacheDao
    abstract fun compMaintenanceDetailCacheDao(): CompMaintenanceDetailCacheDao

    companion object {
        @Volatile private var instance: AppDatabase? = null
        private val LOCK = Any()

        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * When the schema version changes with no migration, destructive fallback drops and
         * recreates the tables, so all cached step data is lost.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabase::class.java, "ftel-mobile-map.db")
                .setQueryCallback({ sqlQuery, bindArgs ->
                    Log.i("ROOM_QUERY", "SQL Query: $sqlQuery SQL Args: $bindArgs")
                }, Executors.newSingleThreadExecutor())
                .fallbackToDestructiveMigration()
                .build()

    }
}
