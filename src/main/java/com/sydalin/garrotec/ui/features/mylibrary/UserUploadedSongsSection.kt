/*
 * Renders the "your songs" part of the library screen: a header with an optional "view all" link,
 * then at most the first three uploaded songs as rows. UserUploadedSongsSection decides what
 * header to show and which entries become rows. UserUploadedSongItem draws each row and sets its
 * icon, text colour and clickability from the song's status. Clicks on rows go back through
 * onClickUserUploadedSongs with the song's uid and its index in the full list, and clicks on the
 * link go through onClickSeeAll.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.library.UserUploadedSongs
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.linkTextColor
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel

import timber.log.Timber

/**
 * One row for an uploaded song; pending songs are greyed out, carry an extra note and ignore taps.
 */
@Composable
fun UserUploadedSongItem(
    userUploadedSong: UserUploadedSongs,
    idx: Int,
    onClickUserUploadedSongs: (uid: String, idx: Int) -> Unit,
){
    // Only the exact status "pending" counts as pending; any other status value is shown as a
    // processed song.
    val isPending = userUploadedSong.status == "pending"
    // Select image based on status
    val imageRes = if (isPending) {
        R.drawable.ic_user_uploaded_songs_under_processing
    } else {
        R.drawable.ic_user_uploaded_songs_processed
    }
    val textColor = if (isPending) {
        secondaryTextColor()
    } else {
        primaryTextColor()
    }
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable (onClick = {
            if (!isPending) {
                onClickUserUploadedSongs(userUploadedSong.uid, idx) // Only call if not pending
            }
        })
        .padding(
            start = 0.dp, top = 12.dp, end = 0.dp
        ),
        horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment =  Alignment.CenterVertically) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = "Music Icon",
                modifier = Modifier.size(72.dp)
            )
            Column(verticalArrangement = Arrangement.Center) {
                Text(
                    text = userUploadedSong.title ?: "",
                    modifier = Modifier.padding(start = 12.dp,
                        top = 0.dp,
                        end = 0.dp),
                    color = textColor,
                    style = MaterialTheme.typography.bodyLarge,
                )
                if (isPending) {
                    Text(
                        text = stringResource(R.string.this_song_is_being_processed_and_will_be_ready),
                        modifier = Modifier.padding(start = 12.dp,
                            top = 4.dp,
                            end = 0.dp),
                        color = textColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

        }
    }
}
@Composable
fun UserUploadedSongsSection(
    lstUserUploadedSongs: List<UserUploadedSongs?>,
    model: MyLibraryViewModel = viewModel(),
    onClickUserUploadedSongs: (uid: String, idx: Int) -> Unit,
    onClickSeeAll: () -> Unit
){
    // Logs the full list each time this composable runs, which includes recompositions.
    Timber.d("UserUploadedSongsSection lstUserUploadedSongs:$lstUserUploadedSongs")
    Column(modifier = Modifier.padding(
        bottom = 24.dp
    )) {

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start =  0.dp, end = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // An empty list gets no header text; the row, spacer and bottom padding are still laid
            // out.
            if (lstUserUploadedSongs.isNotEmpty()) {
                Text(
                    stringResource(R.string.your_songs),
                    color = primaryTextColor(),
                    style = MaterialTheme.typography.titleMedium
                )
                // The link appears only when rows are hidden. For example, 5 songs show 3 rows
                // plus "view all", while exactly 3 songs show no link.
                if (lstUserUploadedSongs.size > 3) {
                    Text(
                        stringResource(R.string.view_all),
                        modifier = Modifier
                            .clickable(onClick = { onClickSeeAll() }),
                        color = linkTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
        // Only indices 0 to 2 are considered, and null entries there are skipped without being
        // replaced. For example, [a, null, b, c] shows a with idx 0 and b with idx 2, and the link
        // appears because the size is 4.
        lstUserUploadedSongs.forEachIndexed{ idx, userUploadedSong ->
            if (idx < 3) {
                if (userUploadedSong != null) {
                    // idx is the position in the full list, nulls included, so a caller can use it
                    // to index lstUserUploadedSongs directly.
                    UserUploadedSongItem(userUploadedSong = userUploadedSong, idx = idx, onClickUserUploadedSongs = onClickUserUploadedSongs)
                } }
        }
    }
}
