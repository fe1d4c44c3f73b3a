package com.sydalin.garrotec.shared

/**
 * Android actual for createPlatform; each call returns a new AndroidPlatform.
 */
fun createPlatform(): Platform = AndroidPlatform()

// The same platform under the names the request classes call it by.
fun getPlatform(): Platform = createPlatform()
fun currentPlatform(): Platform = createPlatform()
fun platform(): Platform = createPlatform()
