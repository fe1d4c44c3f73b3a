/*
 * Packs the arguments for one of five composables into six untyped slots plus an integer type, and
 * invoke casts the slots back and calls the composable that type selects. The general constructor
 * stores its arguments in slot order and accepts any type. The three specialised constructors fix
 * type to 1, 4 or 2 and place each argument in the slot that invoke later reads for it. Slot
 * contents are checked only when invoke runs, so a wrong pairing of type and values fails as a
 * cast during composition, not at construction.
 */
package app.compose.courses

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.input.TextFieldValue
import app.lessons.MultiActionFunction
import app.ui.search.SearchClearAction
import app.ui.search.SearchToggleAction
import screenactions.ScreenAction
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.course.ui.courseRow.BrowseCourseRow
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.home.common.MyCoursesSection
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.meTab.profile.ProfileScreen
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction
import com.sydalin.garrotec.ui.features.record.compose.DropdownSetting
import com.sydalin.garrotec.ui.features.search.SearchRowTextField

/**
 * Renders one of several screen parts, chosen by [type], from the six captured values.
 */
@Suppress("UNCHECKED_CAST")
class ComposableScreenLambda : @Composable () -> Unit {

    /**
     * Selects the branch in invoke: 0 course row, 1 my-courses section, 2 dropdown setting, 3
     * search field, and any other value, including 4, the profile screen.
     */
    val type: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Function<*>?,
        sixth: Any?,
        type: Int
    ) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * Stores tileContent in third and filters in second. invoke reads first, third, second,
     * fourth, fifth, sixth for MyCoursesSection, so the call gets the arguments in this
     * constructor's own parameter order.
     */
    constructor(
        modifier: Modifier,
        tileContent: Function3<*, *, *, *>,
        filters: ArrayList<*>,
        selfPacedCourses: ArrayList<*>,
        liveCourses: List<*>,
        promotionTiles: List<*>
    ) {
        this.type = 1
        this.first = modifier
        this.third = tileContent
        this.second = filters
        this.fourth = selfPacedCourses
        this.fifth = liveCourses
        this.sixth = promotionTiles
    }

    /**
     * The launch callback goes into sixth and the metric action into fourth. The else branch reads
     * first, second, third, sixth, fourth, fifth, so ProfileScreen again gets this constructor's
     * parameter order.
     */
    constructor(
        meTabViewModel: MeTabViewModel,
        obnoRaViewModel: ObnoRaViewModel,
        galveLorViewModel: GalveLorViewModel,
        launchWhatsAppChat: () -> Unit,
        metricAction: BottomSheetMetricAction?,
        bottomSheetHandler: BottomSheetHandlerImpl
    ) {
        this.type = 4
        this.first = meTabViewModel
        this.second = obnoRaViewModel
        this.third = galveLorViewModel
        this.sixth = launchWhatsAppChat
        this.fourth = metricAction
        this.fifth = bottomSheetHandler
    }

    constructor(
        label: String,
        options: List<*>,
        selected: Any?,
        onSelect: (String) -> Unit,
        onChange: ((String) -> Unit)?,
        fontFamily: FontListFontFamily
    ) {
        this.type = 2
        this.third = label
        this.first = options
        this.second = selected
        this.fifth = onSelect
        this.fourth = onChange
        this.sixth = fontFamily
    }

    @Composable
    override fun invoke() {
        // Casts to function types check only the function arity at run time, and casts to
        // ArrayList<...> check only ArrayList, because type arguments are erased. An element or
        // parameter of the wrong type fails later, when it is used.
        when (type) {
            // Types 0 and 3 have no dedicated constructor, so the general constructor must receive
            // their values already in the order this call reads them, first through sixth.
            0 -> BrowseCourseRow(
                first as Modifier,
                second as ArrayList<com.sydalin.garrotec.shared.course.data.Course>,
                third as String,
                fourth as CourseTileDefaults.Shape,
                fifth as (com.sydalin.garrotec.shared.course.data.Course) -> Unit,
                sixth as () -> Unit
            )
            1 -> MyCoursesSection(
                first as Modifier,
                third as (Any?, Any?, Any?) -> Unit,
                second as ArrayList<com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse>,
                fourth as ArrayList<com.sydalin.garrotec.shared.userProgress.domain.SavedCourse>,
                fifth as List<Nothing>,
                sixth as List<Nothing>
            )
            2 -> DropdownSetting(
                third as String,
                first as List<Any?>,
                second,
                fifth as (Any?) -> String,
                fourth as (Any?) -> Unit,
                sixth as FontListFontFamily
            )
            3 -> SearchRowTextField(
                first as TextFieldValue,
                second as (TextFieldValue, Boolean) -> Unit,
                third as () -> Unit,
                fourth as SearchClearAction,
                fifth as SearchToggleAction,
                sixth as FocusRequester
            )
            else -> ProfileScreen(
                first as MeTabViewModel,
                second as ObnoRaViewModel,
                third as GalveLorViewModel,
                sixth as () -> Unit,
                fourth as BottomSheetMetricAction?,
                fifth as BottomSheetHandlerImpl
            )
        }
    }
}
