package com.dramevo.android.utilitykit.cache

import com.dramevo.android.utilitykit.util.datetime.TimeUtils
import kotlin.time.Duration

/**
 * A Singleton cache storage that keeps the time at which an event key was cached.
 */
object TimerCache {

    private val timerCacheHelper: TimerCacheHelper = TimerCacheHelper()

    /**
     * Caching an existing key again overwrites its earlier time.
     */
    fun cache(key: String) {
        timerCacheHelper.cache(key, TimeUtils.getNow())
    }

    /**
     * False for a key that was never cached, whatever the duration; elapsed time is measured
     * against TimeUtils.getNow().
     */
    fun hasTimePassed(key: String, duration: Duration): Boolean =
        timerCacheHelper.hasTimePassed(key, duration, TimeUtils.getNow())

    fun containsKey(key: String): Boolean = timerCacheHelper.containsKey(key)

    fun clearCache() {
        timerCacheHelper.clearCache()
    }
}
