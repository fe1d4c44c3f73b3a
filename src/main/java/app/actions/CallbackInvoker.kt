/*
 * Turns a target object plus an integer code into a no-argument function, so one class can stand
 * in for many different callbacks. Each invoke picks the branch for kind, casts target to the type
 * that branch expects, then either returns a built object (a view-model factory, a database, an
 * animation value) or runs a side effect and returns Unit. Nothing checks that target and kind
 * match beforehand, so a mismatch throws ClassCastException only when invoked.
 */
package app.actions

import android.content.Intent
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import com.airbnb.lottie.compose.LottieAnimatable
import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorBottomSheet
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorLast7DaysBottomSheet
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionFragment
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModelFactory

class CallbackInvoker(
	val target: Any,
	val kind: Int,
) : () -> Any? {
	/**
	 * The suppression covers the Function1 and Function2 casts; their parameter types are erased,
	 * so each cast checks only the function's arity.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(): Any? =
		when (kind) {
			// Kinds 0 and 11 build the same factory and differ only in the activity class that
			// target must be.
			0 -> {
				val activity = target as MediaLoaderActivity
				val courseDetailsRepository = AppContainer.courseDetailsRepository
				val activeCourseRepository = AppContainer.activeCourseRepository
				// A fresh, empty handle on each call, so the factory carries no saved state
				// between invocations.
				val handle = SavedStateHandle()
				CourseDetailsViewModelFactory(activity, courseDetailsRepository, activeCourseRepository, handle)
			}
			1 -> {
				(target as GalveLorBottomSheet).dismiss()
				Unit
			}
			2 -> {
				(target as GalveLorLast7DaysBottomSheet).dismiss()
				Unit
			}
			// Kinds 3 to 8, 13, 15, 17, 20, 24, 25, 27, 28 and any unlisted kind just run a
			// zero-argument function and drop its result.
			3 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			4 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			5 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			6 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			7 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			8 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			9 -> {
				(target as Function1<Any?, *>).invoke(null)
				Unit
			}
			10 -> {
				val impl = target as DatabaseManagerImpl
				impl.database
			}
			11 -> {
				val activity = target as HelloGarrotecActivity
				val courseDetailsRepository = AppContainer.courseDetailsRepository
				val activeCourseRepository = AppContainer.activeCourseRepository
				val handle = SavedStateHandle()
				CourseDetailsViewModelFactory(activity, courseDetailsRepository, activeCourseRepository, handle)
			}
			12 -> {
				val activity = target as OnBoardingInfoActivity
				activity.startActivity(Intent(activity, HomeActivity::class.java))
				// Finishing after starting home removes the onboarding screen from the back stack,
				// so back from home does not reopen it.
				activity.finish()
				Unit
			}
			13 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			14 -> {
				val state: State<Float> = target as LottieAnimatable
				// Read through State, this is the animation's current progress, returned boxed.
				state.value
			}
			15 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			16 -> {
				(target as Function0<*>).invoke()
				// Logged after the action runs, so if the action throws, no event is recorded.
				AnalyticsUtils.logEvent(CustomBundle(), "settings_clicked")
				Unit
			}
			17 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			18 -> {
				val onDismiss = target as Function0<*>
				// Unlike kind 16, the event is logged before the callback runs.
				AnalyticsUtils.logEvent(CustomBundle(), "search_dismissed")
				onDismiss.invoke()
				Unit
			}
			19 -> {
				(target as GlobalSearchViewModel).clearRecentSearches()
				Unit
			}
			20 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			21 -> {
				val model = target as MeTabViewModel
				model.loadAllData()
				Unit
			}
			22 -> {
				val activity = target as SelfReflectionActivity
				// Both self-reflection kinds pass the application context to the factory, not the
				// activity or the fragment.
				val applicationContext = activity.applicationContext
				val repository = AppContainer.activeCourseRepository
				SelfReflectionViewModelFactory(applicationContext, repository)
			}
			23 -> {
				val fragment = target as SelfReflectionFragment
				// requireContext throws IllegalStateException when the fragment is not attached,
				// so this kind works only while attached.
				val applicationContext = fragment.requireContext().applicationContext
				val repository = AppContainer.activeCourseRepository
				SelfReflectionViewModelFactory(applicationContext, repository)
			}
			24 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			25 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			26 -> {
				(target as Function2<String, String, *>).invoke("", "")
				Unit
			}
			27 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			28 -> {
				(target as Function0<*>).invoke()
				Unit
			}
			else -> {
				(target as Function0<*>).invoke()
				Unit
			}
		}
}
