/*
 * Serves several unrelated roles from one two-argument function, chosen by kind: it builds
 * dependency-injection instances from a Koin Scope and ParametersHolder, packs a calendar state
 * into a list for saving, compares Shruti values by frequency, and folds over coroutine context
 * elements. Each branch casts its two arguments to the types it expects, so a caller must pair
 * each kind with matching arguments or a ClassCastException follows. Branches share no state, and
 * kind is fixed at construction.
 */
package app.di

import androidx.compose.runtime.saveable.SaverScope
import com.kizitonwose.calendar.compose.CalendarState
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.domain.usecase.GetAllShrutisUseCase
import com.sydalin.garrotec.domain.usecase.GetAllShrutisUseCaseImpl
import com.sydalin.garrotec.domain.usecase.GetScalesInTraditionUseCase
import com.sydalin.garrotec.domain.usecase.GetScalesInTraditionUseCaseImpl
import com.sydalin.garrotec.domain.usecase.GetNornelinSettingsUseCase
import com.sydalin.garrotec.domain.usecase.GetNornelinSettingsUseCaseImpl
import com.sydalin.garrotec.domain.usecase.SaveNornelinSettingsUseCase
import com.sydalin.garrotec.domain.usecase.SaveNornelinSettingsUseCaseImpl
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.practice.analysis.PitchAnalysisService
import com.sydalin.garrotec.shared.utils.ApiConfig
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import com.sydalin.garrotec.ui.features.record.viewmodel.NewSessionSummaryViewModel
import com.sydalin.garrotec.ui.features.record.viewmodel.NornelinSettingsViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared two-argument function; [kind] selects which body runs.
 */
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return invokeInternal(arg1, arg2)
    }

    private fun invokeInternal(arg1: Any?, arg2: Any?): Any? {
        return when(kind) {
            3 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                val remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
                val jsonContent = remoteConfigRepo.getConfigString("riyazapi_base_url_config")
                val versionCode = EnvironmentConfig.getInstance().getVersionCode()
                // Builds the pitch analysis URL from a JSON string read from remote config.
                // ignoreUnknownKeys lets extra fields in that JSON pass decoding instead of
                // failing.
                val apiConfig = Json { ignoreUnknownKeys = true }
                    .decodeFromString<ApiConfig>(jsonContent)

                // Keep only the versions whose build range for this platform contains the running build
                val filteredVersions = apiConfig.versionDefinitions
                    .filter { (_, version) ->
                        val platformRange = when ("android".lowercase()) {
                            "android" -> version.platforms.android
                            "ios" -> version.platforms.ios
                            else -> return@filter false
                        }
                        // A missing minBuild counts as 0, and the range includes both ends:
                        // versionCode 120 with minBuild null and maxBuild 150 is kept.
                        val minBuild = platformRange.minBuild ?: 0
                        versionCode in minBuild..platformRange.maxBuild
                    }

                // The recommended version is used when no version matches the running build, or
                // when it is itself among the matches.
                val compatibleVersion = if (filteredVersions.isEmpty() || filteredVersions.containsKey(apiConfig.recommendedVersion)) {
                    apiConfig.recommendedVersion
                } else {
                    // Otherwise the highest number after dropping a leading "v" wins: between v2
                    // and v10 it picks v10. A key that doesn't parse ranks as -1.
                    filteredVersions.keys.maxByOrNull { it.removePrefix("v").toIntOrNull() ?: -1 }
                        ?: apiConfig.recommendedVersion
                }
                // Falls back to the recommended version's path, and the !! throws if that version
                // isn't defined.
                val finalPath = apiConfig.versionDefinitions[compatibleVersion]?.path
                    ?: apiConfig.versionDefinitions[apiConfig.recommendedVersion]!!.path

                // Plain concatenation with no separator added, so any slash between baseUrl and
                // path must come from the config values.
                val url = buildString { append(apiConfig.baseUrl); append(finalPath) }
                PitchAnalysisService(url)
            }
            4 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                GetNornelinSettingsUseCaseImpl(AppDataRepositoryImpl.getInstance())
            }
            5 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                AppDataRepositoryImpl.getInstance()
                SaveNornelinSettingsUseCaseImpl()
            }
            6 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                GetAllShrutisUseCaseImpl(AppDataRepositoryImpl.getInstance())
            }
            7 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                GetScalesInTraditionUseCaseImpl(AppDataRepositoryImpl.getInstance())
            }
            15 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                // Resolves all four use cases from the same scope; get throws if any of these
                // types isn't registered there.
                NornelinSettingsViewModel(scope.get<GetNornelinSettingsUseCase>(), scope.get<SaveNornelinSettingsUseCase>(), scope.get<GetAllShrutisUseCase>(), scope.get<GetScalesInTraditionUseCase>())
            }
            16 -> {
                val scope = arg1 as Scope
                val parameters = arg2 as ParametersHolder
                NewSessionSummaryViewModel()
            }
            17 -> {
                val saverScope = arg1 as SaverScope
                val calState = arg2 as CalendarState
                // Saves seven values in a fixed order, and whatever restores them must read them
                // back in that same order.
                listOf(calState.startMonth, calState.endMonth, calState.firstVisibleMonth.yearMonth, calState.firstDayOfWeek, calState.outDateStyle, calState.listState.firstVisibleItemIndex, calState.listState.firstVisibleItemScrollOffset)
            }
            0 -> {
                // Returns 1 when a's freqHz is at least b's, otherwise -1, and never 0: 240
                // against 220 gives 1. Here a null on either side gives -1.
                val a = arg1 as Shruti?
                val b = arg2 as Shruti?
                if (a != null && b != null && !(a.freqHz < b.freqHz)) 1 else -1
            }
            1 -> {
                val a = arg1 as Shruti?
                val b = arg2 as Shruti?
                if (a != null && b != null && !(a.freqHz < b.freqHz)) 1 else -1
            }
            2 -> {
                val a = arg1 as Shruti
                val b = arg2 as Shruti
                // Equal frequencies give 1 whichever side comes first.
                if (!(a.freqHz < b.freqHz)) 1 else -1
            }
            // Folds a flag over context elements; once one copyable element is seen, the flag
            // stays true.
            8 -> (arg1 as Boolean) || (arg2 as CoroutineContext.Element) is CopyableThreadContextElement<*>
            9 -> {
                val context = arg1 as CoroutineContext
                val element = arg2 as CoroutineContext.Element
                // Copyable elements get a child copy added instead of the element itself.
                if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
            }
            10 -> arg1
            11 -> arg1 == arg2
            12 -> (arg1 as Int) + 1
            // Counts ThreadContextElements, treating a non-Int accumulator as 1. Other elements
            // pass the accumulator through unchanged: accumulator 2 with a thread element gives 3.
            13 -> if (arg2 is ThreadContextElement<*>) { val local = arg1 as? Int ?: 1; if (local == 0) arg2 as CoroutineContext.Element else local +1 } else arg1
            // Keeps the first thread element found, so a non-null accumulator is returned as is.
            14 -> (arg1 as ThreadContextElement<*>?) ?: ((arg2 as CoroutineContext.Element) as? ThreadContextElement<*>)
            else -> {
                // Any kind not listed compares like kind 2, and its non-null casts throw if either
                // Shruti is null.
                val a = arg1 as Shruti
                val b = arg2 as Shruti
                if (!(a.freqHz < b.freqHz)) 1 else -1
            }
        }
    }
}
