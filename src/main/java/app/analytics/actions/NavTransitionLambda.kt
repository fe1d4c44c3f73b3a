/*
 * Packs many unrelated one-argument lambdas into one function object, and caseId, fixed at
 * construction, chooses which one invoke runs. The cases build 200 ms slide transitions, return
 * EnterTransition.None or ExitTransition.None, and mark a PopUpToBuilder inclusive. They also send
 * the signed-in user id to BranchGarrotec, set the remote-config fetch interval, read a Shruti
 * label or Scale name, register two Koin factories or return a fixed IntOffset. Each case casts p1
 * to the type it needs, so the caller must pair each caseId with an argument of that type.
 */
package app.analytics.actions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.PopUpToBuilder
import app.di.DefinitionFactory
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.record.viewmodel.NewSessionSummaryViewModel
import com.sydalin.garrotec.ui.features.record.viewmodel.NornelinSettingsViewModel
import com.sydalin.garrotec.utils.BranchGarrotec
import dev.gitlive.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.koin.core.module.Module
import kotlin.time.Duration.Companion.hours
import kotlin.time.DurationUnit

class NavTransitionLambda(
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * A p1 of the wrong type for the chosen case throws ClassCastException at the cast. Any caseId
     * outside 0 to 28, including a negative one, reaches the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        val transitionScope = p1
        when (caseId) {
            0 -> {
                // Cases 0 and 3 are the same: content slides in moving upward over a 200 ms tween.
                return (transitionScope as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(200),
                )
            }


            1 -> {
                // Case 1 slides content out moving downward, while cases 2 and 4 slide it out
                // moving upward, all over 200 ms.
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    tween(200),

                    )
            }


            2 -> {
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(200),

                    )
            }


            3 -> {
                return (transitionScope as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(200),

                    )
            }


            4 -> {
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(200),

                    )
            }


            5 -> {
                // Cases 5 and 28 are the same: content slides in moving left over 200 ms.
                return (transitionScope as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200)
                )
            }


            6 -> {
                // Cases 6 and 27 and the else branch all slide content out moving right over 200
                // ms, so the else branch gives the same result as these two cases.
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(200)
                )
            }


            // Cases 7, 8, 9 and 18 are identical: each sets inclusive on the PopUpToBuilder and returns
            // Unit.
            7 -> {
                (transitionScope as PopUpToBuilder).inclusive = true
                return Unit
            }


            8 -> {
                (transitionScope as PopUpToBuilder).inclusive = true
                return Unit
            }


            9 -> {
                (transitionScope as PopUpToBuilder).inclusive = true
                return Unit
            }


            // Even caseIds 10 to 16 return EnterTransition.None and odd caseIds 11 to 17 return
            // ExitTransition.None. p1 is not read.
            10 -> {
                return EnterTransition.None
            }


            11 -> {
                return ExitTransition.None
            }


            12 -> {
                return EnterTransition.None
            }


            13 -> {
                return ExitTransition.None
            }


            14 -> {
                return EnterTransition.None
            }


            15 -> {
                return ExitTransition.None
            }


            16 -> {
                return EnterTransition.None
            }


            17 -> {
                return ExitTransition.None
            }


            18 -> {
                (transitionScope as PopUpToBuilder).inclusive = true
                return Unit
            }


            // Case 19 ignores p1 and does nothing.
            19 -> {
                return Unit
            }


            // Cases 20 and 21 are identical. For a new user, trackRegistration runs before
            // setUserIdentity. Any other user gets only setUserIdentity.
            20 -> {
                // p1 must be a non-null Boolean: a null or any other type fails at this cast
                // before any tracking call runs.
                val isNewUser = transitionScope as Boolean
                val userId = FirebaseUserAuth.getInstance().getUid()
                if(isNewUser){
                    BranchGarrotec.trackRegistration(userId)
                }
                // Identity is set for every user, new or not, and only after any registration
                // call.
                BranchGarrotec.setUserIdentity(userId)
                return Unit
            }


            21 -> {
                // This repeats case 20 step for step.
                val isNewUser = transitionScope as Boolean
                val userId = FirebaseUserAuth.getInstance().getUid()
                if(isNewUser){
                    BranchGarrotec.trackRegistration(userId)
                }
                BranchGarrotec.setUserIdentity(userId)
                return Unit
            }


            // The interval is 1 hour converted to seconds, so the config gets a minimum fetch
            // interval of 3600.
            22 -> {
                (transitionScope as FirebaseRemoteConfigSettings).minimumFetchIntervalInSeconds = 1.hours.toLong(DurationUnit.SECONDS)
                return Unit
            }


            23 -> {
                val shruti = transitionScope as Shruti
                // Returns only the label of the Shruti passed in.
                return shruti.label
            }


            24 -> {
                val scale = transitionScope as Scale
                // Returns the name of the Scale passed in.
                return scale.name
            }


            25 -> {
                // Registers factory definitions for the nornelin settings and session summary view models.
                val module = transitionScope as Module
                // Each factory builds a new view model on each resolution, looked up by its exact
                // class.
                module.factory<NornelinSettingsViewModel> { DefinitionFactory(15)(this, it) as NornelinSettingsViewModel }
                // The cast throws if DefinitionFactory(16) builds anything other than a
                // NewSessionSummaryViewModel. The same holds for 15 and NornelinSettingsViewModel
                // on the line above.
                module.factory<NewSessionSummaryViewModel> { DefinitionFactory(16)(this, it) as NewSessionSummaryViewModel }
                return Unit
            }


            26 -> {
                // Ignores p1 and returns an offset of 0 on x and 10 on y, so the offset in Compose
                // is 10 pixels downward.
                return IntOffset(0, 10)
            }


            27 -> {
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(200)
                )
            }


            28 -> {
                return (transitionScope as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(200)
                )
            }


            else -> {
                // The else branch catches every caseId from 29 up and every negative one.
                return (transitionScope as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(200),
                )
            }
        }

    }

}
