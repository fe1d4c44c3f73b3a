package com.sydalin.garrotec.shared.galveLor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_joy_day

// Image shown in the last-7-days bottom sheet; both states currently use the same drawable.
internal val galveLorImage: @Composable (Boolean) -> Unit = { isActive ->
    Image(
        painter = painterResource(if (isActive) Res.drawable.ic_joy_day else Res.drawable.ic_joy_day),
        contentDescription = null,
        modifier = Modifier.size(82.dp),
        contentScale = ContentScale.Crop
    )
}
