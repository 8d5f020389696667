/*
 * Stores a captured HTTP exchange as one request row plus linked request-header and
 * response-header rows, and reads or deletes all three together. The open transactional methods
 * combine the abstract Room calls so that a failed step rolls back the whole write, and the
 * queries run in a transaction so each request's headers load consistently with it.
 */
package com.dramevo.adinterceptor.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.dramevo.adinterceptor.db.entity.network.NetworkRequest
import com.dramevo.adinterceptor.db.entity.network.NetworkRequestWithHeaders
import com.dramevo.adinterceptor.db.entity.network.RequestHeader
import com.dramevo.adinterceptor.db.entity.network.ResponseHeader
import com.dramevo.adinterceptor.networkinterceptor.entity.RequestInfo
import com.dramevo.adinterceptor.networkinterceptor.entity.ResponseInfo

/**
 * Manages CRUD operations for [NetworkRequest].
 */
@Dao
abstract class NetworkRequestDao {

    /**
     * Because this runs in one transaction, a failing header insert also rolls back the request
     * row, so no partial exchange is kept.
     */
    @Transaction
    open suspend fun insert(request: RequestInfo, response: ResponseInfo): Long {
        val requestEntity = NetworkRequest(
            method = request.method,
            url = request.url,
            status = response.status,
            requestBody = request.body,
            responseBody = response.body
        )

        // The generated row id must exist before the headers are built, since each header points
        // back to it through networkRequestId.
        val requestId = insert(requestEntity)

        val requestHeaders = request.headers.map {
            RequestHeader(networkRequestId = requestId, name = it.name, value = it.value)
        }

        val responseHeaders = response.headers.map {
            ResponseHeader(networkRequestId = requestId, name = it.name, value = it.value)
        }

        insertRequestHeaders(requestHeaders)
        insertResponseHeaders(responseHeaders)

        return requestId
    }

    @Transaction
    @Query("SELECT * FROM network_requests")
    abstract suspend fun listAll(): List<NetworkRequestWithHeaders>

    @Transaction
    @Query("SELECT * FROM network_requests WHERE id = :requestId")
    abstract suspend fun find(requestId: Long): NetworkRequestWithHeaders

    /**
     * This uses Room's default ABORT strategy, so a duplicate id throws and rolls back any
     * enclosing transaction.
     */
    @Insert
    abstract suspend fun insert(request: NetworkRequest): Long

    @Insert
    abstract suspend fun insertRequestHeaders(headers: List<RequestHeader>)

    @Insert
    abstract suspend fun insertResponseHeaders(headers: List<ResponseHeader>)

    @Transaction
    open suspend fun delete(request: NetworkRequestWithHeaders) {
        delete(request.request)
        deleteRequestHeaders(request.requestHeaders)
        deleteResponseHeaders(request.responseHeaders)
    }

    @Delete
    abstract suspend fun delete(request: NetworkRequest)

    @Delete
    abstract suspend fun deleteRequestHeaders(headers: List<RequestHeader>)

    @Delete
    abstract suspend fun deleteResponseHeaders(headers: List<ResponseHeader>)
}
