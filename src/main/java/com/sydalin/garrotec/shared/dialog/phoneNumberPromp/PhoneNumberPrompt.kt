/*
 * Shows a centered card over DimBackground with an image, a title, a description and a row holding
 * a dismiss button and a submit button. Dismiss reaches onDismiss two ways, from the dim area and
 * from its own button, each through a remembered UnitActionAdapter. Submit hands onSubmit and the
 * localized placeholder string to a remembered ActionRunner, which runs on click.
 */
package com.sydalin.garrotec.shared.dialog.phoneNumberPromp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.action.UnitActionAdapter
import app.home.callbacks.HomeSearchResultHandler
import app.home.callbacks.HomeTabAction
import app.ui.callbacks.ActionRunner
import com.sydalin.garrotec.shared.dialog.DimBackground
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.scrim
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.surfaceVariant
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.phone_number_prompt_description
import garrotec.shared.generated.resources.phone_number_prompt_dismiss
import garrotec.shared.generated.resources.phone_number_prompt_image
import garrotec.shared.generated.resources.phone_number_prompt_placeholder
import garrotec.shared.generated.resources.phone_number_prompt_submit
import garrotec.shared.generated.resources.phone_number_prompt_submit_icon
import garrotec.shared.generated.resources.phone_number_prompt_title

/**
 * Holds no local state and no text field, so on submit it only gives ActionRunner the handler and
 * the resolved placeholder string.
 */
@Composable
fun PhoneNumberPrompt(
    modifier: Modifier = Modifier,
    onSubmit: HomeSearchResultHandler,
    onDismiss: HomeTabAction
) {
    // Resolved outside DimBackground's lambda so it can serve as a remember key for the submit
    // adapter; a locale change gives a new string and so a new ActionRunner.
    val placeholder = stringResource(Res.string.phone_number_prompt_placeholder)
    // The content lambda runs in BoxScope, which is what makes align(Alignment.Center) on the
    // Column available.
    DimBackground(onDismiss) {
        // Modifier order matters here. The 30dp padding comes first and leaves a margin to the
        // screen edge. The clip then cuts the rectangular background to a 12dp radius, and the
        // last padding insets the content. On a 400dp-wide screen the content is 400 - 2·30 - 2·20
        // = 300dp wide.
        Column(
            modifier = modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 30.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = SurfaceColor,
                    shape = RectangleShape
                )
                .padding(
                    horizontal = 20.dp,
                    vertical = 24.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the 24dp vertical padding, this leaves 46dp above the image.
            Spacer(modifier = Modifier.height(22.dp))
            // Image
            Image(
                painter = painterResource(Res.drawable.phone_number_prompt_image),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(28.dp))
            // Title
            Text(
                text = stringResource(Res.string.phone_number_prompt_title),
                style = MaterialTheme.typography.titleMedium,
                color = OnSurfaceColor,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Description
            Text(
                text = stringResource(Res.string.phone_number_prompt_description),
                style = MaterialTheme.typography.bodyLarge,
                color = OnSurfaceColor,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The initializer still refers to the onDismiss parameter, because the local of
                // the same name only comes into scope after its declaration. From here on,
                // onDismiss means the adapter.
                val onDismiss =
                    remember(onDismiss) { UnitActionAdapter(onDismiss, 1) }
                // weight(1f) gives this button whatever the row has left after the unweighted
                // submit button and the spacer. In a 300dp row with a 120dp submit button, it gets
                // 300 - 120 - 12 = 168dp.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, PrimaryColor, RoundedCornerShape(8.dp))
                        .padding(vertical = 10.dp)
                        .clickable(onClick = { onDismiss.invoke() })
                ) {
                    Text(
                        text = stringResource(Res.string.phone_number_prompt_dismiss),
                        modifier = Modifier.align(Alignment.Center),
                        style = MaterialTheme.typography.labelLarge,
                        color = PrimaryColor,
                        textAlign = TextAlign.Center,
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // The same shadowing applies here: the keys and arguments are the parameter. The
                // adapter is rebuilt when the handler or the placeholder string changes.
                val onSubmit = remember(onSubmit, placeholder) { ActionRunner(6, onSubmit, placeholder) }
                // clickable sits after clip and before padding, so the whole rounded area, padding
                // included, responds to clicks. wrapContentWidth keeps this button at its content
                // width.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            color = surfaceVariant,
                            shape = RectangleShape
                        )
                        .clickable(onClick = { onSubmit.invoke() })
                        .padding(
                            horizontal = 16.dp,
                            vertical = 10.dp
                        )
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(Res.drawable.phone_number_prompt_submit_icon),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // maxLines = 1 stops the label from wrapping, so the one-line text sets the
                    // button's width and hence the dismiss button's share.
                    Text(
                        text = stringResource(Res.string.phone_number_prompt_submit),
                        style = MaterialTheme.typography.titleSmall,
                        color = scrim,
                        maxLines = 1,
                    )
                }
            }

        }
    }
}
