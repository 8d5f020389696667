package com.dramevo.android.utilitykit.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/**
 * A generic cache storage that keeps the time at which an event key was cached.
 */
internal class TimerCacheHelper {
    val cache: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    fun cache(key: String, time: Long) {
        cache[key] = time
    }

    /**
     * False for a missing key. Elapsed time exactly equal to the duration counts as passed; a
     * cached time later than now gives a negative gap and false.
     */
    fun hasTimePassed(key: String, duration: Duration, now: Long): Boolean {
        return cache.containsKey(key) &&
            (now - (cache[key] ?: 0L)) >= duration.inWholeMilliseconds
    }

    fun containsKey(key: String): Boolean = cache.containsKey(key)

    fun clearCache() {
        cache.clear()
    }
}
