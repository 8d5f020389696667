/*
 * Bundles device, locale, app and optional demographic properties with a map of PackageData into
 * one record of private vals. It can be built directly or from a UserProperties instance together
 * with the apps map.
 */
package com.dramevo.usageapi.entity.upload.iap

import com.dramevo.android.utilitykit.annotation.OpenClass
import com.dramevo.usageapi.util.UserProperties
import com.dramevo.usageapi.util.enums.Ethnicity
import com.dramevo.usageapi.util.enums.Gender

/**
 * Every property is private, yet the generated equals, hashCode and toString still cover all
 * sixteen of them.
 */
@OpenClass
data class UploadData(private val installId: String,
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
                      private val installReferrer: String?,
                      private val gender: Gender?,
                      private val ethnicity: List<Ethnicity>?,
                      private val income: String?,
                      private val apps: Map<String, PackageData>) {

    /**
     * Arguments are passed by position, so this order must match the primary constructor. Many
     * adjacent parameters are Strings, and swapping two of them would still compile while
     * mislabeling the values. Null birthYear, installReferrer, gender, ethnicity or income pass
     * through unchanged.
     */
    constructor(userProperties: UserProperties, apps: Map<String, PackageData>) : this(
        userProperties.installId,
        userProperties.timeZone,
        userProperties.language,
        userProperties.androidVersion,
        userProperties.deviceName,
        userProperties.appPackageName,
        userProperties.appVersion,
        userProperties.deviceType,
        userProperties.countryCode,
        userProperties.tablet,
        userProperties.birthYear,
        userProperties.installReferrer,
        userProperties.gender,
        userProperties.ethnicity,
        userProperties.income,
        apps
    )
}
