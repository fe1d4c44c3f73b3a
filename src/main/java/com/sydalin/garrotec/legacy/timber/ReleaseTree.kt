package com.sydalin.garrotec.legacy.timber

import android.util.Log
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber
import kotlin.math.min

/**
 *  Custom Timber logger for release builds
 */
class ReleaseTree : Timber.Tree() {
    /**
     * Ignore verbose, debug, and info level logs
     */
    public override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Only WARN, ERROR and ASSERT pass; ASSERT is written with Log.wtf and never goes to
        // Crashlytics.
        return priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO
    }

    /**
     * Send warnings and errors with .log to Crashlytics
     */
    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (isLoggable(tag, priority)) {
            if (priority == Log.ERROR || priority == Log.WARN) {
                if (t != null) {
                    GarrotecApplication.crashlytics!!.log(message + "; " + t.message)
                } else {
                    GarrotecApplication.crashlytics!!.log(message)
                }
            }
            if (priority == Log.ASSERT) {
                // Assert level messages are written with Log.wtf
                if (message.length < MAX_LOG_SIZE) {
                    Log.wtf(tag, message)
                } else {
                    // Split by line, then ensure each line can fit into Log's max length
                    var i = 0
                    val length: Int = message.length
                    while (i < length) {
                        var newline = message.indexOf('\n', i)
                        newline = if (newline != -1) newline else length
                        do {
                            // Each chunk ends at the next newline or MAX_LOG_SIZE characters past
                            // i, whichever comes first. For example, a 9000-character line prints
                            // as 4000, 4000 and 1000.
                            val end = min(newline, i + MAX_LOG_SIZE)
                            val part = message.substring(i, end)
                            Log.wtf(tag, part)
                            i = end
                        } while (i < newline)
                        // Steps past the newline itself, so it is never printed and the next
                        // search starts after it.
                        i++
                    }
                }
            }
        }
    }

    companion object {
        // Max size we will print in logs
        private const val MAX_LOG_SIZE = 4000
    }
}
