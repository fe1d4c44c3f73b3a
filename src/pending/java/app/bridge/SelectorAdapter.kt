/*
 * Implements several single-method callback interfaces in one class, where the integer selector
 * picks the variant for methods that have more than one. The apply method turns a list of
 * WorkSpec.WorkInfoPojo rows into WorkInfo objects, deriving periodicity and the next run time for
 * each row. The c method answers a Context question chosen by selector: target SDK, minimum SDK,
 * or a device-type label. A companion object holds static helpers that build strings, fill
 * collections, reposition buffers before a decode call and do small arithmetic. The only state is
 * selector, fixed at construction and read only by b and c.
 */
package app.bridge

import android.content.Context
import android.content.pm.PackageManager
import android.database.SQLException
import android.os.Build
import androidx.arch.core.util.Function
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.input.VisualTransformation
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import coil3.EventListener
import com.amazonaws.regions.Region
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Supplier
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.sydalin.garrotec.legacy.data.LocalStorage
import io.branch.referral.BranchLogger
import io.ktor.utils.io.charsets.decodeUtf8Result
import io.ktor.utils.io.core.internal.failLongToIntConversion
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import org.json.JSONException
import timber.log.Timber

/**
 * selector is compared with 17 in b and with 27 and 28 in c; any other value takes the else branch
 * of each method, so one value can mean different things in different methods.
 */
class SelectorAdapter(@JvmField val selector: Int) :
    Function<Any?, Any?>, ShapeAppearanceModel.CornerSizeUnaryOperator,
    EventListener.Factory,
    TextInclusionStrategy,
    VisualTransformation,
    TextInputLayout.LengthCounter,
    LocalStorage.SaveCallback, Supplier<Any?>, LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * An AbsoluteCornerSize is replaced by a ClampedCornerSize built from its field a; every other
     * CornerSize subtype is returned unchanged.
     */
    override fun a(cornerSize: CornerSize): CornerSize {
        return if (cornerSize is AbsoluteCornerSize) ClampedCornerSize(cornerSize.a)
        else cornerSize
    }

    /**
     * Rows map to WorkInfo objects in input order. A null input yields null rather than an empty
     * list, while an empty input yields an empty list.
     */
    override fun apply(input: Any?): Any? {
        val list = input as List<*>?
        var modifiedList: ArrayList<WorkInfo>? = null
        if (list != null) {
            val workInfoList = list as List<WorkSpec.WorkInfoPojo?>
            // The list is presized to the row count because exactly one WorkInfo is added per row.
            modifiedList = ArrayList(workInfoList.size)
            for (output in workInfoList) {
                // Only the first entry of q becomes the output data, and Data.c is used when q is
                // empty. A null row throws NullPointerException at the !! here.
                val data = if (output!!.q.isNotEmpty()) output.q[0] as Data else Data.c
                // UUID.fromString throws IllegalArgumentException when field a is not a valid UUID
                // string.
                val id = UUID.fromString(output.a)
                val state = output.b
                // Copying p into a HashSet collapses duplicate tags into one.
                val tags = HashSet(output.p)
                var periodicityInfo: WorkInfo.PeriodicityInfo? = null
                val intervalDuration = output.e
                // An interval of zero marks the row as not periodic, so periodicityInfo stays
                // null; for example, e = 900000 with f = 300000 yields PeriodicityInfo(900000,
                // 300000).
                if (intervalDuration != 0L) {
                    periodicityInfo = WorkInfo.PeriodicityInfo(intervalDuration, output.f)
                }
                // Only enqueued work gets a computed next run time, and every other state reports
                // Long.MAX_VALUE. Inside this branch the repeated ENQUEUED check makes the first
                // argument reduce to h > 0, and the seventh argument flags periodic work with the
                // same nonzero-interval test used above.
                val nextScheduleTimeMillis = if (state == WorkInfo.State.ENQUEUED) {
                    WorkSpec.Companion.a(
                        state == WorkInfo.State.ENQUEUED && output.h > 0,
                        output.h,
                        output.i,
                        output.j,
                        output.k,
                        output.l,
                        intervalDuration != 0L,
                        output.d,
                        output.f,
                        output.e,
                        output.n
                    )
                } else Long.MAX_VALUE
                // Fields h, d, f and e feed both this constructor or the periodicity info and the
                // schedule computation above, so changing any of them alters the reported values
                // and nextScheduleTimeMillis together.
                val info = WorkInfo(
                    id,
                    state,
                    tags,
                    output.c_2,
                    data,
                    output.h,
                    output.m,
                    output.g,
                    output.d,
                    periodicityInfo,
                    nextScheduleTimeMillis,
                    output.o
                )
                modifiedList.add(info)
            }
        }
        return modifiedList
    }

    /**
     * With selector 17 the result comes from rect.g(rect1). Any other selector calls rect1.a on
     * the value of rect.b(), so the two rectangles swap roles between the branches.
     */
    override fun b(rect: Rect, rect1: Rect): Boolean =
        when (selector) {
            17 -> rect.g(rect1)
            else -> rect1.a(rect.b())
        }


    /**
     * Selectors 27 and 28 return the application's targetSdkVersion and minSdkVersion as decimal
     * text, so a target of 34 yields "34". When applicationInfo is null they return an empty
     * string instead.
     */
    override fun c(context: Context): String =
        when (selector) {
            27 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }

            28 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }

            else -> {
                // The feature checks run in a fixed order and the first match wins, so a device
                // reporting both television and watch features is labeled tv. Embedded is tested
                // only when SDK_INT is 26 or higher. A device that matches none of the checks gets
                // an empty string.
                val version = Build.VERSION.SDK_INT
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                    "tv"
                } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                    "watch"
                } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                    "auto"
                } else if (version >= 26 && context.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_EMBEDDED
                    )
                ) {
                    "embedded"
                } else ""
            }
        }

    /**
     * This method always throws IllegalStateException, so the instance can never supply a value.
     */
    override fun get() = throw IllegalStateException()

    /**
     * The method only logs the outcome. When flag is false, the exception is interpolated into the
     * message even if it is null.
     */
    override fun onSaved(flag: Boolean, exception: SQLException?) {
        if (flag)
            Timber.d("Success in saving the notification locally")
        else {
            Timber.d("Exception in saving the notification to the tray : $exception")
        }
    }

    companion object {
        /**
         * The three factors are multiplied before the addend is added, so 2, 3, 4 and 1 give 25.0.
         */
        @JvmStatic
        fun productPlus(first: Double, second: Double, third: Double, addend: Double): Double =
            first * second * third + addend

        /**
         * offset is added to the list's hash before multiplying, and Int overflow wraps. An empty
         * List hashes to 1, so offset 0 with multiplier 5 gives 5, and a hash of 10 with offset 2
         * and multiplier 3 gives 36.
         */
        @JvmStatic
        fun offsetHash(offset: Int, multiplier: Int, list: List<*>): Int =
            (list.hashCode() + offset) * multiplier

        /**
         * The position moves back by rewind from where it is; position 10 with rewind 3 becomes 7.
         * The decode call then receives end - start, so end 12 and start 4 pass 8. Casting to
         * Buffer binds the call to Buffer.position(int) instead of the covariant ByteBuffer
         * override, which older runtimes lack.
         */
        @JvmStatic
        fun rewindAndDecode(buffer: ByteBuffer, rewind: Int, end: Int, start: Int, requiredBytes: Int): Long {
            (buffer as Buffer).position(buffer.position() - rewind)
            return decodeUtf8Result(end - start, requiredBytes)
        }

        /**
         * The new Region is appended to the caller's list and that same instance is returned, so
         * caller and list share one reference. Duplicates are not checked.
         */
        @JvmStatic
        fun addRegion(name: String, domain: String, regions: ArrayList<Region>): Region {
            val region = Region(name, domain)
            regions.add(region)
            return region
        }

        /**
         * The parameter order differs from the output order: prefix, then middle, then last. For
         * example, ('!', "a", "b") gives "ab!".
         */
        @JvmStatic
        fun concatWithChar(last: Char, prefix: String, middle: String): String =
            StringBuilder(prefix).append(middle).append(last).toString()

        /**
         * For example, (7, "id=", ";") gives "id=7;".
         */
        @JvmStatic
        fun concatWithLong(value: Long, prefix: String, suffix: String): String =
            StringBuilder(prefix).append(value).append(suffix).toString()

        /**
         * StringBuilder.append(Object) writes "null" for a null value, so (null, "x=") gives
         * "x=null".
         */
        @JvmStatic
        fun concatObject(value: Any?, prefix: String): String =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun concat(prefix: String, suffix: String): String =
            StringBuilder(prefix).append(suffix).toString()

        /**
         * For example, ("on=", true) gives "on=true".
         */
        @JvmStatic
        fun concatBoolean(prefix: String, value: Boolean): String =
            StringBuilder(prefix).append(value).toString()

        /**
         * The builder itself is returned rather than a String, so callers can keep appending to
         * it.
         */
        @JvmStatic
        fun builderOf(prefix: String): StringBuilder = StringBuilder().append(prefix)

        /**
         * The finished list is stored under key, replacing any earlier list under that key. A
         * fresh list with the given capacity is returned already holding first, so callers can
         * accumulate one group per key.
         */
        @JvmStatic
        fun putAndStartList(
            key: Int,
            map: HashMap<Int, ArrayList<String>>,
            list: ArrayList<String>,
            capacity: Int,
            first: String
        ): ArrayList<String> {
            map[key] = list
            val newList = ArrayList<String>(capacity)
            newList.add(first)
            return newList
        }

        @JvmStatic
        fun longToIntFailure(value: Long, name: String): KotlinNothingValueException =
            failLongToIntConversion(value, name)

        @JvmStatic
        fun mutablePropertyReference(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: ReflectionFactory
        ): MutablePropertyReference1Impl = MutablePropertyReference1Impl(owner, name, signature, flags)

        @JvmStatic
        fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            androidx.compose.ui.input.key.a(first)
            androidx.compose.ui.input.key.a(second)
            androidx.compose.ui.input.key.a(third)
            androidx.compose.ui.input.key.a(fourth)
            androidx.compose.ui.input.key.a(fifth)
        }

        /**
         * The exception message is appended to the caller's builder before the full text goes to
         * BranchLogger.f. The builder stays modified afterward, and a null message is appended as
         * "null".
         */
        @JvmStatic
        fun logJsonError(error: JSONException, builder: StringBuilder) {
            builder.append(error.message)
            BranchLogger.f(builder.toString())
        }

        /**
         * For example, (2, 3, 1, 4) gives (6 + 1) * 4 = 28.0.
         */
        @JvmStatic
        fun sumThenMultiply(value: Double, factor: Double, addend: Double, multiplier: Double): Double =
            (value * factor + addend) * multiplier

        /**
         * Unlike rewindAndDecode, this sets an absolute position: position is taken as an index
         * into the backing array and converted by subtracting arrayOffset. Position 20 with
         * arrayOffset 4 seeks to 16. arrayOffset throws for buffers that have no accessible
         * backing array.
         */
        @JvmStatic
        fun seekAndDecode(buffer: ByteBuffer, position: Int, end: Int, start: Int, requiredBytes: Int): Long {
            (buffer as Buffer).position(position - buffer.arrayOffset())
            return decodeUtf8Result(end - start, requiredBytes)
        }

        @JvmStatic
        fun join(prefix: String, suffix: String): String = prefix + suffix
    }
}
