/*
 * Describes one captured request, with its headers kept in list order.
 */
package com.dramevo.adinterceptor.networkinterceptor.entity

data class RequestInfo(
    val method: String,
    val url: String,
    val body: String?,
    val headers: List<HeaderInfo>,
)
