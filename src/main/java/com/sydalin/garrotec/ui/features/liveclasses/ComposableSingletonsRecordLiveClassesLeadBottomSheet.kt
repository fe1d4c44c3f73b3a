/*
 * Holds three composable lambdas that draw the placeholder hints for name, email and contact
 * number fields. Each is a val on an object, so its lambda instance is created once and reused
 * wherever it is passed.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.hintColor

internal object ComposableSingletonsRecordLiveClassesLeadBottomSheet {

    /**
     * Each hint uses hintColor and bodyLarge with includeFontPadding turned off, which removes the
     * platform's extra font padding above and below the text.
     */
    val nameHint: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_your_name_here),
            color = hintColor(),
            style = MaterialTheme.typography.bodyLarge.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }

    /**
     * Same styling as nameHint; only the string resource differs.
     */
    val emailHint: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_your_email_id_here),
            color = hintColor(),
            style = MaterialTheme.typography.bodyLarge.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }

    /**
     * Same styling again, with the contact number string.
     */
    val phoneHint: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_your_contact_number_here),
            color = hintColor(),
            style = MaterialTheme.typography.bodyLarge.copy(
                platformStyle = PlatformTextStyle(
                    includeFontPadding = false
                )
            )
        )
    }
}
