/*
 * One class implements many single-method interfaces from Firebase, ExoPlayer, Guava, Play
 * services tasks, the data transport library and Apache Commons Lang, and a constructor mode
 * decides what some of them do. Only create, evaluate, then and apply(Any?) read the mode. The
 * numeric apply and applyAs methods forward to static members of their interfaces whatever the
 * mode is. The companion holds separate static helpers that build strings, fill a map, run a
 * composable, log and record metrics.
 */
package app.util

import android.os.Bundle

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.`CanvasDrawScope$drawContext$1`

import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Function
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.encoders.proto.ProtobufEncoder
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil
import com.google.firebase.perf.util.Timer

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

import org.apache.commons.lang3.function.FailableDoubleFunction
import org.apache.commons.lang3.function.FailableDoubleToIntFunction
import org.apache.commons.lang3.function.FailableDoubleToLongFunction
import org.apache.commons.lang3.function.FailableIntFunction
import org.apache.commons.lang3.function.FailableIntToDoubleFunction
import org.apache.commons.lang3.function.FailableIntToLongFunction

/**
 * mode is fixed at construction, and each method that branches on it sends every unlisted value to
 * its default case, so one instance plays a single role per method.
 */
class SwitchableFunctionAdapter(val mode: Int) : ComponentFactory<Any?>, Continuation<Any?, Any?>,
    FailableIntFunction<Any?, Throwable>, Transformer<Any?, Any?>,
    Id3Decoder.FramePredicate, FailableIntToDoubleFunction<Throwable>,
    Function<Any?, Any?>, MediaCodecSelector,
    FailableDoubleToLongFunction<Throwable>,
    FailableDoubleFunction<Any?, Throwable>,
    FailableIntToLongFunction<Throwable>,
    FailableDoubleToIntFunction<Throwable> {

    /**
     * Ignores mode and returns whatever FailableDoubleFunction.g yields for d; the other numeric
     * overrides follow the same pattern with their own interface.
     */
    override fun apply(d: Double): Any? {
        return FailableDoubleFunction.g(d)
    }

    override fun applyAsDouble(i: Int): Double {
        return FailableIntToDoubleFunction.a(i)
    }

    override fun applyAsInt(d: Double): Int {
        return FailableDoubleToIntFunction.e(d)
    }

    /**
     * Mode 2 builds through FirebaseInstallationsRegistrar. Every other mode, including 0 and
     * negatives, goes to FirebasePerfRegistrar, so the installations path needs exactly 2.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        return when (mode) {
            2 -> FirebaseInstallationsRegistrar.a(componentContainer)
            else -> FirebasePerfRegistrar.a(componentContainer)
        }
    }

    override fun apply(i: Int): Any? {
        return FailableIntFunction.c(i)
    }

    /**
     * Only mode 11 can return true; every other mode rejects all frames.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        val noMatch = false
        return when (mode) {
            // id0 to id2 must match one of two fixed three-value sequences, and then either id3
            // matches that sequence's fourth value or majorVersion is 2. For example, id0=67,
            // id1=79, id2=77, id3=0 passes only when majorVersion is 2.
            11 -> {
                ((id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
                        || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)))
            }
            else -> noMatch
        }
    }

    /**
     * The task is never read. Mode 7 yields the Int 403 and all other modes yield -1, boxed as
     * Any?.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (mode) {
            7 -> 403
            else -> -1
        }
    }

    /**
     * The two applyAsLong overloads are told apart only by parameter type, Int or Double, and each
     * serves a different interface.
     */
    override fun applyAsLong(i: Int): Long {
        return FailableIntToLongFunction.h(i)
    }

    override fun applyAsLong(d: Double): Long {
        return FailableDoubleToLongFunction.f(d)
    }

    /**
     * This single override serves every implemented interface whose apply takes one object.
     */
    override fun apply(obj: Any?): Any? {
        return when (mode) {
            // Mode 9 expects a MessagingClientEventExtension; any other argument type throws
            // ClassCastException at this cast.
            9 -> {
                val messagingClientEventExtension = obj as MessagingClientEventExtension
                val encoder: ProtobufEncoder = ProtoEncoderDoNotUse.a
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    encoder.a(messagingClientEventExtension, byteArrayOutputStream)
                } catch (e: IOException) {
                    // Ignored; whatever was written so far is returned
                }
                // Returns a new array each call, which is empty if the encoder wrote nothing
                // before failing.
                byteArrayOutputStream.toByteArray()
            }
            else -> {
                // Every mode other than 9 must receive a Track or the cast throws; the same Track
                // object is returned.
                val track = obj as Track
                // Reading the field makes sure Mp4Extractor is initialized
                Mp4Extractor.w
                track
            }
        }
    }

    companion object {
        /**
         * Linear map in Int arithmetic that wraps on overflow: value 5, offset 2, scale 3, base 10
         * gives (5-2)*3+10 = 19.
         */
        @JvmStatic
        fun computeIndex(value: Int, offset: Int, scale: Int, base: Int): Int {
            return ((value - offset) * scale) + base
        }

        /**
         * bundleName and valueName are the names reported if bundle or value is null. Both checks
         * run before the lookup, so a null value throws even when the bundle holds key.
         */
        @JvmStatic
        fun getBundleValue(bundle: Bundle?, bundleName: String, value: String?, valueName: String, key: String): Any? {
            Intrinsics.checkNotNullParameter(bundle, bundleName)
            Intrinsics.checkNotNullParameter(value, valueName)
            // Returns null when key is absent from the bundle.
            return bundle!!.get(key)
        }

        /**
         * Builds prefix, a, separator, b: (3, 4, "x=", ",") gives "x=3,4".
         */
        @JvmStatic
        fun concatIntPair(a: Int, b: Int, prefix: String, separator: String): String {
            val sb = StringBuilder(prefix)
            sb.append(a)
            sb.append(separator)
            sb.append(b)
            return sb.toString()
        }

        /**
         * Like concatIntPair with suffix added: (1, 2, "(", ", ", ")") gives "(1, 2)".
         */
        @JvmStatic
        fun concatIntPairWithSuffix(a: Int, b: Int, prefix: String, separator: String, suffix: String): String {
            val sb = StringBuilder(prefix)
            sb.append(a)
            sb.append(separator)
            sb.append(b)
            sb.append(suffix)
            return sb.toString()
        }

        /**
         * (42, "id") gives "id42".
         */
        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            val sb = StringBuilder(prefix)
            sb.append(value)
            return sb.toString()
        }

        /**
         * ("v", 7, ';') gives "v7;".
         */
        @JvmStatic
        fun appendIntAndChar(prefix: String, value: Int, ch: Char): String {
            val sb = StringBuilder(prefix)
            sb.append(value)
            sb.append(ch)
            return sb.toString()
        }

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String {
            val sb = StringBuilder(a)
            sb.append(b)
            sb.append(c)
            return sb.toString()
        }

        /**
         * Mutates the caller's builder, so both strings stay appended afterward, and the returned
         * text includes whatever the builder already held.
         */
        @JvmStatic
        fun appendBoth(sb: StringBuilder, a: String, b: String): String {
            sb.append(a)
            sb.append(b)
            return sb.toString()
        }

        /**
         * Same text as concatIntPairWithSuffix, but it returns the builder so the caller can keep
         * appending.
         */
        @JvmStatic
        fun buildIntPair(first: Int, second: Int, prefix: String, separator: String, suffix: String): StringBuilder {
            val sb = StringBuilder(prefix)
            sb.append(first)
            sb.append(separator)
            sb.append(second)
            sb.append(suffix)
            return sb
        }

        /**
         * Passes value as the lambda's Int argument. composer.T(flag) runs only after the lambda
         * body returns.
         */
        @JvmStatic
        fun invokeComposableWithFlag(value: Int, lambda: ComposableLambdaImpl, composer: ComposerImpl, flag: Boolean) {
            lambda.invoke(composer, value)
            composer.T(flag)
        }

        /**
         * If keyA equals keyB, the second put wins and only b remains.
         */
        @JvmStatic
        fun putTwoEntries(a: Int, hashMap: HashMap<String, Int>, keyA: String, b: Int, keyB: String) {
            hashMap.put(keyA, a)
            hashMap.put(keyB, b)
        }

        /**
         * The Long bits are reinterpreted unchanged as ULong, and the Color's text form is
         * appended before suffix.
         */
        @JvmStatic
        fun appendColor(color: Long, suffix: String, sb: StringBuilder) {
            sb.append(Color(color.toULong()))
            sb.append(suffix)
        }

        /**
         * a().i() runs on the transform before j(value); the two calls keep that order.
         */
        @JvmStatic
        fun applyDrawTransform(transform: `CanvasDrawScope$drawContext$1`, value: Long) {
            transform.a().i()
            transform.j(value)
        }

        /**
         * builder takes timer.a() through j before otherBuilder is handed to
         * NetworkRequestMetricBuilderUtil.c.
         */
        @JvmStatic
        fun recordTimerMetrics(timer: Timer, builder: NetworkRequestMetricBuilder, otherBuilder: NetworkRequestMetricBuilder) {
            builder.j(timer.a())
            NetworkRequestMetricBuilderUtil.c(otherBuilder)
        }

        /**
         * The prefix is joined to message first, then the result is logged under tag through
         * ExoPlayer's Log.g.
         */
        @JvmStatic
        fun logMessage(prefix: String, message: String, tag: String) {
            Log.g(tag, StringBuilder(prefix).append(message).toString())
        }
    }
}
