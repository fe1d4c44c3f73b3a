package com.sydalin.garrotec.shared.utils

import kotlin.properties.Delegates

/**
 * Reading either value before it is assigned throws IllegalStateException.
 */
object EnvironmentConfig {
    var DEBUG by Delegates.notNull<Boolean>()
    var VERSION_CODE by Delegates.notNull<Int>()
    fun getVersionCode(): Int = VERSION_CODE

    // The same flag, object and version code under the other names the callers use.
    var debug: Boolean
        get() = DEBUG
        set(value) { DEBUG = value }
    @get:JvmName("versionCode")
    var versionCode: Int
        get() = VERSION_CODE
        set(value) { VERSION_CODE = value }
    @get:JvmName("instance")
    val instance: EnvironmentConfig get() = this
    fun getInstance(): EnvironmentConfig = this
    fun getAppVersion(): Int = VERSION_CODE
    fun currentAppVersion(): Int = VERSION_CODE

    /** The environment the app reports to the server: a debug build runs against development. */
    fun getEnvironment(): String = if (DEBUG) "development" else "production"
}
