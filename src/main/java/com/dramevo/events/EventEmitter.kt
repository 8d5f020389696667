/*
 * Forwards an analytics event to the application's EventHandler; nothing happens unless the
 * application context is a provider with a non-null handler.
 */
package com.dramevo.events

import android.content.Context
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object EventEmitter {

    @JvmStatic
    @JvmOverloads
    fun log(context: Context, type: String, message: String? = null) {
        (context.applicationContext as? EventHandler.Provider)?.let { provider ->
            provider.eventHandler?.let { handler ->
                handler.onAnalyticsEvent(type, message)
            }
        }
    }
}
