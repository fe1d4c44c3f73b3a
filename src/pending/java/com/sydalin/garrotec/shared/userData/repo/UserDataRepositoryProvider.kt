package com.sydalin.garrotec.shared.userData.repo

/**
 * One shared repository. Default lazy is synchronized, so concurrent first reads get the same
 * instance.
 */
object UserDataRepositoryProvider {

    // Created lazily on first access
    val repositoryLazy = lazy { UserDataRepositoryImpl() }

    // Getter for the repository instance
    val repository: UserDataRepositoryImpl
        get() = repositoryLazy.value
}
