/*
 * Pass-through content encoding named "identity", with every Encoder member delegated to Identity.
 */
package io.ktor.client.plugins.compression

import io.ktor.util.Encoder
import io.ktor.util.Identity

internal object IdentityEncoder : ContentEncoder, Encoder by Identity {

    override val name: String = "identity"
}
