/*
 * Reports app events along two paths. logEvent turns every CustomBundle value into a string of at
 * most 40 characters for Firebase Analytics. When a remote config list names the event, logEvent
 * then hands the untrimmed bundle to logUserActivity. logUserActivity encodes the bundle as JSON
 * and sends it to the user activity repository on a coroutine, only logging the result.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userActivity.repo.UserActivityRepositoryImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.analytics.analytics

import io.github.aakira.napier.Napier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

open class AnalyticsUtils {
    companion object{
        /**
         * Returns at once, because the repository call runs in a new scope on the main dispatcher,
         * so failures show up only as Napier log lines and never reach the caller.
         */
        fun logUserActivity(bundle: CustomBundle, eventName: String) {
            // Build JSON-serializable data for backend (String, Int, Double, Boolean)
            val data = mutableMapOf<String, JsonElement>().apply {
                // Convert String values to JSON string
                bundle.stringData.forEach { (key, value) ->
                    put(key, if (value == null) JsonNull else JsonPrimitive(value))
                }
                // Int, double and boolean values are put after strings, so on a shared key the
                // later type overwrites the earlier one.
                bundle.intData.forEach { (key, value) -> put(key, JsonPrimitive(value)) }
                bundle.doubleData.forEach { (key, value) -> put(key, JsonPrimitive(value)) }
                bundle.booleanData.forEach { (key, value) -> put(key, JsonPrimitive(value)) }
            }
            val jsonData = JsonObject(data)
            val dataString = Json.encodeToString(JsonObject.serializer(), jsonData)
            // A bundle with no int claps_earned sends 0 as the activity type.
            val clapsEarned = bundle.intData["claps_earned"] ?: 0


            // Accumulate claps from clap-giving events
            CoroutineScope(Dispatchers.Main).launch{
                // Creates the shared repository on first use and reuses it on later calls.
                if (UserActivityRepositoryImpl.instance == null) {
                    UserActivityRepositoryImpl.instance = UserActivityRepositoryImpl()
                }
                (UserActivityRepositoryImpl.instance as UserActivityRepositoryImpl)
                    .logUserActivity(
                        activityType = clapsEarned,
                        activityName = eventName,
                        activityData = dataString
                    )
                    .collect { state ->
                        when (state) {
                            is DataState.Success -> Napier.i("logUserActivity : Success")
                            is DataState.Error -> Napier.e("logUserActivity : ${state.exception}")
                            DataState.Loading -> Napier.d("logUserActivity : Loading")
                        }
                    }
            }
        }

        fun logEvent(bundle: CustomBundle, eventName: String) {
            // Prepare a bundle for Firebase with every value as a String trimmed to 40 characters
            val custombundle = CustomBundle()
            // Uses the same overwrite order as logUserActivity: a key present in several typed
            // maps keeps the boolean, then double, then int, then string value.
            val allData = mutableMapOf<String, Any>().apply {
                putAll(bundle.stringData)
                putAll(bundle.intData)
                putAll(bundle.doubleData)
                putAll(bundle.booleanData)
            }

            // Convert each field to String and trim to 40 characters
            for ((key, value)in allData.entries){
                // Numbers and booleans become their text form, so an int 120 becomes "120", and
                // longer text keeps only its first 40 characters.
                custombundle.putString(key=key ,value = value.toString().take(40))
            }
            Firebase.analytics.logEvent(eventName, mutableMapOf<String, Any>().apply {
                putAll(custombundle.stringData)
                putAll(custombundle.intData)
                putAll(custombundle.doubleData)
                putAll(custombundle.booleanData)
            })

            // Events listed in remote config are also logged as user activity
            val accumulatingEventsJson =
                RemoteConfigRepoImpl.getInstance().getConfigString("claps_accumulating_events")
            // The config value is parsed as a JSON array of event names such as ["a","b"], and an
            // empty value skips user activity logging.
            if (accumulatingEventsJson.isNotEmpty()){
                try {
                    val jsonElement = Json.parseToJsonElement(accumulatingEventsJson)
                    val eNames = jsonElement.jsonArray.map {it.jsonPrimitive.content }
                    if (eventName in eNames){
                        logUserActivity(bundle, eventName)
                    }
                } catch (e: Exception){
                    Napier.e("Failed to parse JSON: $accumulatingEventsJson", e)
                }
            }
        }

        fun logHelpSupportMessaged(){
            val bundle = CustomBundle()
            bundle.putString("channel", "whatsapp")
            AnalyticsUtils.logEvent(bundle, "help_support_messaged")
        }
    }
}
