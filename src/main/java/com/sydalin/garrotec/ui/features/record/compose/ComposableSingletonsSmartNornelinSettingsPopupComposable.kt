package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.sydalin.garrotec.R

// Close button image of the smart nornelin settings popup.
internal val nornelinSettingsCloseIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_circular_close_btn),
        contentDescription = stringResource(R.string.close_cd),
    )
}
