/*
 * Provides static helpers for linear arithmetic, string building, file existence and comparing a
 * uid with the signed-in user. Every helper is a companion function that depends only on its
 * arguments, except isCurrentUser, which asks FirebaseUserAuth. Some of the builder helpers change
 * the StringBuilder passed in as well as returning a value.
 */
package app.firebase

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import java.io.File

// app.firebase.FirebaseComponentsHelper: the app's string, file and number helpers. (The Firebase component
// factories R8 merged into this class are left to the Firebase libraries.)
class FirebaseComponentsHelper(
    val kind: Int,
) {
    companion object {
        /**
         * For example, value 5, min 2, scale 10 and offset 1 give (5-2)*10+1 = 31.
         */
        fun mapLinear(
            value: Double,
            min: Double,
            scale: Double,
            offset: Double,
        ): Double {
            return (value - min) * scale + offset
        }

        fun substringTrimmed(
            trimEnd: Int,
            start: Int,
            text: String,
        ): String {
            // For example, "abcdef" with start 1 and trimEnd 2 gives "bcd"; a start beyond length
            // minus trimEnd throws StringIndexOutOfBoundsException.
            return text.substring(start, text.length - trimEnd)
        }

        fun concatWithException(
            prefix: String,
            e: java.lang.Exception,
        ): String {
            // Appending the exception adds its toString(), which is the class name followed by the
            // message.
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

        fun appendIntAndChar(builder: StringBuilder, i: Int, c1: Char): String {
            // Changes the builder passed in and returns all of its content, not just the two
            // values added.
            return builder.run { append(i)
            append(c1)
            toString() }
        }

        fun newBuilderWith(s: String, s1: String): StringBuilder {
            return StringBuilder().append(s).append(s1)
        }

        fun appendAndCopy(builder: StringBuilder, s: String, s1: String, builder1: StringBuilder) {
            builder.append(s)
            builder.append(s1)
            // builder1 gets the whole content of builder, including anything it held before s and
            // s1 were added.
            builder1.append(builder.toString())
        }

        fun fileExists(path: String) = File(path).exists()

        fun mulAddAdd(d: Double, d1: Double, d2: Double, d3: Double): Double {
            // For example, 2, 3, 4 and 5 give 2*3+4+5 = 15.
            return d * d1 + d2 + d3
        }

        /**
         * If the auth instance returns a null uid, this gives false for any uid.
         */
        fun isCurrentUser(uid: String) = uid == FirebaseUserAuth.getInstance().getUid()
    }
}
