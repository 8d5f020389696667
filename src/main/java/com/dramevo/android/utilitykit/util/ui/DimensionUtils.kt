package com.dramevo.android.utilitykit.util.ui

import android.app.Activity
import android.graphics.Point

object DimensionUtils {

    fun getScreenWidth(activity: Activity) = activity.getPoint().x
    fun getScreenHeight(activity: Activity) = activity.getPoint().y

    /**
     * Pixel size of the default display, reduced by some system decor, not the window size.
     */
    private fun Activity.getPoint(): Point {
        val metrics = windowManager.defaultDisplay
        val point = Point()
        metrics.getSize(point)
        return point
    }
}
