/*
 * Holds an app id, names and icon URL; Gson leaves iconUrl null if absent.
 */
package com.dramevo.usageapi.entity

data class AppIconResponse(
    val appId: String,
    val iconUrl: String?,
    val name: String,
    val displayName: String
)
