package com.sydalin.garrotec.legacy.data.api

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.DalteZa
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The user's data as one Firestore document, users/<user id>: each property is a field, the
 * vocal range sits under "dalte_za" and the practice time per day under "time_spent"
 * (yyyy-MM-dd to milliseconds).
 */
internal class FirebaseUserDataApiImpl : UserDataApi {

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

    private fun userDocument(uid: String? = null): DocumentReference {
        if (!::fireStore.isInitialized) {
            initFirestore()
        }
        return fireStore.collection(USERS).document(uid ?: userAuth.userId)
    }

    /**
     * Writes the fields into the user's document, creating the document when there is none yet
     * (merged: a document another write made meanwhile keeps its other fields).
     */
    private fun writeFields(fields: Map<String, Any?>, callback: UserDataApi.UpdateUserPropertyCallback?) {
        val document = userDocument()
        document.update(fields).addOnCompleteListener { update ->
            val error = update.exception
            if (error is FirebaseFirestoreException && error.code == FirebaseFirestoreException.Code.NOT_FOUND) {
                document.set(fields, SetOptions.merge()).addOnCompleteListener { created ->
                    callback?.onUpdated(created.isSuccessful, created.exception?.let { toUserDataException(it) })
                }
            } else {
                callback?.onUpdated(update.isSuccessful, error?.let { toUserDataException(it) })
            }
        }
    }

    private fun <T> readField(key: String, type: Class<T>, callback: UserDataApi.UserPropertyCallback<T>) {
        userDocument().get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                callback.onResult(task.result?.get(key, type), null)
            } else {
                callback.onResult(null, toUserDataException(task.exception))
            }
        }
    }

    override fun updateLongProperty(key: String, value: Long, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(mapOf(key to value), callback)

    override fun updateFloatProperty(key: String, value: Float, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(mapOf(key to value.toDouble()), callback)

    override fun updateBooleanProperty(key: String, value: Boolean, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(mapOf(key to value), callback)

    override fun updateStringProperty(key: String, value: String?, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(mapOf(key to value), callback)

    override fun updateUserProperties(properties: MutableMap<String, Any>, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(properties, callback)

    override fun updateUserMap(userData: MutableMap<String, Any>, callback: UserDataApi.UpdateUserPropertyCallback?) {
        userDocument().set(userData).addOnCompleteListener { task ->
            callback?.onUpdated(task.isSuccessful, task.exception?.let { toUserDataException(it) })
        }
    }

    override fun getLongProperty(key: String, callback: UserDataApi.UserPropertyCallback<Long>) {
        userDocument().get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A property the user has no value for yet comes back as error code 1, as the callers read it.
                val value = (task.result?.get(key) as Number?)?.toLong()
                callback.onResult(value, if (value == null) notSet(key) else null)
            } else {
                callback.onResult(null, toUserDataException(task.exception))
            }
        }
    }

    /** An unset or unreadable flag answers false with its error (not set: code 1), as callers take a non-null Boolean. */
    override fun getBooleanProperty(key: String, callback: UserDataApi.UserPropertyCallback<Boolean>) =
        readField(key, Boolean::class.javaObjectType) { value, e -> callback.onResult(value ?: false, if (value == null && e == null) notSet(key) else e) }

    /** A missing or blank value is reported as not set (code 1), as callers expect a value or an error. */
    override fun getStringProperty(key: String, callback: UserDataApi.UserPropertyCallback<String>) =
        readField(key, String::class.java) { value, e ->
            if (e == null && value.isNullOrBlank()) callback.onResult(null, notSet(key))
            else callback.onResult(value, e)
        }

    override fun fetchUserData(source: Source?, callback: UserDataApi.UserDataCallback) {
        userDocument().get(source ?: Source.DEFAULT).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A user with no document yet gets an empty map: the callers read a new user's fields as absent
                callback.onUserData(task.result?.data ?: HashMap(), null)
            } else {
                callback.onUserData(null, toUserDataException(task.exception))
            }
        }
    }

    override fun saveDalteZa(dalteZa: DalteZa, callback: UserDataApi.UpdateUserPropertyCallback?) =
        writeFields(
            mapOf(DALTE_ZA to mapOf("upper_normal" to dalteZa.upperNormal, "lower_normal" to dalteZa.lowerNormal)),
            callback
        )

    /**
     * Adds up the practice time of today and the noOfDays - 1 days before it.
     */
    override fun getTimeSpent(uid: String?, noOfDays: Int, callback: UserDataRepository.TimeSpentCallback) {
        userDocument(uid).get().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                callback.onTimeSpentLoaded(0, toUserDataException(task.exception))
                return@addOnCompleteListener
            }
            val perDay = task.result?.get(TIME_SPENT) as Map<*, *>?
            val format = SimpleDateFormat(DAY_FORMAT, Locale.US)
            val day = Calendar.getInstance()
            var total = 0L
            repeat(noOfDays) {
                total += (perDay?.get(format.format(day.time)) as Number?)?.toLong() ?: 0L
                day.add(Calendar.DAY_OF_YEAR, -1)
            }
            callback.onTimeSpentLoaded(total.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), null)
        }
    }

    private fun toUserDataException(error: Exception?) = UserDataException(READ_WRITE_FAILED, error?.message)

    /** What a property the user has no value for yet answers: error code 1, which the callers read as "not set yet". */
    private fun notSet(key: String) = UserDataException(NOT_SET, "$key not set")

    companion object {

        @JvmField
        var instance: FirebaseUserDataApiImpl? = null
        val lock = Any()

        const val USERS = "users"
        const val DALTE_ZA = "dalte_za"
        const val TIME_SPENT = "time_spent"
        const val DAY_FORMAT = "yyyy-MM-dd"
        const val READ_WRITE_FAILED = 2
        const val NOT_SET = 1

        @JvmStatic
        fun getInstance(): FirebaseUserDataApiImpl {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseUserDataApiImpl()
                }
                return instance!!
            }
        }
    }
}
