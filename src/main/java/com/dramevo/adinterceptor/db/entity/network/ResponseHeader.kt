/*
 * One response header stored as a Room row; networkRequestId holds the id of the request it
 * belongs to.
 */
package com.dramevo.adinterceptor.db.entity.network

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ResponseHeader(
    var networkRequestId: Long,
    var name: String,
    var value: String,
) {
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
