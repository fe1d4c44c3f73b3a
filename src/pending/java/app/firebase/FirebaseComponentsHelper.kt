package app.firebase

import android.content.Context
import androidx.compose.runtime.ComposerImpl
import com.google.android.datatransport.Transformer
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import io.github.aakira.napier.Napier
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService
import org.jetbrains.compose.resources.LanguageQualifier

// app.firebase.FirebaseComponentsHelper
class FirebaseComponentsHelper(
    val kind: Int,
) : LibraryVersionComponent.VersionExtractor<Context>, ComponentFactory<Any?>, ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any?>, Transformer<CrashlyticsReport?, ByteArray?> {
    /**
     * These helpers are pure apart from the StringBuilder arguments they append to, logging, a
     * file check and the current-user lookup.
     */
    companion object {
        fun mapLinear(
            value: Double,
            min: Double,
            scale: Double,
            offset: Double,
        ): Double {
            // Shifts by min, scales, then adds offset. For value 5, min 2, scale 3 and offset 1
            // this gives (5 - 2) * 3 + 1 = 10.
            return (value - min) * scale + offset
        }

        /**
         * The three composer calls run in the order T, K, v, with flag going to T and index going
         * to K.
         */
        fun runComposerOps(
            impl: ComposerImpl,
            flag: Boolean,
            index: Int,
        ) = impl.run { T(flag)
        K(index)
        v() }

        fun substringTrimmed(
            trimEnd: Int,
            start: Int,
            text: String,
        ): String {
            // Drops start characters from the front and trimEnd characters from the end. "abcdef"
            // with start 1 and trimEnd 2 gives "bcd". Throws when start exceeds text.length -
            // trimEnd.
            return text.substring(start, text.length - trimEnd)
        }

        fun concatWithException(
            prefix: String,
            e: java.lang.Exception,
        ): String {
            return StringBuilder(prefix).append(e).toString()
        }

        fun concat3(a: String, b: String, c: String): String = a + b + c

        fun concat4(a: String, b: String, c: String, d: String): String {
            return StringBuilder(a).append(b).append(c).append(d).toString()
        }

        fun concat5(a: String, b: String, c: String, d: String, e: String): String {
            return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
        }

        fun concatWithBuilder(s: String, builder: StringBuilder): String {
            return StringBuilder(s).append(builder).toString()
        }

        /**
         * Mutates the caller's builder and returns its whole contents, not just the appended part.
         */
        fun appendIntAndChar(builder: StringBuilder, i: Int, c1: Char): String {
            return builder.run { append(i)
            append(c1)
            toString() }
        }

        fun newBuilderWith(s: String, s1: String): StringBuilder {
            return StringBuilder().append(s).append(s1)
        }

        fun singleLanguageSet(s: String): Set<LanguageQualifier> {
            return setOf(LanguageQualifier(s))
        }

        fun logNapier(s: String, s1: String, e: Throwable?, s2: String, i: Int) {
            // Only s and s1 are joined into one string. i, s2 and e are passed through as given.
            Napier.c(
                i, StringBuilder(s).append(s1).toString(),
                s2, e,
            )
        }

        /**
         * builder is mutated first, and then its entire contents, including anything it held
         * before, are appended to builder1.
         */
        fun appendAndCopy(builder: StringBuilder, s: String, s1: String, builder1: StringBuilder) {
            builder.append(s)
            builder.append(s1)
            builder1.append(builder.toString())
        }

        fun fileExists(s: String) = File(s).exists()

        fun mulAddAdd(d: Double, d1: Double, d2: Double, d3: Double): Double {
            // Multiplies d by d1, then adds d2 and d3. For 2, 3, 4 and 5 this gives 2 * 3 + 4 + 5
            // = 15.
            return d * d1 + d2 + d3
        }

        /**
         * Returns false when there is no signed-in uid, because a non-null String never equals
         * null.
         */
        fun isCurrentUser(s: String) = s == FirebaseUserAuth.Companion.getInstance().uid
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents()
    }

    override fun apply(o: CrashlyticsReport?): ByteArray? {
        val report = o
        // The report is serialized to JSON text and then encoded as UTF-8 bytes.
        return CrashlyticsReportJsonTransform.a.encode(report).toByteArray(Charset.forName("UTF-8"))
    }

    override fun create(container: ComponentContainer): Any? {
        // kind selects which component is built. Any kind not listed here falls through to
        // TransportRegistrar.a.
        when (kind) {
            2 -> return AbtRegistrar.a(container)
            6 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            7 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            8 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            9 -> {
                val executorLazy = ExecutorsRegistrar.a
                return UiExecutor.INSTANCE
            }
            24 -> return TransportRegistrar.c(container)
            25 -> return TransportRegistrar.b(container)
            else -> return TransportRegistrar.a(container)
        }
    }

    override fun extract(context: Context): String {
        val packageManager = context.getPackageManager()
        val installerPackageName = packageManager.getInstallerPackageName(context.getPackageName())
        // Returns an empty string when the package manager records no installer for this app.
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun handle(provider: Provider<Any?>) {
    }
}
