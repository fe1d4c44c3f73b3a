/*
 * Redraws one of four course tile composables with the shape, modifier, course and click handler
 * captured at construction. Selectors 0, 1 and 2 pick the completed, standard and purchased tiles;
 * any other value picks the saved tile.
 */
package app.course.tiles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.ui.courseTile.CompletedCourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.course.ui.courseTile.purchasedCourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.SavedCourseTile

// Recompose callback; selector chooses which tile variant is redrawn.
class CourseTileVariantContent(
                val shape: CourseTileDefaults.Shape,
                val modifier: Modifier,
                val course: Course,
                val onClick: () -> Unit,
                val changedFlags: Int,
                val selector: Int
            ) : (Composer, Int) -> Unit {
                /**
                 * The incoming changed argument is ignored. Instead, each branch passes the stored
                 * changedFlags with the lowest bit set through updateChangedFlags, so the flags
                 * come from the original call site. For example, stored flags 6 become 7 before
                 * the update. All four branches pass the same arguments in the same order.
                 */
                override fun invoke(composer: Composer, changed: Int) {
                    when (selector) {
                        0 -> CompletedCourseTile(shape, modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                        1 -> CourseTile(shape, modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                        2 -> purchasedCourseTile(shape, modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                        else -> SavedCourseTile(shape, modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                    }
                }
            }
