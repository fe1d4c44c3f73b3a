package com.sydalin.garrotec.shared.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.NullBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale

/**
 * This country code manager finds the user CC, from the network of the
 * device or else from the IP address, and saves it to the user data.
 */
class CountryCodeManager {

    /**
     * Lazily creates one shared instance on first call and returns that same instance afterwards.
     */
    companion object {
        @get:JvmName("instance")
        val instance: CountryCodeManager by lazy { CountryCodeManager() }
        fun getInstance(): CountryCodeManager = instance
    }

    fun findCountryCode(){
        /*
        * Sources, in order:
        *   1. From the network country of the device
        *   2. From IP address
        * */


        fun getCountryCodeFromDeviceLocale() : String? {
            return try {
                val context = AppContextWrapper.getContext()
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Upper-cased so the code matches the form the IP lookup returns, e.g. "in"
                // becomes "IN". Any exception here, such as a missing service, gives null.
                // A device without a mobile network reports an empty country: that is no answer.
                tm.networkCountryIso.uppercase(Locale.ROOT).takeIf { it.isNotEmpty() }
            } catch (e : Exception){
                null
            }
        }

        suspend fun fetchCountryCodeWithKtor(): String? {
            return try {
                val client = KtorUtil.getClient()
                // The lookup service's address comes from Remote Config (ip_api_url).
                val url = RemoteConfigRepoImpl.getInstance().getConfigString("ip_api_url")
                // Wrap the request in a runCatching block
                val countryCodeResult = runCatching {
                    val response = client.request(url) {
                        contentType(ContentType.Application.Json)
                        setBody(NullBody)
                        method = HttpMethod.Get
                    }
                    return@runCatching response.body<String>()
                }.onFailure {
                    Napier.e(
                        "Error occurred while making GET request to $url",
                        it
                    )
                }
                if (countryCodeResult.isSuccess) {
                    val jsonResponse = countryCodeResult.getOrThrow()
                    // A body that is not a JSON object makes jsonObject throw, which the outer
                    // catch turns into null.
                    val jsonObject = Json.decodeFromString<JsonElement>(jsonResponse)
                    // A JSON null would otherwise give the text "null", so it is filtered out. A
                    // missing field also gives null.
                    jsonObject.jsonObject["countryCode"]?.jsonPrimitive?.takeIf { it !is JsonNull }?.content
                } else {
                    countryCodeResult.exceptionOrNull()?.let {
                        Napier.e((it as Exception).message.toString())
                    }
                    null
                }
            } catch (e: Exception) {
                Napier.e(e.message.toString())
                null
            }

        }




        suspend fun saveCountryCode(code : String){
            // The in-memory locale is set first, so it holds the code even if the repository save
            // fails.
            locale = code
            UserAnalytics.setUserProperty("locale", code)
            val userData = SaveUserData()
            userData.locale = code
            val repo = UserDataRepositoryProvider.getRepository()
            repo.saveUserData(userData)
        }

        // Read before launching, on the calling thread.
        val deviceCC = getCountryCodeFromDeviceLocale()

        // Runs in the background, so findCountryCode returns before anything is saved and locale
        // may still be null.
        GlobalScope.launch(Dispatchers.Default) {
            // The network country wins. The IP lookup runs only when the device lookup returned
            // null.
            if (deviceCC != null) {
                saveCountryCode(deviceCC)
            } else {
                val ipBasedCC = fetchCountryCodeWithKtor()
                // If both sources fail, nothing is saved and locale keeps its previous value.
                if (ipBasedCC != null) {
                    saveCountryCode(ipBasedCC)
                }
            }

        }


    }

    var locale: String? = null

    // The found code under the other names the screens read it by.
    @get:JvmName("countryCode")
    val countryCode: String? get() = locale
    fun getCountryCode(): String? = locale
    fun getCountryNameCode(): String? = locale

}
