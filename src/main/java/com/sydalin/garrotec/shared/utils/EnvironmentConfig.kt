package com.sydalin.garrotec.shared.utils

import kotlin.properties.Delegates

/**
 * Reading either value before it is assigned throws IllegalStateException.
 */
object EnvironmentConfig {
    var DEBUG by Delegates.notNull<Boolean>()
    var VERSION_CODE by Delegates.notNull<Int>()
    fun getVersionCode(): Int = VERSION_CODE
}
