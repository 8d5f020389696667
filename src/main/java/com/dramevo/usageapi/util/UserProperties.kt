package com.dramevo.usageapi.util

import com.dramevo.usageapi.util.enums.Ethnicity
import com.dramevo.usageapi.util.enums.Gender

/**
 * What the app knows of its user and device; the upload payloads are built from it.
 */
data class UserProperties(
    val installId: String,
    val timeZone: String,
    val language: String,
    val androidVersion: Int,
    val deviceName: String,
    val appPackageName: String,
    val appVersion: String,
    val deviceType: String,
    val countryCode: String,
    val tablet: Boolean,
    val birthYear: Int?,
    val diffPrivateBirthYear: Int?,
    val installReferrer: String?,
    val gender: Gender?,
    val ethnicity: List<Ethnicity>?,
    val income: String?,
)
