/*
 * Holds device, app and user fields; only birthYear may be null.
 */
package com.dramevo.adblockapi.entity

data class DeviceInfo (

	val udid: String,

    val bundleId: String,

	val versionName: String,

	val phoneModel: String,

	val language: String,

	val birthYear: Int?,

)
