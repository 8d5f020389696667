/*
 * Builds random 13-character alphanumeric identifiers from SecureRandom, used for the install id.
 */
package com.dramevo.adinterceptor.util

import java.security.SecureRandom
import java.util.Locale

internal object IdGenerator {
    private const val ID_SIZE = 13
    private const val NUMBERS = "0123456789"
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz"
    /**
     * Holds 62 characters: ten digits, then lowercase, then uppercase letters; the English locale
     * keeps uppercasing independent of the device locale.
     */
    private val CHARSET = NUMBERS + ALPHABET + ALPHABET.uppercase(Locale.ENGLISH)
    private val CHARSET_SIZE = CHARSET.length

    fun generateId(): String {
        val random = SecureRandom()
        val builder = StringBuilder(ID_SIZE)
        for (i in 0 until ID_SIZE) {
            // nextInt(62) yields 0 to 61, so every index is in range.
            val randomIndex = random.nextInt(CHARSET_SIZE)
            builder.append(CHARSET[randomIndex])
        }
        return builder.toString()
    }
}
