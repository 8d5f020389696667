/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding under one fixed key and returns Base64
 * text, and reverses both steps to decrypt. Both directions build a fresh cipher through the same
 * helper, so only text produced with that key decrypts here.
 */
package com.dramevo.adapi.util.encryption

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {
    private const val KEY = "YOUR_32_CHARACTER_AES_SECRET_KEY"

    // The first 16 characters of the key double as the IV.
    private fun cipher(opmode: Int, secretKey: String): Cipher {
        // The check counts characters, not bytes, and fails before any cipher setup.
        if (secretKey.length != 32) throw RuntimeException("SecretKey length is not 32 chars")
        val tc = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val sk = SecretKeySpec(secretKey.toByteArray(), "AES")
        val iv = IvParameterSpec(secretKey.substring(0, 16).toByteArray())
        tc.init(opmode, sk, iv)
        return tc
    }

    fun encrypt(value: String): String {
        val enc = cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(value.toByteArray())
        // Base64.DEFAULT adds line breaks every 76 characters and a trailing newline.
        return Base64.encodeToString(enc, Base64.DEFAULT)
    }

    fun decrypt(value: String): String {
        val decRaw = Base64.decode(value.toByteArray(), Base64.DEFAULT)
        val dec = cipher(Cipher.DECRYPT_MODE, KEY).doFinal(decRaw)
        // Both this and toByteArray use the platform default charset.
        return String(dec)
    }
}
