/*
 * Keeps values together with the time each was added, and answers membership only for entries
 * still within itemTimeToLive. All calls synchronize on one lock, and expired entries are pruned
 * only inside contains.
 */
package com.dramevo.android.utilitykit.util.cache

import com.dramevo.android.utilitykit.util.datetime.TimeUtils

class ExpiringSet<T>(private val itemTimeToLive: Long) {

    private val set: MutableSet<Entry<T>> = mutableSetOf()
    private val LOCK = Any()

    /**
     * Entry equality includes the timestamp, so adding the same value again later stores a second
     * entry and returns true.
     */
    fun add(value: T): Boolean {
        synchronized(LOCK) {
            return set.add(
                Entry(
                    timestamp = TimeUtils.getNow(),
                    value = value
                )
            )
        }
    }

    fun remove(value: T): Boolean {
        synchronized(LOCK) {
            return set.removeIf { it.value == value }
        }
    }

    fun contains(value: T): Boolean {
        synchronized(LOCK) {
            val limit = TimeUtils.getNow() - itemTimeToLive
            // The strict < keeps an entry that sits exactly at the limit: with a ttl of 1000, a
            // value added at 5000 still counts at 6000.
            set.removeAll { it.timestamp < limit } // Remove all expired values
            return set.any { it.value == value }
        }
    }

    fun clear() {
        synchronized(LOCK) {
            set.clear()
        }
    }

    private data class Entry<T>(
        val timestamp: Long,
        val value: T
    )
}
