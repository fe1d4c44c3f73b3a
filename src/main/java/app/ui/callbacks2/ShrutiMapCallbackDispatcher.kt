/*
 * Handles the result of loading the shruti map in one of two ways, picked by kind. Kind 0 reports
 * the interval between two shrutis to a callback, and reports an error instead when the load
 * failed or either id is missing. Other kinds find the default shruti's label within a list held
 * in Compose state and write it into two other states; on error they leave every state unchanged.
 */
package app.ui.callbacks2

import androidx.compose.runtime.MutableState

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.features.vocal_range_detector.OnDalteZaCalculatedCallBack

import timber.log.Timber

/**
 * For kind 0, input and extra are shruti ids and target is OnDalteZaCalculatedCallBack. Otherwise all three are
 * MutableStates.
 */
class ShrutiMapCallbackDispatcher(val input: Any, val extra: Any, val target: Any, val kind: Int) :
    Any(), CourseDataRepository.GetShrutiMapCallback {
    override fun onShrutiMapLoaded(map: Map<String, Shruti>?, e: Exception?) {
        val self = target
        when (kind) {
            0 -> run {
                input as String
                extra as String
                self as OnDalteZaCalculatedCallBack
                when {
                    e == null -> {
                        // A null error is taken to mean the map is present; a null map with no
                        // error throws here.
                        val map: Map<String, Shruti> = map!!
                        val shruti1 = map[input]
                        val shruti2 = map[extra]
                        if (shruti1 != null && shruti2 != null) {
                            // Interval in cents, rounded, then expressed in octaves
                            val res = Math.abs(
                                Math.log((shruti2.freqHz / shruti1.freqHz).toDouble()) / Math.log(2.0) * 1200.0f
                            )
                            // The order of the two ids does not matter because of abs. With 220 Hz
                            // and 440 Hz: log2(2) = 1, giving 1200 cents, rounded to 1200, giving
                            // 1.0. With 220 Hz and 330 Hz: 701.955 cents, rounded to 702, giving
                            // 0.585.
                            self.onDalteZaComputed(Math.round(res) / 1200.0f, null)
                        } else {
                            Timber.d("Unable to find the shruti with one of the ids $input or $extra")
                            // A missing id yields 0 together with an exception, so callers must
                            // check the error and not the value.
                            self.onDalteZaComputed(0F, Exception("Unable to find shrutis"))
                        }
                    }

                    else -> {
                        Timber.d("Unable to get the shrutis map")
                        // The load error is passed on unchanged with a value of 0.
                        self.onDalteZaComputed(0F, e)
                    }
                }
            }

            else -> run {
                input as MutableState<List<String>>
                extra as MutableState<String>
                self as MutableState<String>
                // This is an id; its label is looked up in the map inside the loop below.
                val defaultShruti = GarrotecApplication.getDefaultShruti()
                when {
                    e == null -> {
                        var matchIndex: Int? = null
                        for ((i, s) in input.value.withIndex()) {
                            // The first label equal to the default shruti's label wins. If the map
                            // has no entry for that id, the label is null and nothing matches.
                            // map!! is evaluated only when the list is non-empty.
                            if (s == map!![defaultShruti]?.label) {
                                matchIndex = i
                                break
                            }
                        }
                        val defaultShrutiIndex = matchIndex
                        // With no match, both states keep their old values.
                        if (defaultShrutiIndex != null) {
                            val defaultShrutiLabel =
                                input.value[defaultShrutiIndex]
                            extra.value =
                                defaultShrutiLabel
                            // self receives the same label through extra, so the two states end up
                            // equal.
                            self.value = extra.value
                        }
                    }

                    else -> {
                    }

                }
            }
        }
    }
}
