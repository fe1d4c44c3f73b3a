/*
 * Lazily builds a warning text naming the URL whose response was empty.
 */
package com.sydalin.garrotec.shared.utils

class KtorUtilEmptyResponseMessage(private val url: String) : () -> Any {
        override fun invoke(): Any { return "Warning: Received empty response from $url" }
    }
