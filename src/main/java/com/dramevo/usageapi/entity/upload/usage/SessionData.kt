package com.dramevo.usageapi.entity.upload.usage

import com.dramevo.android.utilitykit.extension.LongExtensions

data class SessionData(
    val startTimeUnix: Int,
    val duration: Int
) {
    /**
     * Both arguments are in milliseconds and are stored as whole seconds.
     */
    constructor(startTime: Long, duration: Long) : this(
        startTimeUnix = LongExtensions.getMillisToSecs(startTime),
        duration = LongExtensions.getMillisToSecs(duration)
    )
}
