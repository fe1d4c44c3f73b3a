/*
 * Click listener that sends every tap to the practice help activity's back handling, whatever its
 * kind value.
 */
package app.actions

import android.view.View
import com.sydalin.garrotec.ui.common.activities.PracticeHelpActivity

class BackClickListener(
	val activity: PracticeHelpActivity,
	val kind: Int,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> activity.onBackPressed()
			else -> activity.onBackPressed()
		}
	}
}
