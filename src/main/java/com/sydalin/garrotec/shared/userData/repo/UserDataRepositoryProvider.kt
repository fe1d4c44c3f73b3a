package com.sydalin.garrotec.shared.userData.repo

import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

/**
 * One shared repository. Default lazy is synchronized, so concurrent first reads get the same
 * instance.
 */
object UserDataRepositoryProvider {

    // Created lazily on first access
    val repositoryLazy = lazy { UserDataRepositoryImpl(Settings() as SharedPreferencesSettings) }

    // Getter for the repository instance
    val repository: UserDataRepositoryImpl
        @JvmName("repository") get() = repositoryLazy.value

    fun getRepository(): UserDataRepositoryImpl = repositoryLazy.value
}
