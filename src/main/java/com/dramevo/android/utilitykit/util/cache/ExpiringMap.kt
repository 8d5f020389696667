/*
 * Caches values under String keys, each stamped with TimeUtils.getNow() when set. get hides
 * entries whose age has reached itemTimeToLive. Every access synchronizes on one lock, and expired
 * entries stay stored until they are overwritten, removed or cleared.
 */
package com.dramevo.android.utilitykit.util.cache

import com.dramevo.android.utilitykit.util.datetime.TimeUtils

class ExpiringMap<T>(private val itemTimeToLive: Long) {

    private val map = mutableMapOf<String, Entry<T>>()
    private val LOCK = Any()

    fun set(key: String, value: T) {
        synchronized(LOCK) {
            map[key] = Entry(TimeUtils.getNow(), value)
        }
    }

    fun remove(key: String) {
        synchronized(LOCK) {
            map.remove(key)
        }
    }

    fun get(key: String): T? {
        synchronized(LOCK) {
            val value = map[key]
            // With a ttl of 1000 and a value set at 5000, a get at 6000 returns null because 5000
            // <= 5000.
            return if (value == null || value.timestamp <= TimeUtils.getNow() - itemTimeToLive) {
                null
            } else {
                value.value
            }
        }
    }

    fun clear() {
        synchronized(LOCK) {
            map.clear()
        }
    }

    private data class Entry<T>(val timestamp: Long, val value: T)
}
