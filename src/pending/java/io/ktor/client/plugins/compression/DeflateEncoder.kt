/*
 * Client deflate encoding: every Encoder member delegates to Deflate, and the name is "deflate".
 */
package io.ktor.client.plugins.compression

import io.ktor.util.Deflate
import io.ktor.util.Encoder

internal object DeflateEncoder : ContentEncoder, Encoder by Deflate {

    override val name: String = "deflate"
}
