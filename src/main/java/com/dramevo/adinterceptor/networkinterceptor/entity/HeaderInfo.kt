/*
 * Carries one header as name and value, and equality compares both.
 */
package com.dramevo.adinterceptor.networkinterceptor.entity

data class HeaderInfo(
    val name: String,
    val value: String,
)
