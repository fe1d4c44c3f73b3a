package com.sydalin.garrotec.legacy.data.api

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

internal class FirebaseUserDataApiImpl {

    private val userAuth = FirebaseUserAuth.getInstance()
    private lateinit var fireStore: FirebaseFirestore

    /**
     * Firestore accepts settings only before the instance is first used and throws otherwise. Each
     * call fetches the shared instance and applies them again.
     */
    fun initFirestore(): FirebaseFirestore {
        fireStore = FirebaseFirestore.getInstance()
        val settings = FirebaseFirestoreSettings.Builder().apply {
            setPersistenceEnabled(true)
        }.build()
        fireStore.setFirestoreSettings(settings)
        return fireStore
    }

    companion object {

        var instance: FirebaseUserDataApiImpl? = null
        val lock = Any()

    }
}
