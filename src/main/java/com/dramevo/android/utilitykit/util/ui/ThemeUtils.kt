/*
 * Resolves a theme attribute, following references, and returns its data; the resolve result is
 * ignored.
 */
package com.dramevo.android.utilitykit.util.ui

import android.content.Context
import android.util.TypedValue

object ThemeUtils {

    fun getColorByAttributeId(context: Context, id: Int) =
        with(TypedValue()) {
            context.theme.resolveAttribute(id, this, true)
            data
        }

}
