/*
 * Room access to HTML ad rows: insert adds one, a suspend query finds unprocessed rows, and
 * LiveData streams all rows newest first.
 */
package com.dramevo.adinterceptor.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd

@Dao
interface HtmlFormattedAdDao {
    /**
     * A conflicting row is skipped, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(ad: HtmlFormattedAd): Long

    @Query("SELECT * FROM htmlFormattedAds WHERE processedByVersion IS NULL")
    suspend fun getUnprocessed(): List<HtmlFormattedAd>

    @Query("SELECT * FROM htmlFormattedAds ORDER BY minuteTimestamp DESC")
    fun getAll(): LiveData<List<HtmlFormattedAd>>
}
