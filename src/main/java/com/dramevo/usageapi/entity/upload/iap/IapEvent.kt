/*
 * Holds one event's timestamp and duration as Int values.
 */
package com.dramevo.usageapi.entity.upload.iap

import com.dramevo.android.utilitykit.extension.LongExtensions.millisToSecs

data class IapEvent(val timestamp: Int,
                    val duration: Int) {

    /**
     * Long inputs are converted through millisToSecs before reaching the Int constructor.
     */
    constructor(timestamp: Long, duration: Long) : this(timestamp.millisToSecs, duration.millisToSecs)
}
