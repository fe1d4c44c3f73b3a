/*
 * Shows a modal confirmation after a coupon is applied, stacking an icon, the quoted coupon code,
 * the saved amount with its currency prefix, a fixed savings line and a Done button. It holds no
 * state of its own, so the caller decides whether it is composed at all. A back press or outside
 * tap and the Done button both call onCancel, which must therefore remove the dialog from
 * composition.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.dialogBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.highlightTextColor
import com.sydalin.garrotec.shared.ui.theme.buttonTextColor
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.buttonBackgroundColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.coupon_applied
import garrotec.shared.generated.resources.done_label

/**
 * All inputs are shown as given; amount is not rounded or formatted beyond Float's default text
 * form.
 */
@Composable
fun CouponSuccessDialog(
    couponCode: String,
    amount: Float,
    currency: String,
    onCancel: () -> Unit
) {
    
    // onDismissRequest fires on back press or a tap outside the card, and this routes it to the
    // same onCancel used by the Done button.
    Dialog(
        onDismissRequest = onCancel
    ) {
        // The shadow and background use the same 12dp rounded shape, so the shadow follows the
        // card's rounded corners; padding comes last and insets only the content.
        Column(
            modifier = Modifier
                .shadow(6.dp, RoundedCornerShape(12.dp))
                .wrapContentHeight()
                .fillMaxWidth(1f)
                .background(color = dialogBackgroundColor, shape = RoundedCornerShape(12.dp))
                .padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // A null contentDescription treats the icon as decorative, so accessibility services
            // skip it.
            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painterResource(Res.drawable.coupon_applied),
                contentDescription = null,
            )
            
            // The code is wrapped in quote marks before the word Applied, e.g. couponCode SAVE10
            // gives 'SAVE10’ Applied.
            Text(
                modifier = Modifier.padding(
                    start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp
                ),
                text = "'$couponCode\u2019 Applied",
                color = accentColor,
                fontSize = 14.sp,
                fontFamily = primaryFontFamily(),
                fontWeight = FontWeight.ExtraBold,
            )
            
            // Currency is placed directly before the amount with no space, and the Float prints in
            // Kotlin's default form, e.g. "₹" and 100f give ₹100.0 and 12.5f gives ₹12.5.
            Text(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .alpha(0.86f),
                text = "$currency$amount",
                color = highlightTextColor,
                fontSize = 28.sp,
                fontFamily = primaryFontFamily(),
                fontWeight = FontWeight.Bold
            )
            
            // This line is a fixed literal, unlike the Done label, which comes from string
            // resources.
            Text(
                color = highlightTextColor,
                fontSize = 16.sp,
                fontFamily = secondaryFontFamily(),
                text = "saved on Garrotec Premium",
                modifier = Modifier.padding(
                    start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp
                )
            )
            
            // Background comes before clickable, so the ripple and tap area match the rounded
            // button; tapping it calls onCancel just like dismissing the dialog.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .background(buttonBackgroundColor, RoundedCornerShape(12.dp))
                    .clickable(onClick = onCancel)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The padding here sets the button's visible size, since the Row only wraps its
                // content.
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 10.dp),
                    textAlign = TextAlign.Center,
                    color = buttonTextColor,
                    fontSize = 14.sp,
                    text = stringResource(Res.string.done_label),
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFontFamily(),
                )
            }
        }
    }
}
