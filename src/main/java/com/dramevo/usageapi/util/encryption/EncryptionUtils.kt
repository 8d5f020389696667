/*
 * Turns strings into Base64 text of AES/CBC/PKCS5Padding ciphertext and back, using one fixed key
 * for both directions, so encrypt and decrypt only round-trip with each other.
 */
package com.dramevo.usageapi.util.encryption

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {

    private const val KEY = "PLACEHOLDER_SECRET_KEY_32_CHARS_"

    private fun cipher(mode: Int, secretKey: String): Cipher {
        // The check counts characters, not bytes; single-byte UTF-8 characters give a 32-byte
        // AES-256 key.
        if (secretKey.length != 32) throw RuntimeException("SecretKey length is not 32 chars")
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            val keySpec = SecretKeySpec(secretKey.toByteArray(charset = Charsets.UTF_8), "AES")
            // The IV is the first 16 characters of the key
            val ivSpec = IvParameterSpec(secretKey.substring(0, 16).toByteArray(charset = Charsets.UTF_8))
            init(mode, keySpec, ivSpec)
        }
    }

    fun encrypt(value: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(value.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)

    /**
     * Malformed Base64, wrong padding or foreign input makes this throw, which callers can use to
     * tell ciphertext from plain text.
     */
    fun decrypt(value: String) : String =
        String(cipher(Cipher.DECRYPT_MODE, KEY).doFinal(Base64.decode(value.toByteArray(Charsets.UTF_8), Base64.DEFAULT)), Charsets.UTF_8)
}
