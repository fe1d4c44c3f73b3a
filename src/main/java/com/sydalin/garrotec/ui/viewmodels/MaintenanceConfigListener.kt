/*
 * Watches live remote config updates and, when the "maintenance" key is among them, activates the
 * fetched values and writes that flag into the splash view model's ready state.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class MaintenanceConfigListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val viewModel: SplashScreenViewModel
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        if (configUpdate.getUpdatedKeys().contains("maintenance")) {
            // The value is read only after activation completes; before that, getBoolean would
            // still return the previously active value.
            remoteConfig.activate().addOnCompleteListener {
                viewModel._readyState.value = remoteConfig.getBoolean("maintenance")
            }
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
    }
}
