/*
 * Room query result that pairs one request with the header rows whose networkRequestId matches the
 * request's id.
 */
package com.dramevo.adinterceptor.db.entity.network

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Both lists use the same join on networkRequestId; they differ only in which table the rows come
 * from.
 */
data class NetworkRequestWithHeaders(
    @Embedded val request: NetworkRequest,

    @Relation(
        parentColumn = "id",
        entityColumn = "networkRequestId",
    )
    var requestHeaders: List<RequestHeader>,
    @Relation(
        parentColumn = "id",
        entityColumn = "networkRequestId",
    )
    var responseHeaders: List<ResponseHeader>,
)
