/*
 * Offers two spinners: ShowLoading is stateless and shows whenever it is composed, while
 * ShowLoadingWithController follows an internal flag. Any holder of this instance calls show() and
 * hide() to set the flag, and the collecting composable recomposes to add or remove its overlay.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.ui.compose.designsystem.theme.loadingFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.progressColor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoadingOverlay {

    /**
     * Starts false, so the controlled overlay stays hidden until show(). Setting the same value
     * again is ignored by StateFlow and causes no recomposition.
     */
    private val loadingState = MutableStateFlow(false)
    private val loadingStateFlow: StateFlow<Boolean> = loadingState

    fun show() {
        loadingState.value = true
    }

    fun hide() {
        loadingState.value = false
    }

    @Composable
    fun ShowLoading(message: String? = null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable { /* Disable clicks by consuming them */ },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = progressColor
            )
            // The spacer and text appear only for a non-null message. An empty string still adds
            // the 4dp gap.
            message?.let {
                Spacer(modifier = Modifier.size(4.dp))
                Text(text = it, color = primaryTextColor, fontSize = 15.sp,
                    fontFamily = loadingFontFamily)
            }
        }
    }

    @Composable
    fun ShowLoadingWithController() {
        // Reading the flag through collectAsState makes each show() or hide() recompose this
        // block.
        if (loadingStateFlow.collectAsState().value) {
            // zIndex(1f) draws this box above siblings in the same parent that keep the default of
            // 0. It has no click handler, so taps still reach content underneath, unlike
            // ShowLoading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = progressColor)
            }
        }
    }
}
