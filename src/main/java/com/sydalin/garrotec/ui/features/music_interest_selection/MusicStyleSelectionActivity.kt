package com.sydalin.garrotec.ui.features.music_interest_selection

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.actions.ActivityCloseCallback
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.learn.MusicStyleSelectionScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user pick the music genre the practice content follows. The screen closes itself once
 * the choice is saved, or on back.
 */
@AndroidEntryPoint
class MusicStyleSelectionActivity : Hilt_MusicStyleSelectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GarrotecTheme {
                MusicStyleSelectionScreen(
                    showBack = false,
                    finish = ActivityCloseCallback(this, 1)
                )
            }
        }
    }
}
