/*
 * Gson field naming strategy that turns camelCase field names into lowercase snake_case, so
 * "userId" becomes "user_id".
 */
package com.dramevo.android.utilitykit.util.network

import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field
import java.util.Locale

class SnakeCaseNamingStrategy : FieldNamingStrategy {
    override fun translateName(f: Field): String {
        return translateName(f.name)
    }

    /**
     * Public so that names can be translated without a Field.
     */
    fun translateName(name: String): String {
        // Lowercasing comes after splitting because the split relies on uppercase letters;
        // "URLPath" gives "u_r_l_path".
        return separateCamelCase(name).lowercase(Locale.ROOT)
    }

    /**
     * Inserts the separator before every uppercase letter except a leading one
     */
    private fun separateCamelCase(name: String, separator: String = "_"): String {
        val translation = StringBuilder()
        for (i in 0 until name.length) {
            val character = name[i]
            if (Character.isUpperCase(character) && translation.isNotEmpty()) {
                translation.append(separator)
            }
            translation.append(character)
        }
        return translation.toString()
    }
}
