/*
 * Client gzip encoding: every Encoder member delegates to GZip, and the name is "gzip".
 */
package io.ktor.client.plugins.compression

import io.ktor.util.Encoder
import io.ktor.util.GZip

internal object GZipEncoder : ContentEncoder, Encoder by GZip {

    override val name: String = "gzip"
}
