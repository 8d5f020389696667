/*
 * Stores one HTTP exchange's method, URL, status and bodies as a Room row.
 */
package com.dramevo.adinterceptor.db.entity.network

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "network_requests")
data class NetworkRequest(
    var method: String,
    var url: String,
    var status: Int,
    var requestBody: String?,
    var responseBody: String?,
) {
    /**
     * Room assigns this key on insert while it is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
