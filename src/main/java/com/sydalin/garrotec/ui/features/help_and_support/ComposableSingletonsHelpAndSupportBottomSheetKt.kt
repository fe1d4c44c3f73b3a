/*
 * Holds a single composable that draws the circular close button image with a null content
 * description, so accessibility services treat it as decorative.
 */
package com.sydalin.garrotec.ui.features.help_and_support

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sydalin.garrotec.R

internal object ComposableSingletonsHelpAndSupportBottomSheetKt {
  internal val `lambda-1`: @Composable () -> Unit =
      @Composable { Image(painter = painterResource(id = R.drawable.ic_circular_close_btn), contentDescription = null) }
}
