/*
 * Shows a placeholder when there are no sessions: a 64 dp image above a centered message, stacked
 * in the middle of the space the parent gives.
 */
package com.sydalin.garrotec.shared.home.meTab.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.EmptyStateTextColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.empty_session
import garrotec.shared.generated.resources.empty_session_text

@Composable
fun EmptySessionView() {
    // Filling the parent and centering on both axes places the image and text in the middle of
    // this view's area.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop scales the drawable to cover the 64 by 64 dp box and clips any overflow instead of
        // leaving empty bands.
        Image(
            painterResource(Res.drawable.empty_session),
            contentDescription = "empty session",
            modifier = Modifier.width(64.dp).height(64.dp), contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The 66 dp side padding narrows the text so a long message wraps into centered lines.
        Text(
            stringResource(Res.string.empty_session_text),
            modifier = Modifier.padding(start = 66.dp, top = 0.dp, end = 66.dp, bottom = 0.dp),
            color = EmptyStateTextColor,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // This trailing spacer belongs to the centered group, so it lifts the image and text 10 dp
        // above true center.
        Spacer(modifier = Modifier.height(20.dp))
    }

}
