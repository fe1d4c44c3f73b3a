/*
 * Implements one function object whose behaviour is fixed by the constructor index: each branch
 * registers Koin singletons, builds a Coil image loader or a VideoView, configures a Ktor client
 * and its JSON, sets navigation pop-up options, or builds Compose slide transitions. Each call
 * casts its untyped argument to the type its branch expects, so any other argument type throws.
 * Branches nest: index 7 installs plugins configured by new instances for 10 and 11, 11 builds
 * Json with 12, and 8 installs ContentEncoding with 9. Any index outside 0 to 28 falls to the else
 * branch, which behaves like 27.
 */
package app.config

import android.content.Context
import android.widget.VideoView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.di.DefinitionFactory
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.request.crossfade
import coil3.util.DebugLogger
import coil3.util.Logger
import com.sydalin.garrotec.domain.usecase.GetAllShrutisUseCase
import com.sydalin.garrotec.domain.usecase.GetScalesInTraditionUseCase
import com.sydalin.garrotec.domain.usecase.GetNornelinSettingsUseCase
import com.sydalin.garrotec.domain.usecase.SaveNornelinSettingsUseCase
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.practice.analysis.PitchAnalysisService
import com.sydalin.garrotec.shared.utils.ResponseObserverConfigurer
import com.sydalin.garrotec.shared.utils.VideoPlayerSurfaceCallback
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.Logger as KtorLogger
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.coroutines.CoroutineContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Set of configuration blocks (Koin modules, image loader, HTTP client, navigation
 * and transitions) selected by [index].
 */
class ConfigBlock(val index: Int) : (Any?) -> Any? {
    /**
     * Needed because instances and factories are cast to generic function and Definition types,
     * which the runtime checks only as plain functions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Branches ending in return Unit exit early; the others yield their last expression, so
        // callers get the built object or transition, or Unit.
        return when (index) {
            0 -> {
                val module = p1 as Module
                // Koin creates the singleton lazily on first resolution, using
                // DefinitionFactory(3) as the definition.
                module.single<PitchAnalysisService>(
                    definition = DefinitionFactory(3) as Definition<PitchAnalysisService>
                )
                return Unit
            }
            1 -> {
                val context = p1 as Context
                // The crossfade duration of 200 is in milliseconds, and the debug logger reports
                // image requests at Debug level and above.
                ImageLoader.Builder(context)
                    .crossfade(200)
                    .logger(
                        DebugLogger()
                            .apply { minLevel = Logger.Level.Debug })
                    .build()
            }
            2 -> {
                // Loading, Success and Error callbacks only check the state subtype and return
                // Unit.
                p1 as AsyncImagePainter.State.Loading
                Unit
            }
            3 -> {
                p1 as AsyncImagePainter.State.Success
                Unit
            }
            4 -> {
                p1 as AsyncImagePainter.State.Error
                Unit
            }
            5 -> {
                val module = p1 as Module
                // Four use cases are registered with definitions 4 to 7; registration creates none
                // of them.
                module.single<GetNornelinSettingsUseCase>(
                    definition = DefinitionFactory(4) as Definition<GetNornelinSettingsUseCase>
                )
                module.single<SaveNornelinSettingsUseCase>(
                    definition = DefinitionFactory(5) as Definition<SaveNornelinSettingsUseCase>
                )
                module.single<GetAllShrutisUseCase>(
                    definition = DefinitionFactory(6) as Definition<GetAllShrutisUseCase>
                )
                module.single<GetScalesInTraditionUseCase>(
                    definition = DefinitionFactory(7) as Definition<GetScalesInTraditionUseCase>
                )
                return Unit
            }
            6 -> {
                val jsonBuilder = p1 as JsonBuilder
                // JSON fields with no matching property are skipped instead of failing decoding.
                jsonBuilder.ignoreUnknownKeys = true
                return Unit
            }
            7 -> {
                val config = p1 as HttpClientConfig<*>
                // Ktor runs each configuration block with the plugin's Config as receiver, which
                // reaches invoke as p1.
                config.install(
                    Logging,
                    ConfigBlock(
                        10
                    ) as Logging.Config.() -> Unit
                )
                config.install(
                    ContentNegotiation,
                    ConfigBlock(
                        11
                    ) as ContentNegotiation.Config.() -> Unit
                )
                config.install(
                    ResponseObserver,
                    ResponseObserverConfigurer() as ResponseObserver.Config.() -> Unit
                )
                return Unit
            }
            8 -> {
                val config = p1 as HttpClientConfig<*>
                config.install(
                    ContentEncoding,
                    ConfigBlock(
                        9
                    ) as ContentEncoding.Config.() -> Unit
                )
                return Unit
            }
            9 -> {
                val config = p1 as ContentEncoding.Config
                // Registers deflate with quality 1.0 in Accept-Encoding, and deflate-encoded
                // responses are decoded.
                config.deflate(1.0f)
                return Unit
            }
            10 -> {
                val config = p1 as Logging.Config
                config.apply {
                    logger = KtorLogger.DEFAULT
                    // BODY logs request and response lines, headers and bodies.
                    level = LogLevel.BODY
                }
                return Unit
            }
            11 -> {
                val config = p1 as ContentNegotiation.Config
                // The Json instance built with configuration 12 serves the JSON content type by
                // default.
                config.json(Json(
                    builderAction = ConfigBlock(
                        12
                    ) as JsonBuilder.() -> Unit
                ))
                return Unit
            }
            12 -> {
                val jsonBuilder = p1 as JsonBuilder
                jsonBuilder.apply {
                    // With coerceInputValues, a null or unknown enum value for a non-null property
                    // with a default decodes to that default, so a property declared as count: Int
                    // = 0 that receives null becomes 0. With explicitNulls off, null properties
                    // are omitted when encoding, and missing nullable fields decode as null.
                    encodeDefaults = true
                    prettyPrint = true
                    isLenient = true
                    explicitNulls = false
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                return Unit
            }
            13 -> {
                val context = p1 as Context
                // The surface callback is attached to the view's SurfaceHolder before the view is
                // returned.
                VideoView(context).apply { holder.addCallback(VideoPlayerSurfaceCallback(context)) }
            }
            14 -> {
                val element = p1 as CoroutineContext.Element
                // Yields the element if it is a dispatcher, otherwise null.
                element as? CoroutineDispatcher
            }
            15 -> {
                val element = p1 as CoroutineContext.Element
                element as? ExecutorCoroutineDispatcher
            }
            16 -> {
                // Returns the argument unchanged.
                p1
            }
            17 -> {
                // Branches 17 to 21 require a String, throw on null or any other type, and return
                // Unit.
                p1 as String
                Unit
            }
            18 -> {
                p1 as String
                Unit
            }
            19 -> {
                p1 as String
                Unit
            }
            20 -> {
                p1 as String
                Unit
            }
            21 -> {
                p1 as String
                Unit
            }
            22 -> {
                val builder = p1 as NavOptionsBuilder
                // Pops the back stack to PaymentSelectScreen, and inclusive also removes that
                // screen, so Back cannot return to it. Branch 23 does the same.
                builder.popUpTo<PremiumRoutes.PaymentSelectScreen> { inclusive = true }
                Unit
            }
            23 -> {
                val builder = p1 as NavOptionsBuilder
                builder.popUpTo<PremiumRoutes.PaymentSelectScreen> { inclusive = true }
                Unit
            }
            24 -> {
                val builder = p1 as PopUpToBuilder
                // Saves the state of popped destinations so a later navigation that restores state
                // can bring it back.
                builder.saveState = true
                Unit
            }
            25 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Incoming content slides toward the left over 200 ms, and branch 26 slides
                // outgoing content to the right.
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))
            }
            26 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
            }
            27 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Branches 27 and 28 are the vertical pair, sliding content in upward and out
                // downward.
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(200))
            }
            28 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(200))
            }
            else -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Any unmatched index gets the same upward entry as 27.
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(200))
            }
        }
    }
}
