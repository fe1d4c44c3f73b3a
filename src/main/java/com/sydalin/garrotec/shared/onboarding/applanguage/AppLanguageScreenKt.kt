/*
 * Renders the onboarding screen where the user picks an app language from the view model's list
 * and confirms with an image button in the bottom bar. The screen collects two streams from the
 * view model: the language list, drawn as one card per item, and a stream of DataState events. A
 * Loading event shows a full-screen overlay, and a Success event's value is handed to
 * onLanguageSelected. The loading flag is one remembered state shared by the event collector, the
 * overlay check and the bottom bar's click handler.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.screens.ActionLambda

import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.BG
import com.sydalin.garrotec.shared.ui.theme.bannerBackground
import com.sydalin.garrotec.shared.ui.theme.bg4
import com.sydalin.garrotec.shared.ui.theme.lightGray
import com.sydalin.garrotec.shared.ui.theme.textGray
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.yellowGradient
import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.flow.Flow

import org.jetbrains.compose.resources.painterResource

import garrotec.shared.generated.resources.backButtonDrawable

@Composable
fun AppLanguageSelectionScreen(
    model: AppLanguageSelectionViewModel = viewModel(),
    onLanguageSelected: (String) -> Unit
) {
    // The event stream is the LaunchedEffect key, so collection restarts only if the model returns
    // a different flow instance; ordinary recompositions do not restart it.
    val recentValuesStateFlow: Flow<DataState<String>> = model.stateEvents
    val appLanguageItems = model.languages.collectAsState()
    // Kept in remember so it survives recomposition. It is also passed to
    // SaveLanguageClickHandler, so that handler and the collector below can both write it.
    val isLoadingState = remember{ mutableStateOf(false)}
    LaunchedEffect(recentValuesStateFlow) {
        // collect suspends for as long as the effect runs, and events are handled one at a time in
        // arrival order.
        recentValuesStateFlow.collect { dataState ->
            when (dataState) {
                is DataState.Error -> {
                    // An error only clears the overlay; nothing is shown to the user and
                    // onLanguageSelected is not called.
                    isLoadingState.value=false
                }

                DataState.Loading -> {
                    isLoadingState.value=true
                }

                is DataState.Success<String> -> {
                    isLoadingState.value=false
                    val data = dataState.data
                    // The callback runs once per Success event, after the overlay flag has been
                    // cleared.
                    onLanguageSelected(data)
                }
            }
        }
    }
    AppTheme(false) {
        Scaffold(bottomBar = {
            BackButton(modifier = Modifier.fillMaxWidth(), clickHandler = SaveLanguageClickHandler(isLoadingState,model))
        }, containerColor = BG) {
            Box(modifier = Modifier.padding(it)) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Items are addressed by position only, and each card's click action receives
                    // that index, so the list order must match what the model expects for the
                    // index.
                    items(appLanguageItems.value.size) { index ->
                        LanguageItem(appLanguageItem = appLanguageItems.value[index], onClick = ActionLambda(index, 2, model))
                    }

                }
                // The overlay is drawn after the LazyColumn in the same Box, so it sits on top of
                // the list while loading.
                if (isLoadingState.value) {
                    LoadingOverlay().renderOverlay(null)
                }
            }

        }
    }


}

@Composable
fun LanguageItem(appLanguageItem: AppLanguageDataModel, onClick: ActionLambda) {
    val languageTitle = appLanguageItem.languageTitle
    val languageDesc = appLanguageItem.languageDesc
    val languageImage = appLanguageItem.languageImage
    val isSelected = appLanguageItem.isSelected
    val shape = RoundedCornerShape(18.dp)
    // A selected card gets a 1dp gradient outline. An unselected card gets a 0dp stroke, so no
    // visible outline.
    val border = if (isSelected) BorderStroke(1.dp, yellowGradient) else BorderStroke(
        0.dp,
        bg4
    )
    // Modifier order sets the layout. The 14dp top padding comes before the border, so it spaces
    // cards apart outside the outline, and the 120dp height includes that gap, leaving 106dp for
    // the bordered card. The 4dp padding after the border insets the 12dp-rounded background
    // inside the 18dp outline. clickable comes last, so only that inner area responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().height(120.dp).padding(top = 14.dp)
            .border(border, shape).padding(4.dp)
            .background(lightGray, RoundedCornerShape(12.dp)).clickable(onClick = { onClick() })
        , verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(0.dp), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = languageTitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = primaryTextColor,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp)
                )
                Text(
                    text = languageDesc,
                    style = MaterialTheme.typography.titleSmall,
                    color = textGray,
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp)

                )
            }
            // The image is aligned to the end of the Box and drawn after the text column, so it
            // lies on top of any text that reaches that far.
            Image(
                painter = painterResource(languageImage),
                contentDescription = null,
                modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                    .align(Alignment.CenterEnd).wrapContentWidth(),
                contentScale = ContentScale.Crop
            )



        }

    }
}

/**
 * Draws a 100dp banner with the back-button image at its end. Only taps on the image, not on the
 * banner, invoke clickHandler.
 */
@Composable
fun BackButton(modifier: Modifier,clickHandler:SaveLanguageClickHandler){
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(bannerBackground)
    ) {
        Image(
            painter = painterResource(backButtonDrawable()),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, bottom = 0.dp, end = 20.dp)
                .align(Alignment.CenterEnd)
                .wrapContentWidth()
                .clickable(onClick = { clickHandler() }),
            contentScale = ContentScale.Crop
        )
    }
}
