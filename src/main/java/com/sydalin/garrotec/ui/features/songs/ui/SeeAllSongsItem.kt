package com.sydalin.garrotec.ui.features.songs.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.ui.SongTile
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel

/**
 * One row of a section's song list: the song's tile, whose tap loads the song's lesson, or opens
 * the free-time-is-up sheet when a subscriber has no practice time left today.
 */
fun SeeAllSongsItem(
    songs: List<*>,
    bottomSheetHandler: BottomSheetHandlerImpl,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    onPremiumClick: () -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    run {
        val song = songs[index] as Song
        SongTile(
            modifier = Modifier.padding(vertical = 8.dp),
            song = song,
            size = 60f,
            onClick = {
                if (Utils.hasActiveSubscription() && !GlobalRepository.getInstance().canPractice()) {
                    bottomSheetHandler.showContent {
                        PremiumBottomSheet(
                            "Your free practice time is up for today!",
                            painterResource(R.drawable.ic_time_expired_icon),
                            { bottomSheetHandler.dismissBottomSheet() },
                            { onPremiumClick() }
                        )
                    }
                } else {
                    seeAllSongsInSectionViewModel.loadLessonForSong(song.uid)
                }
            }
        )
    }
}

/** The content type of each row of the section's song list: none, every row is a song tile. */
class SeeAllSongsKey(private val songs: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
