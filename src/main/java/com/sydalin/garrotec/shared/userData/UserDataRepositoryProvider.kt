/*
 * Provides one shared UserDataRepositoryImpl, built over a default Settings on the first
 * getRepository call.
 */
package com.sydalin.garrotec.shared.userData

import com.russhwolf.settings.Settings

object UserDataRepositoryProvider {

    private val lazyInstance: Lazy<UserDataRepositoryImpl> = lazy { UserDataRepositoryImpl(
        Settings()
    ) }

    fun getRepository(): UserDataRepositoryImpl {
        return lazyInstance.value
    }
}
