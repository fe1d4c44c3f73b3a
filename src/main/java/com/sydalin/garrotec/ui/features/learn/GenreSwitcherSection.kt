/*
 * Renders a titled, full-width panel of genre thumbnails that wrap onto new lines as width runs
 * out, each with a caption underneath. GenreSwitcherSection walks the given list in order and
 * builds one GenreItem per entry, passing that entry's list position as its index. A tap on any
 * item reports the index upward through onSelectTrack. No selection state is kept here, so the
 * yellow highlight changes only when the caller supplies a list whose entries carry updated
 * selected flags.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.ui.compose.designsystem.theme.sectionBackgroundColor

/**
 * A section to switch between different genres by selecting their card image.
 *
 * @param lstTrackSelected List of [MusicGenre] to display.
 * @param titleResId Resource ID for the title.
 * @param onSelectTrack Callback for when a genre is selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GenreSwitcherSection(

    lstTrackSelected: List<MusicGenre>,
    titleResId: Int,
    onSelectTrack: (Int) -> Unit
) {
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth()
    ) {
        Row {
            // This Box paints the section background behind both the title and the grid;
            // padding(0.dp) adds no inset.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(sectionBackgroundColor)
                    .padding(0.dp)
            ) {
                Column {
                    Row {
                        Text(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 8.dp, bottom = 8.dp),
                            text = stringResource(titleResId),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }

                    // spacedBy(0.dp) leaves no gap between items, so horizontal spacing comes only
                    // from each item's own padding. With maxItemsInEachRow at Int.MAX_VALUE, a
                    // line breaks only when the next item no longer fits. The 20 dp start inset
                    // lines the grid up with the title.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(space = 0.dp),
                        maxItemsInEachRow = Int.MAX_VALUE,
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp)
                    ) {
                        // The index is the position in lstTrackSelected, so the value sent to
                        // onSelectTrack only has meaning against that same list. An empty list
                        // renders just the title and the spacer.
                        lstTrackSelected.forEachIndexed { index, track ->
                            GenreItem(
                                name = track.title,
                                imageUrl = track.thumbnailUrl,
                                isSelected = track.selected,

                                index = index,
                                onSelectTrack = { onSelectTrack(it) }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

@Composable
fun GenreItem(
    name: String,
    imageUrl: String?,
    isSelected: Boolean,
    index: Int,
    onSelectTrack: (Int) -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image request is built with the current Context. Scale.FILL asks for a decoded size
        // that covers the target, which suits the ContentScale.Crop applied below.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .scale(Scale.FILL)
                .build()
        )

        // The first padding sits outside the clip and clickable, so that 8 dp is not tappable. The
        // second padding sits inside them and enlarges the tap target around the image. For
        // example, the item width is 101 dp image + 12 dp inner end + 8 dp outer end = 121 dp.
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Transparent)
                .clickable { onSelectTrack(index) }
                .padding(top = 12.dp, end = 12.dp, bottom = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // Both this Image and its Box are clickable. Over the image area the inner handler
            // receives the tap, and both call onSelectTrack(index), so the result is the same
            // either way.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(101.dp)
                    .height(101.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .then(
                        if (isSelected) {
                            // The border uses the same 8 dp radius as the clip, so the 2 dp yellow
                            // line follows the rounded corners. It is drawn inside the 101 dp
                            // bounds and does not change the size.
                            Modifier.border(
                                border = BorderStroke(2.dp, Color.Yellow),
                                shape = RoundedCornerShape(8.dp)
                            )
                        } else Modifier
                    )
                    .clickable { onSelectTrack(index) },
                contentScale = ContentScale.Crop
            )
        }
        // The caption has a fixed width of 76 dp, narrower than the image, and is centered by the
        // column alignment. Long names wrap to at most two lines and are then cut off with an
        // ellipsis.
        Text(
            text = name,
            modifier = Modifier.width(76.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
