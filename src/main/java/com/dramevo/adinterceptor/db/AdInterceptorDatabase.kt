/*
 * Defines the Room database that holds captured HTML ads and stored network requests with their
 * request and response headers, and hands out one process-wide instance. Room generates the
 * network request DAO. The HTML ad accessor builds a new HtmlFormattedAdDao_Impl on this database
 * on every call rather than caching one.
 */
package com.dramevo.adinterceptor.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dramevo.adinterceptor.db.converters.ProcessorVersionConverters
import com.dramevo.adinterceptor.db.dao.HtmlFormattedAdDao
import com.dramevo.adinterceptor.db.dao.HtmlFormattedAdDao_Impl
import com.dramevo.adinterceptor.db.dao.NetworkRequestDao
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd
import com.dramevo.adinterceptor.db.entity.network.NetworkRequest
import com.dramevo.adinterceptor.db.entity.network.RequestHeader
import com.dramevo.adinterceptor.db.entity.network.ResponseHeader

/**
 * Any change to these entities' columns needs a higher version and a migration, because Room
 * refuses to open a database whose schema does not match its version.
 */
@Database(
    entities = [HtmlFormattedAd::class, NetworkRequest::class, RequestHeader::class, ResponseHeader::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(ProcessorVersionConverters::class)
abstract class AdInterceptorDatabase : RoomDatabase() {

    abstract fun networkRequestDao(): NetworkRequestDao

    /**
     * The kept HtmlFormattedAdDao_Impl serves this DAO, so Room generates no second one.
     */
    fun htmlFormattedAdDao(): HtmlFormattedAdDao = HtmlFormattedAdDao_Impl(this)

    companion object {

        private var database: AdInterceptorDatabase? = null

        // @Synchronized makes concurrent first calls build only one database.
        @Synchronized
        fun getInstance(context: Context): AdInterceptorDatabase {
            // Later calls ignore their context argument and return the first instance.
            if (database == null) {
                database = Room.databaseBuilder(context, AdInterceptorDatabase::class.java, "ad-interceptor-database")
                    .build()
            }

            return database!!
        }
    }
}
