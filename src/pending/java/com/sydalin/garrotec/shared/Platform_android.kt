package com.sydalin.garrotec.shared

/**
 * Android actual for createPlatform; each call returns a new AndroidPlatform.
 */
actual fun createPlatform(): Platform = AndroidPlatform()
