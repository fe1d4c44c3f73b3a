package com.sydalin.garrotec.shared.onboarding.gettingStarted

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.whats_new_button

// Label shown inside the What's New button.
val whatsNewViewLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.whats_new_button),
        color = textColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = primaryFontFamily()
    )
}
