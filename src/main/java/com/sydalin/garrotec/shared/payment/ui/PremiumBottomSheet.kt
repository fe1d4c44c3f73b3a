/*
 * Builds the content of a premium upsell bottom sheet as a single column. At the top is a header
 * row with a caller-supplied icon in the middle and a close cross on the right, followed by a
 * centred title and a divider. Below that is a section with a painted background holding
 * PremiumFeaturesList and GoPremiumButton. No sheet state is kept here: a tap on the cross calls
 * close, and the premium button gets onClick, so the caller decides what each action does.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.bottomSheetBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.bg_premium_bottom_sheet
import garrotec.shared.generated.resources.ic_cross_profile_bottom_sheet

/**
 * icon is drawn without a content description, and both callbacks are called straight from taps
 * with no checks.
 */
@Composable
 fun PremiumBottomSheet(
    title: String,
    icon: Painter,
    close: () -> Unit,
    onClick: () -> Unit
){
    // The clip comes before the background, so the background takes the rounded top corners.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(color = bottomSheetBackgroundColor, shape = RectangleShape)
            .padding(bottom = 35.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //cross icon
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The spacer, the icon and the close image each take weight 1f with fill, so the row
            // splits into equal thirds. The empty first third keeps the icon centred opposite the
            // cross.
            Spacer(modifier = Modifier.weight(1f,true))
            Image(
                modifier = Modifier
                    .padding(top = 40.dp)
                    .size(40.dp)
                    .weight(1f,true),
                painter = icon,
                contentDescription = null
            )
            // CenterEnd pushes the cross to the right edge of its third. Because clickable comes
            // after padding(22.dp) in the chain, the 22dp margin around the image does not respond
            // to taps.
            Image(
                modifier = Modifier
                    .padding(22.dp)
                    .size(36.dp)
                    .weight(1f,true)
                    .clickable {
                        // Only the callback runs here; the sheet does not hide itself.
                        close()
                    },
                alignment = Alignment.CenterEnd,
                painter = painterResource(Res.drawable.ic_cross_profile_bottom_sheet),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        //title
        Text(
            text = title,
            color = primaryTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = primaryFontFamily(),
            textAlign = TextAlign.Center
        )

        // The two padding calls add up, so the divider starts 24dp below the title and is inset
        // 20dp on each side.
        Divider(
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 20.dp),
            color = primaryTextColor.copy(alpha = 0.12f)
        )
        // paint draws the background image behind this section only, anchored at the top centre.
        // The header, title and divider above keep the plain sheet colour.
        Column (
            modifier = Modifier
                .paint(
                    painterResource(Res.drawable.bg_premium_bottom_sheet),
                    alignment = Alignment.TopCenter
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Spacer(modifier = Modifier.height(28.dp))
            PremiumFeaturesList()
            Spacer(modifier = Modifier.height(24.dp))
            // onClick is passed on unchanged as the button's only click handler.
            GoPremiumButton(
                onGoPremiumClick = onClick
            )
        }
    }
}
