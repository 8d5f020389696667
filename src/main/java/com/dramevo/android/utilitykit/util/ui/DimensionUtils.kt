/*
 * Reads the default display's size through the activity's window manager, filling a fresh Point,
 * and returns its x or y.
 */
package com.dramevo.android.utilitykit.util.ui

import android.app.Activity
import android.graphics.Point

object DimensionUtils {

    fun getScreenWidth(activity: Activity) = activity.getPoint().x
    fun getScreenHeight(activity: Activity) = activity.getPoint().y

    private fun Activity.getPoint(): Point {
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        return point
    }
}
