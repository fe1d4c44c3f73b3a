/*
 * Logs the status code of each HTTP response at debug level through Napier, as a configuration
 * block for Ktor's ResponseObserver plugin.
 */
package com.sydalin.garrotec.shared.utils

import io.github.aakira.napier.Napier
import io.ktor.client.plugins.observer.ResponseObserver

class ResponseObserverConfigurer : (ResponseObserver.Config) -> Unit {
    override fun invoke(config: ResponseObserver.Config) {
        config.onResponse { response ->
            Napier.d("HTTP status: ${response.status.value}")
        }
    }
}
