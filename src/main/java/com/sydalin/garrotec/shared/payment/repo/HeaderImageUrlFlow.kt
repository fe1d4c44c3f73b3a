/*
 * Picks the premium-screen header image URL from a remote-config JSON map keyed by locale, with an
 * "ALL" entry as fallback. It emits no Loading state and catches nothing, so decode errors and a
 * missing fallback propagate to the caller.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

internal suspend fun FlowCollector<DataState<String>>.emitHeaderImageUrl() {
    val remoteConfigObj = RemoteConfigRepoImpl.getInstance().getConfigString(
        "premium_screen_top_image"
    )
    // Throws if the config string is not a JSON object of string values.
    val remoteApplicationConfigObj = Json.decodeFromString<Map<String, String>>(
        remoteConfigObj
    )

    // With a map of {"X": urlA, "ALL": urlB}, locale "X" gives urlA; any other locale falls back
    // to urlB.
    val topImageUrl = remoteApplicationConfigObj[CountryCodeManager.getInstance().locale]

    if (topImageUrl == null) {
        val defaultTopImageUrl = remoteApplicationConfigObj[
            "ALL"
        ]

        if (defaultTopImageUrl == null) {
            // This is a Throwable, not an Exception, so catch (e: Exception) misses it;
            // emitHeaderImageUrlError wraps such values.
            throw Throwable("Default URL not found")
        } else {
            emit(
                DataState.Success(
                    defaultTopImageUrl
                )
            )
        }
    } else {
        emit(
            DataState.Success(
                topImageUrl
            )
        )
    }
}
