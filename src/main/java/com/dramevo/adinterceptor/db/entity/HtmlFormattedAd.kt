/*
 * Room entity for a captured HTML ad, tagged with its network and format; the id, hash, timestamps
 * and processing state are set when the object is constructed.
 */
package com.dramevo.adinterceptor.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dramevo.adinterceptor.util.htmlMd5Hash
import com.dramevo.android.utilitykit.util.datetime.TimeUtils

@Entity(tableName = "HtmlFormattedAd")
data class HtmlFormattedAd(
    // Ad format
    var adFormat: AdFormat,
    var adNetwork: AdNetwork,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    var htmlContent: String,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    /**
     * This stays null until the ad is processed, and getUnprocessed selects on that.
     */
    var processedByVersion: ProcessorVersion? = null

    var htmlMd5Hash = htmlContent.htmlMd5Hash

    var timestamp = TimeUtils.getNow()
    /**
     * Integer division groups timestamps into spans of 600_000 units; for example, 1_250_000 gives
     * 2.
     */
    var minuteTimestamp = timestamp / 600_000L


    enum class AdNetwork {
        AppLovin,
        Unknown,
    }

    enum class AdFormat {
        Banner,
        Interstitial,
        Unknown
    }

    enum class ProcessorVersion {
        AppLovinV1
    }
}
