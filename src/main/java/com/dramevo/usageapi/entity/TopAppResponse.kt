package com.dramevo.usageapi.entity

data class TopAppResponse(
    val appId: String,
    val average: Double,
    val name: String?,
    val iconUrl: String?
) {
    /**
     * Multiplies average by 1000 and truncates, e.g. 1.2345 gives 1234.
     */
    val averageMs get() = (average * 1000).toLong()
}
