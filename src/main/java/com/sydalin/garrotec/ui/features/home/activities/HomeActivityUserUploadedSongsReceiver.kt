package com.sydalin.garrotec.ui.features.home.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.shared.song.domain.SongStatus
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.utils.DataState

class HomeActivityUserUploadedSongsReceiver(
    private val activity: HomeActivity,
) : BroadcastReceiver() {
    /**
     * Expects string extras UID and STATUS. A null intent, or a missing extra, leaves the list
     * untouched.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // Handle incoming intent
            val UID = intent.getStringExtra("UID")

            val STATUS = intent.getStringExtra("STATUS")

            if (UID != null && STATUS != null) {
                // When fromString returns null, the status counts as FAILED, which removes the
                // song.
                val statusEnum =
                    SongStatus.Companion.fromString(STATUS) ?: SongStatus.FAILED

                val dataStateList = activity.songsTabViewModel.userUploadedSongsLiveData
                val currentState = dataStateList.value

                // Only a loaded Success list is updated. With Error, Loading or null, the
                // broadcast is dropped, so a status arriving before loading finishes is lost.
                when (currentState) {
                    is DataState.Error -> {
                    }

                    DataState.Loading -> {

                    } is DataState.Success<*> -> {
                        // Create a mutable copy of the current list
                        val updatedList = (dataStateList.value as DataState.Success<List<UserUploadedSongs>>).data.toMutableList()

                        // Find the index of the item by comparing the UID
                        val index = updatedList.indexOfFirst { it.uid == UID }

                        // An unknown UID posts nothing.
                        if (index >= 0) {
                            if (statusEnum == SongStatus.FAILED) {
                                // Remove the item - 'updatedList' is already the 'data' list for the new state
                                updatedList.removeAt(index)
                            } else {
                                // Get the existing song
                                val existingSong = updatedList[index]

                                // Create a new instance with the updated status
                                val modifiedSong = UserUploadedSongs(status = statusEnum,
                                    duration = existingSong.duration,
                                    remarks = existingSong.remarks,
                                    title = existingSong.title,
                                    uid = existingSong.uid)

                                // Replace the old song with the new modified song
                                updatedList[index] = modifiedSong
                            }
                            // Create a new DataState.Success instance before setting it
                            dataStateList.value = DataState.Success(updatedList)

                        }
                    }

                    null -> {
                    }
                }

            }

        }
    }
}
