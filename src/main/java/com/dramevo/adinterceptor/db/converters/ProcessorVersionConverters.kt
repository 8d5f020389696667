/*
 * Lets Room keep ProcessorVersion columns as text.
 */
package com.dramevo.adinterceptor.db.converters

import androidx.room.TypeConverter
import com.dramevo.adinterceptor.db.entity.HtmlFormattedAd.ProcessorVersion

/**
 * Stores a ProcessorVersion by its name; null stays null.
 */
class ProcessorVersionConverters {
    @TypeConverter
    fun fromProcessorVersion(version: ProcessorVersion?): String? = version?.name

    /**
     * valueOf throws IllegalArgumentException for a stored name that matches no constant, such as
     * one left behind after a constant is renamed.
     */
    @TypeConverter
    fun toProcessorVersion(name: String?): ProcessorVersion? = name?.let { ProcessorVersion.valueOf(it) }
}
