/*
 * Holds one Application for the process; setAppContext must run first, as every Context accessor
 * throws IllegalStateException until then.
 */
package com.sydalin.garrotec.shared.utils

import android.content.Context
import android.app.Application

object AppContextWrapper {
    private var app: Application? = null

    fun setAppContext(appContext: Application) {
        app = appContext
    }

    fun getContext(): Context = app ?: throw IllegalStateException("Context not initialized")

    // The stored application under the other names its callers use.
    var contextObj: Application?
        get() = app
        set(value) { app = value }
    val CONTEXT: Context get() = getContext()
    /**
     * Renamed for the JVM because the property's default getter name would clash with
     * getAppContext() below.
     */
    @get:JvmName("appContext")
    val appContext: Context get() = getContext()
    fun getAppContext(): Context = getContext()

}
