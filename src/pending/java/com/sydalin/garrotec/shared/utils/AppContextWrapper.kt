package com.sydalin.garrotec.shared.utils

import android.content.Context
import com.sydalin.garrotec.GarrotecApplication

object AppContextWrapper {
    private var app: GarrotecApplication? = null

    fun setAppContext(appContext: GarrotecApplication) {
        app = appContext
    }

    /**
     * Throws IllegalStateException until setAppContext has stored the application.
     */
    fun getContext(): Context = app ?: throw IllegalStateException("Context not initialized")

}
