/*
 * Holds one app's install time, install flags and usage sessions, and can be built from a Long
 * install time.
 */
package com.dramevo.usageapi.entity.upload.usage

import com.dramevo.android.utilitykit.extension.LongExtensions.millisToSecs

data class PackageData(
    val installTimeUnix: Int?,
    val maybeInvalidInstallTime: Boolean,
    val isReinstall: Boolean,
    val sessions: List<SessionData> = ArrayList()
) {
    constructor(
        installTime: Long,
        maybeInvalidInstallTime: Boolean = false,
        isReinstall: Boolean = false
    ) : this(
        if (installTime > 0) {
            installTime.millisToSecs
        } else {
            null
        },
        maybeInvalidInstallTime,
        isReinstall
    )
}
