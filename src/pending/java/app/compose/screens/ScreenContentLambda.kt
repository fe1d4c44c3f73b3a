/*
 * Stores a modifier, a set of changed flags and an index, and when the Compose runtime invokes it
 * with a Composer, calls one of fourteen composables picked by the index. Each call receives the
 * stored modifier and flags derived from the stored changedFlags.
 */
package app.compose.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerFeaturedCourseRow
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerFeaturedTile
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerRecentCourseTile
import com.sydalin.garrotec.shared.home.GenreSwitcherPlaceholder
import com.sydalin.garrotec.shared.home.common.ShimmerMyCourses
import com.sydalin.garrotec.shared.home.meTab.profile.ShimmerMetricBox
import com.sydalin.garrotec.shared.home.meTab.profile.ShimmerMetricCard
import com.sydalin.garrotec.shared.onboarding.gettingStarted.WhatsNewView
import com.sydalin.garrotec.shared.payment.ui.ComposeLottieAnimationError
import com.sydalin.garrotec.shared.payment.ui.PremiumLoadingScreen
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreen
import com.sydalin.garrotec.shared.payment.ui.GarrotecPremiumScreenHeader
import com.sydalin.garrotec.shared.utils.VideoPlayer
import com.sydalin.garrotec.ui.features.payment.CelebrationAnimation
import kotlin.jvm.functions.Function2

// Recomposes the composable picked by index with the stored modifier
class ScreenContentLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val index: Int
) : Function2<Composer?, Int, Unit> {

    /**
     * The changed argument is ignored: every branch derives its flags from the stored changedFlags
     * with the lowest bit set, passed through updateChangedFlags. For example, a stored value of 6
     * becomes 7 and a stored value of 7 stays 7, so the result does not depend on the caller.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Indexes 0 to 12 each map to one composable. Any other value, negative ones included,
        // draws GarrotecPremiumScreenHeader.
        when (index) {
            0 -> VideoPlayer(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )

            // Indexes 1, 2 and 3 draw the three course shimmer placeholders, so an index changed
            // on the calling side here picks a different placeholder with the same modifier.
            1 -> ShimmerFeaturedCourseRow(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            2 -> ShimmerFeaturedTile(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            // This target, CelebrationAnimation and GarrotecPremiumScreenHeader take the flags
            // under the parameter name changedFlags rather than changed; the value passed is built
            // the same way in every branch.
            3 -> ShimmerRecentCourseTile(
                modifier = modifier,
                composer = composer,
                changedFlags = updateChangedFlags(changedFlags or 1),
            )
            4 -> CelebrationAnimation(
                modifier = modifier,
                composer = composer,
                changedFlags = updateChangedFlags(changedFlags or 1),
            )
            5 -> GenreSwitcherPlaceholder(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            6 -> ShimmerMyCourses(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            7 -> ShimmerMetricBox(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            8 -> ShimmerMetricCard(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            9 -> WhatsNewView(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            10 -> ComposeLottieAnimationError(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            11 -> PremiumLoadingScreen(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            // Index 12 draws the full premium screen, while every value outside 0 to 12 draws only
            // its header, so an index added past 12 needs its own branch or it will silently show
            // the header.
            12 -> GarrotecPremiumScreen(
                modifier = modifier,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            else -> GarrotecPremiumScreenHeader(
                modifier = modifier,
                composer = composer,
                changedFlags = updateChangedFlags(changedFlags or 1),
            )
        }
    }
}
