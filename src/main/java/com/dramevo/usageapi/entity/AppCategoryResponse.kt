/*
 * Holds an app id with its category; Gson leaves category null if absent.
 */
package com.dramevo.usageapi.entity

data class AppCategoryResponse(
    val appId: String,
    val category: String?
)
