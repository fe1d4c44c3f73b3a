/*
 * Redraws either the image course tile or the featured tile with the modifier, course and click
 * handler captured at construction. Selector 0 picks the image tile, and any other value picks the
 * featured tile.
 */
package app.course.tiles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.ui.courseTile.featuredTile
import com.sydalin.garrotec.shared.course.ui.courseTile.courseTileWithImage

// Recompose callback; selector chooses which featured tile is redrawn.
class FeaturedTileContent(
                        val modifier: Modifier,
                        val course: Course,
                        val onClick: () -> Unit,
                        val changedFlags: Int,
                        val selector: Int
                    ) : (Composer, Int) -> Unit {
                        /**
                         * The changed parameter is unused here. The stored changedFlags, with the
                         * lowest bit set by or 1, go through updateChangedFlags; for example,
                         * stored 0 becomes 1.
                         */
                        override fun invoke(composer: Composer, changed: Int) {
                            when (selector) {
                                0 -> courseTileWithImage(modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                                else -> featuredTile(modifier, course, onClick, composer, updateChangedFlags(changedFlags or 1))
                            }
                        }
                    }
