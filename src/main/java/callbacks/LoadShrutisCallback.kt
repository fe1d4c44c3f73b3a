package callbacks

import androidx.compose.runtime.MutableState
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * Fills the settings tonic dropdown once the shrutis are loaded: the labels go to shrutiList and
 * the matching ids, at the same index, to shrutiValList. The user's tonic, matched by id or label,
 * becomes the selected entry. A load error leaves the lists as they are.
 */
class LoadShrutisCallback(
    private val repository: AppDataRepository,
    private val shrutiList: MutableState<List<String>>,
    private val shrutiValList: MutableState<Array<String>>,
    private val selectedSA: MutableState<String>,
    private val selectedInstrumentType: MutableState<String>,
) : CourseDataRepository.LoadShrutisCallback {
    override fun onShrutisLoaded(error: Exception?, shrutis: List<Shruti>?) {
        if (error != null || shrutis == null) return
        val labels = shrutis.map { it.label ?: it.id ?: "" }
        val ids = shrutis.map { it.id ?: it.label ?: "" }
        shrutiList.value = labels
        shrutiValList.value = ids.toTypedArray()
        val userShruti = GarrotecApplication.getUserShruti() ?: return
        val index = ids.indexOf(userShruti).takeIf { it >= 0 } ?: labels.indexOf(userShruti)
        if (index >= 0) {
            selectedSA.value = labels[index]
            selectedInstrumentType.value = ids[index]
        }
    }
}
