/*
 * Provides an MD5 fingerprint of HTML text and a shortcut to the onboarding settings instance.
 */
package com.dramevo.adinterceptor.util

import android.content.Context
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Pages that differ only in the tracking URL hash equal; padding restores leading zero digits that
 * BigInteger drops.
 */
val String.htmlMd5Hash: String
    get() {
        val cleanedHtml = getCleanedHtml(this)
        return MessageDigest.getInstance("MD5")
            .digest(cleanedHtml.toByteArray())
            .let {
                BigInteger(1, it)
            }
            .toString(16)
            .padStart(32, '0')
    }

// Strips the tracking URL assignment from the html before hashing.
private fun getCleanedHtml(html: String): String {
    // The quotes match literally, and the greedy .* runs to the last quote on that line.
    val trackingUrl = "var trackingUrl = \\\".*\\\""
    return html.replace(trackingUrl.toRegex(), "")
}

val Context.onboardingSettings
    get() = OnboardingSettings.getInstance(this)
