package warmup

import android.view.View
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.global.Constants
import com.sydalin.garrotec.ui.features.warmup.WarmUpFragment
import timber.log.Timber

/**
 * Click handler for the warm-up screen. actionId 0 goes back, 1 opens the lesson at the saved
 * position, and any other value toggles the step details panel.
 */
class WarmUpClickListener(val fragment: WarmUpFragment, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // The popup flag is cleared before going back, so it is not left set once this
                // screen closes.
                GarrotecApplication.Companion.isPopupShowing = false
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                // Open the lesson at the saved position, or reset the saved progress when it is out of range
                val presenter = fragment.presenter!!
                // The saved lesson index is read from screenHeight. It opens a lesson only when it
                // lies in 0 until list.size.
                val position = GarrotecApplication.Companion.screenHeight
                val viewRef = presenter.viewRef
                if (viewRef.get() != null) {
                    val list = presenter.lessonList
                    if (list != null) {
                        if (position < list.size && position >= 0) {
                            // A lesson of type 2 opens regardless of source type or progress.
                            if (list[position].type == 2) {
                                viewRef.get()!!.startWarmUp(list[position], presenter.lastLessonJson!!, list, position)
                            } else if (presenter.filterMode == "daily_bite") {
                                // Daily bite lessons unlock one past the last attempted one. With
                                // currentLessonIndex 3, positions 0 to 4 open and 5 shows the
                                // locked message.
                                if (presenter.currentLessonIndex + 1 >= position) {
                                    viewRef.get()!!.startWarmUp(list[position], presenter.lastLessonJson!!, list, position)
                                } else {
                                    viewRef.get()!!.showDescription(GarrotecApplication.Companion.instance!!.getString(R.string.daily_bite_lesson_locked))
                                }
                            } else {
                                Timber.d("CARNATIC_ISSUE lastLessonJson: ${presenter.lastLessonJson}")
                                Timber.d("CARNATIC_ISSUE lessonList.get(position): ${list[position]}")
                                viewRef.get()!!.startWarmUp(list[position], presenter.lastLessonJson!!, list, position)
                            }
                        } else {
                            // An out-of-range index is reset to 0 and saved, so the next click
                            // starts from the first lesson.
                            GarrotecApplication.Companion.screenHeight = 0
                            // The progress key is chosen as WarmUpFragment.showLessons reads it back:
                            // this one id maps to the carnatic key, ids in categories map to the
                            // western key, and any other value falls to the hindustani key.
                            if ("eNCeoaGeNs" == GarrotecApplication.getUserGender()) {
                                GarrotecApplication.Companion.sharedPrefs!!.edit().putInt("warmup_carnatic_current_progress", GarrotecApplication.Companion.screenHeight).apply()
                            } else if (Constants.categories.contains(GarrotecApplication.getUserGender())) {
                                GarrotecApplication.Companion.sharedPrefs!!.edit().putInt("warmup_western_current_progress", GarrotecApplication.Companion.screenHeight).apply()
                            } else {
                                GarrotecApplication.Companion.sharedPrefs!!.edit().putInt("warmup_hindustani_current_progress", GarrotecApplication.Companion.screenHeight).apply()
                            }
                        }
                    }
                }
            }
            else -> {
                // The arrow icon is swapped together with the visibility so it always matches the
                // panel state.
                if (fragment.binding.warmUpObjectiveList.visibility == View.GONE) {
                    fragment.binding.ivObjectiveDropDownButton.setImageDrawable(ContextCompat.getDrawable(GarrotecApplication.Companion.instance!!, R.drawable.ic_up_arrow_step))
                    fragment.binding.warmUpObjectiveList.visibility = View.VISIBLE
                } else {
                    fragment.binding.ivObjectiveDropDownButton.setImageDrawable(ContextCompat.getDrawable(GarrotecApplication.Companion.instance!!, R.drawable.ic_down_arrow_step))
                    fragment.binding.warmUpObjectiveList.visibility = View.GONE
                }
            }
        }
    }
}
