package com.sydalin.garrotec.shared

/**
 * Platform abstraction for Kotlin Multiplatform.
 */
interface Platform {
    /**
     * Short identifier of the running platform, "android" on Android.
     */
    val name: String
}
