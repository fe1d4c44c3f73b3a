/*
 * Wraps a no-argument callback as a function object tagged with kind. Invoking it runs the
 * callback, and only kind 13 does extra work first: it reads the user's genre name from the user
 * data repository and logs it as the "primary_genre_given" event. Kinds outside 0 to 28 reach the
 * else branch and also just run the callback, so no kind value throws here.
 */
package uiactions

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Kind only chooses whether the genre event is logged. The callback runs exactly once for every
 * kind.
 */
class ClickAction(val kind: Int, val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                callback.invoke()
            }

            1 -> {
                callback.invoke()
            }

            2 -> {
                callback.invoke()
            }

            3 -> {
                callback.invoke()
            }

            4 -> {
                callback.invoke()
            }

            5 -> {
                callback.invoke()
            }

            6 -> {
                callback.invoke()
            }

            7 -> {
                callback.invoke()
            }

            8 -> {
                callback.invoke()
            }

            9 -> {
                callback.invoke()
            }

            10 -> {
                callback.invoke()
            }

            11 -> {
                callback.invoke()
            }

            12 -> {
                callback.invoke()
            }

            13 -> {
                // If getGenreName() returns null, the logged genre is the text "null".
                val s = UserDataRepositoryProvider.getRepository().getGenreName().toString()
                val bundle = CustomBundle()
                bundle.putString("genre", s)
                AnalyticsUtils.logEvent(bundle, "primary_genre_given")
                // The event is logged before the callback runs, so it is recorded even if the
                // callback then throws.
                callback.invoke()
            }

            14 -> {
                callback.invoke()
            }

            15 -> {
                callback.invoke()
            }

            16 -> {
                callback.invoke()
            }

            17 -> {
                callback.invoke()
            }

            18 -> {
                callback.invoke()
            }

            19 -> {
                callback.invoke()
            }

            20 -> {
                callback.invoke()
            }

            21 -> {
                callback.invoke()
            }

            22 -> {
                callback.invoke()
            }

            23 -> {
                callback.invoke()
            }

            24 -> {
                callback.invoke()
            }

            25 -> {
                callback.invoke()
            }

            26 -> {
                callback.invoke()
            }

            27 -> {
                callback.invoke()
            }

            28 -> {
                callback.invoke()
            }

            else -> {
                callback.invoke()
            }
        }
    }
}
