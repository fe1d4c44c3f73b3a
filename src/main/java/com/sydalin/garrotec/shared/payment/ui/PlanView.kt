/*
 * Draws one subscription-plan card as a row of two columns: the left shows the offer description,
 * the month count and the billing text, and the right shows three price lines. The struck-through
 * price is rebuilt from the plan's totalAmount and percentDiscountFromOrigPlan. The large headline
 * price and the per-month price both come from the separate amount string passed in by the caller,
 * so these two can disagree with the struck-through price if the sources differ.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.ui.theme.offerTextColor
import com.sydalin.garrotec.shared.ui.theme.planCardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor
import com.sydalin.garrotec.shared.utils.Utils
import kotlin.math.round

/**
 * amount is shown exactly as given in the headline price and is also parsed as a number to work
 * out the per-month line, so it should be a plain decimal string.
 */
@Composable
fun PlanCard(modifier: Modifier, planViewData: PremiumPlan, amount: String) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(planCardBackgroundColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Left column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = planViewData.offerDescription,
                color = offerTextColor,
                style = MaterialTheme.typography.labelMedium.copy(
                    fontWeight = FontWeight.ExtraBold
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                buildString {
                    // The count is always followed by " Months", with no singular form.
                    append("${planViewData.numMonth}")
                    append(" Months")
                },
                color = primaryTextColor.copy(alpha = 0.87f),
                fontSize = 18.sp,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold)
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = planViewData.billingFrequencyText,
                color = secondaryTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Right column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            val discount = planViewData.percentDiscountFromOrigPlan
            val finalPrice = planViewData.totalAmount
            // Undoes the discount as final / (1 − d/100): with discount 25 and finalPrice 75,
            // 100/75 × 75 gives 100. The guard keeps a discount of 100 or more from dividing by
            // zero or going negative.
            val originalPrice = if (discount < 100f) {
                (100.0 / (100 - discount) * finalPrice).toFloat()
            } else {
                // At 100% or more, the struck-through value just repeats the final price.
                finalPrice
            }
            val currencySymbol = planViewData.currencySymbol
            //line striked original price

            Text(
                text = currencySymbol + Utils.run { originalPrice.formatDecimal() },
                color = primaryTextColor.copy(alpha = 0.6f),
                fontSize = 12.sp,
                fontFamily = primaryFontFamily(),
                textDecoration = TextDecoration.LineThrough
            )

            // Only this struck-through price goes through formatDecimal; the headline amount below
            // is shown unformatted.
            Spacer(modifier = Modifier.height(4.dp))
            //effective price
            val annotatedStringPrice = buildAnnotatedString {
                // Superscript currency symbol
                withStyle(
                    style = SpanStyle(
                        fontSize = 16.sp,
                        baselineShift = BaselineShift(0.5f) // superscript
                    )
                ) {
                    // The 16sp symbol is raised by BaselineShift(0.5f), so it sits above the 28sp
                    // digits as a superscript within the same Text.
                    append(currencySymbol)
                }

// Main price
                withStyle(
                    style = SpanStyle(
                        fontSize = 28.sp
                    )
                ) {
                    // Appended as-is, so any formatting in the string (decimals, separators) shows
                    // up unchanged.
                    append(amount)
                }
            }

            Text(
                text = annotatedStringPrice,
                color = primaryTextColor.copy(alpha = 0.87f),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = primaryFontFamily()
            )
            Spacer(modifier = Modifier.height(4.dp))

            //per month price
            val perMonthPrice = (amount.toDoubleOrNull()?.div(planViewData.numMonth) ?: 0.0)
            // The per-month value is amount divided by numMonth, rounded to two places with
            // round(x·100)/100 and printed with Double's default text. For example, "299" over 12
            // gives 24.9166…, which becomes 24.92, while "120" over 12 prints "10.0". An amount
            // that doesn't parse, such as "1,200", falls back to 0.0.
            Text(
                text = "$currencySymbol${round(perMonthPrice * 100) / 100}/Month",
                color = secondaryTextColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
