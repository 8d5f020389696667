/*
 * Holds one session's start time and duration as Ints; the Long constructor passes both through
 * millisToSecs.
 */
package com.dramevo.usageapi.entity.upload.usage

import com.dramevo.android.utilitykit.extension.LongExtensions.millisToSecs

data class SessionData(
    val startTimeUnix: Int,
    val duration: Int
) {
    constructor(startTime: Long, duration: Long) : this(
        startTimeUnix = startTime.millisToSecs,
        duration = duration.millisToSecs
    )
}
