/*
 * Defines how analytics events leave the library and how an Application supplies their receiver,
 * and message may be null.
 */
package com.dramevo.events

/**
 * Receives the analytics events that [EventEmitter.log] sends; the app implements it.
 */
interface EventHandler {
    fun onAnalyticsEvent(type: String, message: String?)

    /**
     * Implemented by the app's Application, which hands its handler to [EventEmitter].
     */
    interface Provider {
        val eventHandler: EventHandler?
    }
}
