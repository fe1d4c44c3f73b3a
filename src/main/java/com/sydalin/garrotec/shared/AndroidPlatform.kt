/*
 * Android implementation of Platform, reporting its name as the fixed string android.
 */
package com.sydalin.garrotec.shared

class AndroidPlatform : Platform {
    override val name: String = "android"
}
