package app.nornelin

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Applies value changes from the Compose settings sheet to the activity state and players.
 */
class NornelinSettingsHandler(val activity: SmartNornelinHomeActivity, val changeId: Int) : (Any?) -> Unit {
    /**
     * changeId selects the field: 0 is shruti, 1 is scale, 2 is nornelin volume, 3 is tempo, and
     * any other value is metronome volume. param must be non-null and of the matching type, or the
     * cast or !! throws.
     */
    override fun invoke(param: Any?) {
        when (changeId) {
            0 -> {
                val shruti = param as Shruti?
                activity.nornelinSettings = activity.nornelinSettings.copy(
                        selectedShrutiId = shruti!!.id)
                Timber.d("Compose Sheet: Shruti selected: ${shruti.label}")
            }

            1 -> {
                val scale = param as Scale?
                activity.nornelinSettings = activity.nornelinSettings.copy(
                        selectedScaleId = scale!!.id)
                Timber.d("Compose Sheet: Scale selected: ${scale.name}")
            }

            2 -> {
                // The slider value is truncated (7.9 becomes 7), while tempo is rounded (119.6
                // becomes 120).
                val volume = (param as Float?)!!.toInt()
                activity.mNornelinVolume = volume
                activity.nornelinSettings = activity.nornelinSettings.copy(
                        nornelinVolume = volume)
                val convertedVolume = Utils.scaleVolume(volume,
                        activity.resources.getInteger(R.integer.vol_seek_bar_max_val))
                // While muted or without headphones, the volume is only stored and the player is
                // not touched. mNornelinVolumeFactor applies to the nornelin only.
                if (activity.nornelinPlayer != null && !SmartNornelinHomeActivity.isNornelinMuted && SmartNornelinHomeActivity.isHeadPhoneConnected) {
                    activity.nornelinPlayer!!.volume = convertedVolume * activity.mNornelinVolumeFactor
                }
                Timber.d("Compose Sheet: Nornelin Volume changed: $volume")
            }

            3 -> {
                val tempo = (param as Float?)!!.roundToInt()
                activity.tempo = tempo
                activity.nornelinSettings = activity.nornelinSettings.copy(
                        tempoBpm = tempo)
                // tempo is stored before updateMetronomeTempo is called.
                activity.updateMetronomeTempo()
                Timber.d("Compose Sheet: Tempo changed: $tempo")
            }

            else -> {
                val volume = (param as Float?)!!.toInt()
                activity.metronomeVolume = volume
                activity.nornelinSettings = activity.nornelinSettings.copy(
                        metronomeVolume = volume)
                val convertedVolume = Utils.scaleVolume(volume,
                        activity.resources.getInteger(R.integer.vol_seek_bar_max_val))
                if (activity.mMetronomeExoPlayer != null && !SmartNornelinHomeActivity.isNornelinMuted && SmartNornelinHomeActivity.isHeadPhoneConnected) {
                    activity.mMetronomeExoPlayer!!.volume = convertedVolume
                }

                Timber.d("Compose Sheet: Metronome Volume changed: $volume")
            }
        }
    }
}
