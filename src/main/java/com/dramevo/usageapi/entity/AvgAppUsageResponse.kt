/*
 * Pairs an app id with an average, passing avg to AvgUsageResponse's constructor.
 */
package com.dramevo.usageapi.entity

import com.google.gson.annotations.SerializedName

data class AvgAppUsageResponse(
    @SerializedName("app_id") val appId: String,
    private val avg: Double
) : AvgUsageResponse(avg)
