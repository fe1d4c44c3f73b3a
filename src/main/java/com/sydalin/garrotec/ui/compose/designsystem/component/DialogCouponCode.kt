/*
 * Shows a modal dialog in which the user types a coupon code and then cancels or confirms it. The
 * typed text is kept in remembered state inside the composable and reaches the caller only when OK
 * is pressed, not on each keystroke. The Cancel button and any dismiss request from the dialog
 * window both call onDismiss. Neither callback path removes the dialog here, so the caller decides
 * when to stop composing it.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.onPrimaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.outlineColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.surfaceColor

/**
 * The class has no fields, so the composable only needs an instance to be called and keeps no
 * state between separate dialogs.
 */
class DialogCouponCode {

    /**
     * Both callbacks default to empty lambdas, so a caller that passes neither gets a dialog whose
     * buttons do nothing visible.
     */
    @Composable
    fun CouponCodeDialog(
        onDismiss: () -> Unit = {},
        onTextChanged: (String) -> Unit = {},
    ) {
        // The text survives recomposition but starts again from an empty string each time the
        // dialog leaves composition and is shown again, e.g. after "SAVE10" is typed and the
        // dialog is closed, reopening shows an empty field.
        var enteredCouponCode by remember { mutableStateOf("") }


        // Coupon code dialog
        Dialog(
            onDismissRequest = onDismiss,
            content = {
                Box(
                    modifier = Modifier
                        .background(color = surfaceColor(), shape = RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    //The Column which contains all the items. Including: TextFields
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Centered instruction text from the app's string resources, with 16dp of
                        // space below it before the input field.
                        Text(
                            text = stringResource(R.string.enter_your_coupon_code_below),
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .fillMaxWidth(),
                            color = primaryTextColor(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        // Nearly every border, label, icon and placeholder color is set to
                        // surfaceColor, the same color as the dialog background, so the outline
                        // blends in and the field stands out only through its 8dp shadow.
                        val colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = primaryTextColor(),
                            backgroundColor = surfaceColor(),
                            cursorColor = outlineColor(),
                            focusedBorderColor = surfaceColor(),
                            unfocusedBorderColor = surfaceColor(),
                            disabledBorderColor = surfaceColor(),
                            errorBorderColor = surfaceColor(),
                            leadingIconColor = surfaceColor(),
                            trailingIconColor = surfaceColor(),
                            focusedLabelColor = surfaceColor(),
                            unfocusedLabelColor = surfaceColor(),
                            disabledLabelColor = surfaceColor(),
                            errorLabelColor = surfaceColor(),
                            placeholderColor = surfaceColor(),
                        )
                        // The same 8dp corner radius is used for the dialog background and the
                        // Cancel button, so the field matches them.
                        val shape = RoundedCornerShape(8.dp)
                        // The field is controlled: it shows enteredCouponCode and writes every
                        // edit back to it, and its height is fixed at 48dp.
                        OutlinedTextField(
                            value = enteredCouponCode,
                            onValueChange = { enteredCouponCode = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .shadow(8.dp),
                            shape = shape,
                            colors = colors
                        )

                        // Keeps 8dp between the input field and the button row.
                        Spacer(modifier = Modifier.height(8.dp))

                        //The Row Which contains the buttons
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            // Cancel takes weight 1f, as OK does, so the two buttons share the row
                            // width equally after the 8dp spacer.
                            OutlinedButton(
                                onClick = onDismiss,
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(8.dp),
                                border = BorderStroke(1.dp, primaryColor()),
                                content = { Text(text = stringResource(android.R.string.cancel)) }
                            )

                            // Gap between the two equally weighted buttons.
                            Spacer(modifier = Modifier.width(8.dp))
                            // OK passes the current text to onTextChanged exactly as typed, with
                            // no trimming or check here, so an empty string or whitespace reaches
                            // the caller unchanged.
                            Button(
                                onClick = { onTextChanged(enteredCouponCode) },
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = primaryColor(),
                                    contentColor = onPrimaryColor()
                                ),
                                content = { Text(text = stringResource(android.R.string.ok)) }
                            )
                        }
                    }
                }
            }
        )
    }

}
