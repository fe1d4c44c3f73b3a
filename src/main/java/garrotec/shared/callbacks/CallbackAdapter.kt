/*
 * Restores ExoPlayer track-selection overrides and colour info from a Bundle, maps values through
 * the sRGB transfer curve, builds Firebase session components, and handles a local-save result and
 * an in-app review task. All of this lives in one class, and the integer passed at construction
 * picks the branch each method runs. kind is read-only and is the only state the methods share, so
 * they can be called in any order. The companion object adds static StringBuilder helpers for Java
 * callers that append numbers and text in a fixed order.
 */
package garrotec.shared.callbacks

import android.database.SQLException
import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.common.primitives.Ints
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.utils.InAppReviewUtils
import kotlin.jvm.internal.Intrinsics
import timber.log.Timber

/**
 * One instance serves one role, since each method switches on kind. A kind that no branch of a
 * method names falls to that method's default branch: kind 20 handed to fromBundle builds a
 * ColorInfo, and kind 99 handed to create builds component 1.
 */
class CallbackAdapter(val kind: Int) : SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>, Bundleable.Creator<Bundleable>, ComponentFactory<Any?>,
    LocalStorage.SaveCallback {

    /**
     * Keys come from Util.intToStringMaxRadix, which writes the index in base 36, so indices 0 to
     * 3 give the keys "0", "1", "2" and "3".
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        when (kind) {
            10 -> {
                // A missing index reads as -1, which the check below turns into an
                // IllegalArgumentException before the int array is dereferenced. An absent array
                // then fails at the !! with a NullPointerException.
                val firstIndex = bundle.getInt(Util.intToStringMaxRadix(0), -1)
                val intArray = bundle.getIntArray(Util.intToStringMaxRadix(1))
                val secondIndex = bundle.getInt(Util.intToStringMaxRadix(2), -1)
                Assertions.checkArgument(firstIndex >= 0 && secondIndex >= 0)
                return DefaultTrackSelector.SelectionOverride(firstIndex, intArray!!, secondIndex)
            }

            11 -> {
                // Both the nested TrackGroup bundle and the index array are required, and either
                // one missing throws NullPointerException at its !!. Ints.asList then passes the
                // indices on as a List of Int.
                val trackGroup: TrackGroup =
                    TrackGroup.CREATOR.fromBundle(bundle.getBundle(Util.intToStringMaxRadix(0))!!)
                val indices = bundle.getIntArray(Util.intToStringMaxRadix(1))
                return TrackSelectionOverride(
                    trackGroup, Ints.asList(
                        *indices!!
                    )
                )
            }

            else -> {
                val colorInfo = ColorInfo.SDR_BT709_LIMITED
                // Each missing int becomes -1 and is passed to ColorInfo unchanged. The byte array
                // is null when key "3" is absent.
                val firstValue = bundle.getInt(Util.intToStringMaxRadix(0), -1)
                val secondValue = bundle.getInt(Util.intToStringMaxRadix(1), -1)
                val thirdValue = bundle.getInt(Util.intToStringMaxRadix(2), -1)
                val byteArray = bundle.getByteArray(Util.intToStringMaxRadix(3))
                // Colour space, range and transfer, then the HDR static info.
                return ColorInfo(firstValue, secondValue, thirdValue, byteArray)
            }
        }
    }

    /**
     * Applies the transfer curve chosen by kind. Any kind other than 20 or 21 returns the input
     * unchanged, so kind 0 maps 0.3 to 0.3.
     */
    fun a(operand: Double): Double {
        when (kind) {
            20 -> {
                // sRGB encoding of a linear value, sign preserved
                val colorSpaceData = ColorSpaces.Srgb
                // The curve works on the magnitude and copySign puts the sign back, so negative
                // inputs are mirrored: -0.5 encodes to about -0.735.
                val magnitude: Double
                if (operand < 0.0) {
                    magnitude = -operand
                } else {
                    magnitude = operand
                }
                // Above the threshold, (0.5^(1/2.4) - 0.05213) / 0.94787 gives about 0.735 for
                // 0.5. Below it, dividing by 0.0774 multiplies by about 12.92, so 0.001 becomes
                // about 0.0129.
                return Math.copySign(
                    if (magnitude >= 0.0031308049535603718) (Math.pow(
                        magnitude,
                        0.4166666666666667
                    ) - 0.05213270142180095) / 0.9478672985781991 else magnitude / 0.07739938080495357,
                    operand
                )
            }

            21 -> {
                // sRGB decoding to a linear value, sign preserved
                val colorSpaceData = ColorSpaces.Srgb
                val magnitude: Double
                if (operand < 0.0) {
                    magnitude = -operand
                } else {
                    magnitude = operand
                }
                // For 0.5, 0.94787 * 0.5 + 0.05213 = 0.5261, and raising that to 2.4 gives about
                // 0.214. Below 0.04045 the value is scaled by 0.0774, so 0.02 becomes about
                // 0.00155. Encoding with kind 20 and then decoding with kind 21 returns roughly
                // the starting value.
                return Math.copySign(
                    if (magnitude >= 0.04045) Math.pow(
                        0.9478672985781991 * magnitude + 0.05213270142180095,
                        2.4
                    ) else 0.07739938080495357 * magnitude,
                    operand
                )
            }

            else -> return operand
        }
    }

    /**
     * Maps kind to a position in the registrar's component list: 13 to 17 pick 5, 4, 3, 2 and 0,
     * and every other kind picks 1. A new registrar is created by reflection on each call, and an
     * index past the list's end throws IndexOutOfBoundsException.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            13 -> sessionsComponent(5, container)
            14 -> sessionsComponent(4, container)
            15 -> sessionsComponent(3, container)
            16 -> sessionsComponent(2, container)
            17 -> sessionsComponent(0, container)
            else -> sessionsComponent(1, container)
        }
    }

    /**
     * Only the status flag is logged at debug level. The SQLException argument is not read.
     */
    override fun onSaved(status: Boolean, e: SQLException?) {
        Timber.d("Success in caching the list locally : %s", status.toString())
    }

    /**
     * On success the result is stored in the shared InAppReviewUtils.reviewInfo field, and a
     * failed task leaves that field as it was. The cast accepts null but throws ClassCastException
     * for any result that is not a ReviewInfo.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            InAppReviewUtils.reviewInfo = task.result as ReviewInfo?
            Timber.d("InAppFlow: reviewInfo ready")
        } else {
            Timber.d("InAppFlow: reviewInfo not ready")
        }
    }

    /**
     * Every branch returns an already-completed Task with a null result, whatever kind and obj
     * are. A chain continued with this instance therefore moves on at once with null.
     */
    override fun then(obj: Any?): Task<Any?> {
        return when (kind) {
            6 -> {
                Tasks.forResult(null)
            }

            7 -> {
                Tasks.forResult(null)
            }

            else -> {
                Tasks.forResult(null)
            }
        }
    }

    // Shared string-building helpers
    companion object {
        /**
         * Runs a component factory of the Firebase sessions registrar, which is internal to its
         * library and so is looked up by name.
         */
        private fun sessionsComponent(index: Int, container: ComponentContainer): Any? =
            (Class.forName("com.google.firebase.sessions.FirebaseSessionsRegistrar")
                .getDeclaredConstructor().newInstance() as ComponentRegistrar)
                .components[index].factory.create(container)

        /**
         * Builds text1, then the number, then text2, so concatenate(3, "id=", ";") gives "id=3;".
         */
        @JvmStatic
        fun concatenate(number: Int, text1: String, text2: String): String {
            return StringBuilder(text1).append(number).append(text2).toString()
        }

        /**
         * Appends to the caller's builder, which keeps the new text, and the result includes
         * whatever the builder held before. A builder holding "x", given 5 and "y", yields "x5y".
         */
        @JvmStatic
        fun appendAndBuild(number: Int, text: String, builder: StringBuilder): String {
            val sb = builder
            sb.append(number)
            sb.append(text)
            return builder.toString()
        }

        /**
         * Same pattern with a trailing char, and the passed builder is changed in place too.
         */
        @JvmStatic
        fun appendCharAndBuild(sb: StringBuilder, text: String, ch: Char): String {
            sb.append(text)
            sb.append(ch)
            return sb.toString()
        }

        /**
         * Returns the builder rather than a String so the caller can keep appending. A long such
         * as 10000000000 is written out in full decimal.
         */
        @JvmStatic
        fun createLongBuilder(number: Long, text1: String, text2: String): StringBuilder {
            return StringBuilder(text1).append(number).append(text2)
        }

        /**
         * Throws NullPointerException when text is null, with message used as the parameter name
         * in the error. Otherwise it returns a new empty builder, and text is not added to it.
         */
        @JvmStatic
        fun createBuilder(text: String?, message: String): StringBuilder {
            Intrinsics.checkNotNullParameter(text, message)
            return StringBuilder()
        }

        /**
         * Appends number, text1, text2 and text3 in that order to the caller's builder and returns
         * nothing, so the caller reads the result from sb.
         */
        @JvmStatic
        fun appendFields(sb: StringBuilder, number: Int, text1: String, text2: String, text3: String) {
            sb.append(number)
            sb.append(text1)
            sb.append(text2)
            sb.append(text3)
        }

        @JvmStatic
        fun appendFieldsAndThrow(sb: StringBuilder, number: Int, text1: String, text2: String, text3: String) {
            sb.append(number)
            sb.append(text1)
            sb.append(text2)
            sb.append(text3)
            // The message covers whatever sb held before plus the four appended parts. A builder
            // holding "n=", given 4, ":", "a" and "b", leads to an IllegalStateException reading
            // "n=4:ab".
            val message = sb.toString()
            // Reports the built message; this path never returns normally
            error(message)
            throw NullPointerException()
        }
    }
}
