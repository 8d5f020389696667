/*
 * One request header stored as a Room row and linked to its request by networkRequestId.
 */
package com.dramevo.adinterceptor.db.entity.network

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RequestHeader(
    var networkRequestId: Long,
    var name: String,
    var value: String,
) {
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
