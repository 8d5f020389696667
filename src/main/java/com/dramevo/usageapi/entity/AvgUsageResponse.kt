package com.dramevo.usageapi.entity

/**
 * Holds no field of its own, so Gson reads avg from the subclass alone.
 */
open class AvgUsageResponse(avg: Double)
