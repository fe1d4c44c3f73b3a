package com.sydalin.garrotec.ui.common.viewmodel

/**
 * Event wrapper for data that should only be handled once.
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Returns content if it hasn't been handled yet, null otherwise.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first call returns content; every later call returns null.
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    fun getIfUnhandled(): T? = getContentIfNotHandled()
}
