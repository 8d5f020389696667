/*
 * Combines device and user attributes with per-app usage data into one upload record. The
 * secondary constructor copies each attribute from a UserProperties, so callers only supply the
 * app maps. Every field is private, so outside code cannot read any of them by name.
 */
package com.dramevo.usageapi.entity.upload.usage

import com.dramevo.android.utilitykit.annotation.OpenClass
import com.dramevo.usageapi.util.UserProperties
import com.dramevo.usageapi.util.enums.Ethnicity
import com.dramevo.usageapi.util.enums.Gender

/**
 * Keys of apps and diffPrivateApps are Strings, and each maps to a PackageData. The nullable
 * fields and diffPrivateApps may be null, and diffPrivateApps defaults to null.
 */
@OpenClass
data class UploadData(
    private val installId: String,
    private val timeZone: String,
    private val language: String,
    private val androidVersion: Int,
    private val deviceName: String,
    private val appPackageName: String,
    private val appVersion: String,
    private val deviceType: String,
    private val countryCode: String,
    private val tablet: Boolean,
    private val birthYear: Int?,
    private val diffPrivateBirthYear: Int?,
    private val installReferrer: String?,

    private val gender: Gender?,
    private val ethnicity: List<Ethnicity>?,
    private val income: String?,

    private val apps: Map<String, PackageData>,
    private val diffPrivateApps: Map<String, PackageData>? = null
) {
    /**
     * Copies sixteen attributes one by one from userProperties. A property added to UserProperties
     * is not carried over unless it is also added to the primary constructor and mapped here.
     */
    constructor(
        userProperties: UserProperties,
        apps: Map<String, PackageData>,
        diffPrivateApps: Map<String, PackageData>? = null
    ) : this(
        installId = userProperties.installId,
        timeZone = userProperties.timeZone,
        language = userProperties.language,
        androidVersion = userProperties.androidVersion,
        deviceName = userProperties.deviceName,
        appPackageName = userProperties.appPackageName,
        appVersion = userProperties.appVersion,
        deviceType = userProperties.deviceType,
        countryCode = userProperties.countryCode,
        tablet = userProperties.tablet,
        birthYear = userProperties.birthYear,
        diffPrivateBirthYear = userProperties.diffPrivateBirthYear,
        installReferrer = userProperties.installReferrer,
        gender = userProperties.gender,
        ethnicity = userProperties.ethnicity,
        income = userProperties.income,
        apps = apps,
        diffPrivateApps = diffPrivateApps
    )
}
