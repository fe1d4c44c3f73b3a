/*
 * Keeps one reusable composable that lays out a help-and-support banner: a left column with a
 * question line, a contact line and an icon-plus-label row, then a flexible gap, then a 60 dp
 * customer-care image at the right. Text colors come from theme functions called during
 * composition, and strings and drawables are resolved from resources on each composition.
 */
package com.sydalin.garrotec.ui.features.help_and_support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.contactTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.helpAndSupportTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.questionTextColor

internal object ComposableSingletonsHelpAndSupportKt {
  /**
   * Declared public, but it is only reachable where the internal object is, so in practice it is
   * module-wide; the value is created once and shared by all callers.
   */
  public val helpAndSupportLambda: @Composable () -> Unit =
      @Composable {
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Only start padding of 16 dp gives the left inset, and the column centers children
          // horizontally, so texts narrower than the widest child end up centered rather than left
          // aligned.
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            Text(
              text = stringResource(R.string.have_questions),
              modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
              color = questionTextColor(),
              style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
              text = stringResource(R.string.contact_us_small_case),
              modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
              color = contactTextColor(),
              style = MaterialTheme.typography.bodyMedium,
            )
            // The icon is 20 dp with the label 6 dp after it; with top alignment, a label taller
            // than 20 dp leaves the icon pinned to its top edge.
            Row(
              modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top,
            ) {
              Image(
                painter = painterResource(R.drawable.ic_help_icon_primary),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit,
              )
              Spacer(Modifier.width(6.dp))
              // The explicit 14 sp overrides the font size from titleSmall while its other style
              // values still apply.
              Text(
                text = stringResource(R.string.help_and_support),
                color = helpAndSupportTextColor(),
                fontSize = 14.sp,
                style = MaterialTheme.typography.titleSmall,
              )
            }
            Spacer(modifier = Modifier.height(16.dp))
          }
          // Weight 1 takes all width the column and image leave, pushing the image to the right
          // edge.
          Spacer(
            Modifier.weight(
              weight = 1f,
            )
          )
          Image(
            painter = painterResource(id = R.drawable.ic_customer_care_garrotec),
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
          )
          // Matches the 16 dp start inset used by the texts.
          Spacer(modifier = Modifier.width(16.dp))
        }
      }
}
