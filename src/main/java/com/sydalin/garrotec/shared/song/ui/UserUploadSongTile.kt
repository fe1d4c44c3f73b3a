/*
 * Renders one row for a user-uploaded song, where the song's status decides the image, whether the
 * row can be tapped, and how the text is styled. The status is read once into two flags and a
 * remarks string, and every branch of the layout uses those values. Processed songs get
 * RandomImage(), a click handler and a duration line. Pending and failed songs get a fixed
 * placeholder image, no click handling and the song's own remarks.
 */
package com.sydalin.garrotec.shared.song.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydalin.garrotec.shared.song.domain.SongStatus
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.ui.theme.errorTextColor
import com.sydalin.garrotec.shared.ui.theme.placeholderBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.minutes
import garrotec.shared.generated.resources.musical_scroll
import garrotec.shared.generated.resources.plus

/**
 * imageSize and tileHeight are plain floats that are turned into dp below. tileHeight sizes the
 * square placeholder box and imageSize sizes the picture inside it, so with the defaults a 44 dp
 * image sits centred in a 60 dp box with 8 dp on each side.
 */
@Composable
fun UserUploadSongTile(
    modifier: Modifier = Modifier,
    imageSize: Float = 44f,
    tileHeight: Float = 60f,
    userUploadedSong: UserUploadedSongs,
    onClick: () -> Unit

) {

    val songIsProcessed = userUploadedSong.status == SongStatus.PROCESSED
    val songIsFailed = userUploadedSong.status == SongStatus.FAILED

    // The when is used as an expression with no else, so each status value needs its own branch.
    // Pending and failed both pass remarks through unchanged.
    val remarks = when (userUploadedSong.status) {
        SongStatus.PENDING -> userUploadedSong.remarks
        // For a duration of 4, the result is the plus string, a space, 4, a space, then the
        // minutes string.
        SongStatus.PROCESSED -> {
            val plus = stringResource(Res.string.plus)
            val minutes = stringResource(Res.string.minutes)
            "$plus ${userUploadedSong.duration} $minutes" // processed: show duration + minutes
        }
        SongStatus.FAILED -> userUploadedSong.remarks
    }

    // Only processed rows get clickable, so taps on pending or failed rows never reach onClick.
    // The caller's modifier is kept in both branches.
    val rowModifier = if (songIsProcessed){
        modifier.clickable { onClick() }
    }else{
        modifier
    }

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

       if (songIsProcessed) {
            RandomImage()
        } else {
            // placeholder image for pending or failed songs
            Box(
                modifier = Modifier.size(tileHeight.dp).clip(RoundedCornerShape(8.dp)).background(placeholderBackgroundColor),
                contentAlignment = Alignment.Center

                ,
            ) {
                Image(
                    painter = painterResource(Res.drawable.musical_scroll),
                    contentDescription = null,
                    modifier = Modifier.size(imageSize.dp).clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))
        Column() {
            Text(
                text = userUploadedSong.title,
                color = if (songIsProcessed){
                    primaryTextColor.copy(alpha = 0.87f)
                }else{
                    primaryTextColor.copy(alpha = 0.6f)
                },
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Text(
                text = remarks,
                color = if(songIsFailed){
                    errorTextColor
                }else{
                    primaryTextColor.copy(alpha = 0.6f)
                },
                fontSize = 10.sp,
                fontFamily = secondaryFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // weight is only available in RowScope, so this spacer has to stay inside the Row.
        Spacer(modifier = Modifier.weight(1f)) // fills the remaining row width
    }
}
