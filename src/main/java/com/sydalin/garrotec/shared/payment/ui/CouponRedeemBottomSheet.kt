/*
 * Builds the coupon-redeem sheet in Compose: a close row, the premium logo, a title, a code field
 * with a Redeem button, and an optional error line. The typed code is held in remembered state
 * inside ShowRedeemCouponCodeTextFieldView, and a Redeem click passes it up to
 * GetPremiumViewModel.redeemCouponCode with CouponCodeFunction.SHOW_COUPON_CODE. The sheet keeps
 * no error or visibility state of its own: the caller sets showCouponError and handles onClose.
 * Most sizes are a base value scaled by 1.5, so 16.times(1.5f).dp gives 24dp.
 */
package com.sydalin.garrotec.shared.payment.ui

import com.sydalin.garrotec.shared.payment.request.CouponCodeFunction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.theme.app_white
import com.sydalin.garrotec.shared.ui.theme.app_white_background
import com.sydalin.garrotec.shared.ui.theme.gray_text
import com.sydalin.garrotec.shared.ui.theme.gray_text_field
import com.sydalin.garrotec.shared.ui.theme.grey_v1_light_shade
import com.sydalin.garrotec.shared.ui.theme.orange_love
import com.sydalin.garrotec.shared.ui.theme.redeem_button_text
import com.sydalin.garrotec.shared.ui.theme.reg_blue_play
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.coupon_code_hint
import garrotec.shared.generated.resources.coupon_error_message
import garrotec.shared.generated.resources.ic_close
import garrotec.shared.generated.resources.redeem
import garrotec.shared.generated.resources.redeem_coupon_title
import garrotec.shared.generated.resources.garrotec_premium_logo
import garrotec.shared.generated.resources.garrotec_premium_text

@Composable
fun CouponRedeemBottomSheet(
    getPremiumViewModel: GetPremiumViewModel,
    showCouponError: Boolean,
    onClose: () -> Unit
) {
    // Padding is 16 × 1.5 = 24dp on every side, and children stack from the top.
    Column(
        modifier = Modifier
            .background(app_white_background)
            .padding(16.times(1.5f).dp),
        verticalArrangement = Arrangement.Top
    ) {
        CloseButtonRow(onClose = { onClose() })
        PremiumHeaderImage()
        Spacer(modifier = Modifier.size(16.times(1.5f).dp))
        PremiumSubtitle()
        Spacer(modifier = Modifier.size(20.times(1.5f).dp))
        // The text is sent exactly as typed, with no trimming or case change, so surrounding
        // spaces reach the view model.
        ShowRedeemCouponCodeTextFieldView(onRedeemClick = { getPremiumViewModel.redeemCouponCode(it, CouponCodeFunction.SHOW_COUPON_CODE) })
        Spacer(modifier = Modifier.size(8.times(1.5f).dp))
        // The resource text is passed in directly, so the empty-string fallback inside
        // CouponErrorMessage only matters for other callers.
        if (showCouponError) CouponErrorMessage(stringResource(Res.string.coupon_error_message))
        // This bottom gap is a fixed 50dp and is not scaled by 1.5.
        Spacer(modifier = Modifier.size(50.dp))
    }
}

@Composable
fun CloseButtonRow(
    onClose: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // The close icon is 24 × 1.5 = 36dp, and only the icon itself is tappable, not the whole
        // row.
        Image(
            painter = painterResource(Res.drawable.ic_close),
            contentDescription = "Exit Button",
            modifier = Modifier
                .size(24.times(1.5f).dp)
                .clickable { onClose() },
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun CouponErrorMessage(couponErrorMessage: String) {
    val defaultErrorMessage = stringResource(Res.string.coupon_error_message)
    // An empty string falls back to the coupon error resource, while any non-empty text is shown
    // unchanged in orange_love.
    val errorMessage: String = if (couponErrorMessage.isNotEmpty()) couponErrorMessage
    else defaultErrorMessage
    Text(
        text = errorMessage,
        color = orange_love,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun ShowRedeemCouponCodeTextFieldView(onRedeemClick: (String) -> Unit) {
    // Starts false, so Redeem is disabled until something is typed; after that it follows the text, and
    // clearing the field disables it.
    val couponText = remember { mutableStateOf("") }
    // This flag is written only in onValueChange, together with couponText, so it always matches
    // whether the current text is non-empty.
    val isButtonEnabled = remember {
        mutableStateOf(false)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // The field takes all width left over after the spacer and button. A value made only of
        // spaces counts as non-empty and enables Redeem.
        BasicTextField(
            value = couponText.value,
            onValueChange = {
                couponText.value = it
                isButtonEnabled.value = it.isNotEmpty()
            },
            modifier = Modifier
                .weight(1f, fill = true)
                .background(gray_text_field, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 8.dp, vertical = 7.dp),
            textStyle = TextStyle(
                color = app_white,
                fontStyle = FontStyle.Normal,
                fontFamily = secondaryFontFamily()
            ),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            keyboardActions = KeyboardActions(onDone = {}),
            singleLine = true,
            cursorBrush = SolidColor(grey_v1_light_shade),
            decorationBox = { innerTextField ->
                if (couponText.value.isEmpty()) {
                    // The hint is drawn only while the field is empty and disappears as soon as
                    // any character is typed.
                    Text(
                        text = stringResource(Res.string.coupon_code_hint),
                        color = gray_text,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                innerTextField()
            }
        )
        Spacer(modifier = Modifier.width(8.times(1.5f).dp))

        // The flag is read once into a local so the colour, click handling and fade all use the
        // same value in a given composition.
        val enabled = isButtonEnabled.value
        // Pressing Done on the keyboard has an empty handler, so this box is the only way to
        // submit a code. KeyboardCapitalization.Characters only asks the keyboard for capitals and
        // does not uppercase the value, so lowercase text can still be sent.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(52.dp)
                .background(
                    color = if (enabled) {
                        // The enabled colour is reg_blue_play and the disabled colour is
                        // gray_text, which is the same colour as the hint text.
                        reg_blue_play
                    } else {
                        gray_text
                    },
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 20.times(1.5f).dp, vertical = 16.dp)
                .clickable(enabled = enabled, onClick = { onRedeemClick(couponText.value) })
                .alpha(if (enabled) 1.0f else 0.6f),
            contentAlignment = Alignment.Center
        ) {
            // Because alpha comes after background in the modifier chain, the 0.6 fade applies to
            // this label and not to the box colour.
            Text(
                text = stringResource(Res.string.redeem),
                color = redeem_button_text,
                fontSize = 14.sp,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
fun PremiumSubtitle() {
    // Shows the redeem_coupon_title string as a bold white headline under the header images.
    Text(
        text = stringResource(Res.string.redeem_coupon_title),
        color = app_white,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall
    )
}

@Composable
fun PremiumHeaderImage() {
    // The row is padded 12 × 1.5 = 18dp from the top, and the logo gets another 18dp, so it sits
    // lower than the text image beside it.
    Row(
        modifier = Modifier.padding(top = 12.times(1.5f).dp)
    ) {
        Image(
            painter = painterResource(Res.drawable.garrotec_premium_logo),
            contentDescription = "Garrotec premium screen",
            modifier = Modifier
                .padding(top = 8.times(1.5f).dp)
                .size(40.dp)
        )
        Spacer(modifier = Modifier.width(8.times(1.5f).dp))
        // With contentDescription null, this image is treated as decorative by accessibility
        // services, and ContentScale.Fit keeps its aspect ratio inside 140×50dp.
        Image(
            painter = painterResource(Res.drawable.garrotec_premium_text),
            contentDescription = null,
            modifier = Modifier
                .width(140.dp)
                .height(50.dp),
            contentScale = ContentScale.Fit
        )
    }
}
