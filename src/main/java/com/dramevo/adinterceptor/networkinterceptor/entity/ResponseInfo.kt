/*
 * Describes the response paired with a RequestInfo, and body may be null.
 */
package com.dramevo.adinterceptor.networkinterceptor.entity

data class ResponseInfo(
    val status: Int,
    val body: String?,
    val headers: List<HeaderInfo>,
)
