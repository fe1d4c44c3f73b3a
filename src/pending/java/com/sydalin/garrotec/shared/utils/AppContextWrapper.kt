package com.sydalin.garrotec.shared.utils

import android.content.Context
import com.sydalin.garrotec.GarrotecApplication

actual object AppContextWrapper {
    private var app: GarrotecApplication? = null

    fun setAppContext(appContext: GarrotecApplication) {
        app = appContext
    }

    /**
     * Throws IllegalStateException until setAppContext has stored the application.
     */
    actual fun getContext(): Context = app ?: throw IllegalStateException("Context not initialized")

}
