/*
 * Builds the premium plan purchase screen in Compose: a scrollable column with an optional
 * free-practice badge, a header image or feature list, the plan card with a price lowered by any
 * applied coupon, coupon and payment controls, and billing and terms notes, all over a fixed
 * bottom bar that holds the pay button. Coupon handling uses two view model flows. couponCodeFlow
 * decides what is drawn. couponResultFlow drives local error, progress and success flags and
 * closes the coupon bottom sheet on success. Most of the other composables only lay out content
 * and pass taps to the lambdas they receive, while freePracticeCounter reads its value from
 * GlobalRepository.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil3.compose.AsyncImage

import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.payment.domain.CouponCodeState
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler
import com.sydalin.garrotec.shared.ui.theme.ColorBlack1
import com.sydalin.garrotec.shared.ui.theme.ColorBlackToned
import com.sydalin.garrotec.shared.ui.theme.ColorBlue1
import com.sydalin.garrotec.shared.ui.theme.ColorGreyLight
import com.sydalin.garrotec.shared.ui.theme.ColorWhite
import com.sydalin.garrotec.shared.ui.theme.ColorWhite60
import com.sydalin.garrotec.shared.ui.theme.ColorWhite87
import com.sydalin.garrotec.shared.ui.theme.GoogleBorder
import com.sydalin.garrotec.shared.ui.theme.LogoColor
import com.sydalin.garrotec.shared.ui.theme.PlayButton1
import com.sydalin.garrotec.shared.ui.theme.ProgressColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.Utils

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.google
import garrotec.shared.generated.resources.google_play
import garrotec.shared.generated.resources.ic_close
import garrotec.shared.generated.resources.ic_coupon_applied
import garrotec.shared.generated.resources.ic_info_outline
import garrotec.shared.generated.resources.ic_redeem
import garrotec.shared.generated.resources.logo_google
import garrotec.shared.generated.resources.premium_background
import garrotec.shared.generated.resources.recurring_payment_info
import garrotec.shared.generated.resources.start_practicing
import garrotec.shared.generated.resources.terms_condition

@Composable
fun GarrotecPremiumScreen(
    getPremiumViewModel: GetPremiumViewModel,
    planViewData: PremiumPlan,
    showBadge: Boolean,
    bottomSheetHandler: BottomSheetHandler,
    paymentAction: () -> Unit,
    onPayButtonClick: (CouponCodeState) -> Unit,
    onAuthenticated: () -> Unit,
    onLaterButtonClick: () -> Unit,
    onRecurringBillingClick: () -> Unit
)
{
  // Because it is read through a delegate it cannot be smart-cast, which is why the Applied
  // branches further down use explicit casts.
  val couponCodeState by getPremiumViewModel.couponCodeFlow.collectAsState()

  val headerImageData by getPremiumViewModel.headerImage.collectAsState()
  // The flow itself is kept and used as the LaunchedEffect key, so the collector restarts only if
  // the view model hands out a different flow instance.
  val couponResultFlow = getPremiumViewModel.couponResultFlow
  // These three flags mirror the latest coupon result, and each branch of the collector below sets
  // exactly one of them to true.
  val showCouponError = remember { mutableStateOf(false) }
  val showCouponSuccess = remember { mutableStateOf(false) }
  val showCouponProgress = remember { mutableStateOf(false) }
  LaunchedEffect(couponResultFlow) {
    couponResultFlow.collect {
      when (it) {
        is DataState.Error -> {
          showCouponError.value = true
          showCouponProgress.value = false
          showCouponSuccess.value = false
        }
        is DataState.Loading -> {
          showCouponError.value = false
          showCouponProgress.value = true
          showCouponSuccess.value = false
        }
        is DataState.Success -> {
          showCouponError.value = false
          showCouponProgress.value = false
          showCouponSuccess.value = true
          // A successful result also closes the coupon bottom sheet, which leaves the success
          // dialog over the screen.
          bottomSheetHandler.dismissBottomSheet()
        }
      }
    }
  }
  // This runs once, when the screen enters composition, to reset the view model data, and
  // recomposition does not run it again.
  LaunchedEffect(Unit){
    getPremiumViewModel.resetData()
  }
  // Box children stack in declaration order, so the close icon's zIndex(1f) keeps it drawn above
  // the scroll column declared after it.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(ColorBlue1),
    contentAlignment = Alignment.TopCenter
  ) {
    // Success dialog once a coupon has been applied
    when (val state = couponCodeState) {
      is CouponCodeState.Applied -> {
        // The dialog needs both an Applied coupon and a fresh success result. Cancelling clears
        // only the local flag, so the coupon stays applied.
        if (showCouponSuccess.value) {
          CouponSuccessDialog(
            couponCode = state.couponCode,
            amount = state.savedAmount,
            currency = planViewData.currencySymbol,
            onCancel = {
              showCouponSuccess.value = false
            }
          )
        }
      }
      else -> {}
    }
    // Close button on top start
    Icon(
      painter = painterResource(Res.drawable.ic_close),
      contentDescription = null,
      modifier = Modifier
        .padding(22.dp)
        .size(24.dp)
        .align(Alignment.TopStart)
        .clickable { onLaterButtonClick() }
        .zIndex(1f),
      tint = ColorWhite
    )
    // verticalScroll comes before paint, so the background image is painted inside the scrolled
    // content and moves with it.
    val modifier = Modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState()) // Make content scrollable
      .paint(
        painterResource(Res.drawable.premium_background),
        alignment = Alignment.TopCenter
      )
    // The 96dp bottom padding equals the height of the bar overlaid at BottomCenter, which lets
    // the last lines scroll clear of it.
    Column(
      modifier = modifier.padding(bottom = 96.dp),
      verticalArrangement = Arrangement.SpaceBetween
    ) {
      if (showBadge)
      {
        // This badge appears only when the caller passes showBadge as true.
        freePracticeCounter()
      }
      // Premium Header Image with error state
      when (val imageState = headerImageData) {
        is DataState.Error -> {
          // When the header image fails to load, the feature list takes its place so the area is
          // not left empty.
          PremiumFeaturesList()
        }
        is DataState.Loading -> {
          // Show loading indicator while image loads
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .height(200.dp)
          ) {
            CircularProgressIndicator(
              modifier = Modifier.align(Alignment.Center),
              color = ProgressColor
            )
          }
        }
        is DataState.Success -> {
          // fillMaxWidth together with aspectRatio(1f) gives a square the width of the screen, and
          // the image is scaled to fit inside it.
          AsyncImage(
            model = imageState.data,
            contentDescription = null,
            modifier = Modifier
              .fillMaxWidth()
              .aspectRatio(1f)
              .onGloballyPositioned { },
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Fit
          )
        }
      }
      // Plan Card Section - Using common component
      val displayedPrice = when (val state = couponCodeState) {
        is CouponCodeState.Applied -> Utils.run { (planViewData.totalAmount - state.savedAmount).formatDecimal() }
        else -> Utils.run { planViewData.totalAmount.formatDecimal() }
      }
      // With a coupon applied, the price shown is totalAmount minus savedAmount before
      // formatDecimal, so 999 with 100 saved gives 899. Otherwise totalAmount is shown unchanged.
      PlanCard(
        Modifier.padding(horizontal = 20.dp).zIndex(1f),
        planViewData,
        displayedPrice
      )
      Spacer(modifier = Modifier.height(12.dp))
      videoCoursesNote(modifier = Modifier.padding(horizontal = 20.dp))
      Spacer(modifier = Modifier.height(26.dp))

      // There are three layouts. If coupons are not allowed, a full-width payment row is shown. If
      // they are allowed and one is applied, the coupon card appears above a centred payment row.
      // If they are allowed and none is applied, the apply button and the payment row sit side by
      // side.
      if (planViewData.isCouponAllowed) {
        if(couponCodeState is CouponCodeState.Applied){
          // Removal is handed to the view model, and this card stays on screen only while
          // couponCodeFlow reports Applied.
          AppliedCouponCard(
            modifier = Modifier.padding(horizontal = 20.dp),
            appliedCoupon = (couponCodeState as CouponCodeState.Applied).couponCode,
            discount = (couponCodeState as CouponCodeState.Applied).savedAmount,
            onRemoveCoupon = {
              getPremiumViewModel.removeCouponCode()
            }
          )
          Spacer(modifier = Modifier.height(12.dp))
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .wrapContentWidth()
          ) {
            // showCouponView = true makes the row wrap its width with 22dp side padding, so
            // Alignment.Center places it in the middle of the full-width Box.
            PaymentOptionRow(
              modifier = Modifier.align(Alignment.Center).padding(horizontal = 20.dp),
              showCouponView = true,
              paymentAction = paymentAction
            )
          }
        } else {
          // Both children take weight(1f), so they split equally the width left over after the
          // 16dp spacer.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
            )
          {
            // onAuthenticated runs before the sheet opens, the same order the pay button uses.
            applyCouponButton(
              modifier = Modifier.weight(1f),
              onHyperlinkClick = {
                onAuthenticated()
                bottomSheetHandler.showContent {
                  CouponRedeemBottomSheet(
                    getPremiumViewModel,
                    showCouponError.value,
                    {
                      // The dismiss callback both closes the sheet and clears the error flag, so
                      // the next time the sheet opens it starts without the old error.
                      bottomSheetHandler.dismissBottomSheet()
                      showCouponError.value = false
                    }
                  )
                }
              }
            )
            Spacer(modifier = Modifier.width(16.dp))
            PaymentOptionRow(
              modifier = Modifier.weight(1f),
              showCouponView = false,
              paymentAction = paymentAction
            )
          }
        }
      } else {
        // With coupons disabled, the single payment option spans the full width.
        PaymentOptionRow(
          modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
          showCouponView = false,
          paymentAction = paymentAction
        )
      }

      // Recurring Billing Info
      Spacer(modifier = Modifier.height(20.dp))

      // recurringBillingNote adds its own 12dp spacer below itself, so together with the 8dp
      // spacer that follows, the gap before the terms text is 20dp.
      recurringBillingNote(
        modifier = Modifier.padding(horizontal = 20.dp),
        onRecurringBillingClick = { onRecurringBillingClick() }
      )
      Spacer(modifier = Modifier.size(8.dp))
      // The link tag passed in is ignored here, so both the terms link and the privacy link call
      // onRecurringBillingClick.
      termsText(
        modifier = Modifier.padding(horizontal = 20.dp),
        onHyperlinkClick = {
          onRecurringBillingClick()
        }
      )
      Spacer(modifier = Modifier.size(24.dp))
    }
    // Bottom button section with divider
    Column(
      modifier = Modifier
        .background(ColorBlack1)
        .height(96.dp)
        .fillMaxWidth()
        .align(Alignment.BottomCenter),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A divider in 20% white marks the top edge of the fixed bottom bar.
      HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = ColorWhite.copy(alpha = 0.2f)
      )
      // The 24dp spacer plus the 48dp button leaves 24dp of space below the button inside the 96dp
      // bar.
      Spacer(modifier = Modifier.height(24.dp))
      // The couponCodeState current at tap time is passed to onPayButtonClick, so the caller
      // receives the applied coupon if there is one.
      gradientButton(
        onClick = {
          onAuthenticated()
          onPayButtonClick(couponCodeState)
        }
      )
    }
  }
}

@Composable
fun freePracticeCounter(
    modifier: Modifier = Modifier
) {
  // If no value is set, it falls back to Pair(0L, 0L), which shows a zero time with the seconds
  // unit.
  val availablePracticeTime = GlobalRepository.getInstance().availablePracticeTime ?: Pair(0L, 0L)
  // The unit depends only on the first component: Pair(5, 30) is labelled mins, while Pair(0, 45)
  // is labelled seconds.
  val freeTimeTypeLeft = if (availablePracticeTime.first > 0L) "mins" else "seconds"
  Column(
      modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
          .background(ColorBlackToned).padding(vertical = 8.dp),
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Utils.formatTimeLeft formats the pair, and this code only appends the unit word after it.
    Text(
        text = "${Utils.formatTimeLeft(availablePracticeTime)} $freeTimeTypeLeft",
        color = ColorWhite60,
        style = MaterialTheme.typography.titleLarge
    )
    Text(
        text = "of free practice left today",
        color = ColorWhite60,
        style = MaterialTheme.typography.bodyMedium
    )
  }
}


/**
 * The whole bordered box, not just the logo and label, calls paymentAction when tapped.
 * showCouponView switches between wrapping the width with 22dp side padding and filling the width
 * with no side padding.
 */
@Composable
fun PaymentOptionRow(
    modifier: Modifier,
    showCouponView: Boolean,
    paymentAction: () -> Unit
) {
  Box(
      modifier = modifier
          .border(width = 1.dp, color = GoogleBorder, shape = RoundedCornerShape(8.dp))
          .then(if (showCouponView) Modifier.wrapContentWidth() else Modifier.fillMaxWidth())
          .wrapContentHeight()
          .clickable {
            paymentAction()
          }
  ) {
    Row(
        modifier = Modifier
            .padding(horizontal = if(showCouponView) 22.dp else 0.dp, vertical = 12.dp)
            .align(Alignment.Center),
        verticalAlignment = Alignment.CenterVertically) {
      // Google icon
      Image(
          painter = painterResource(Res.drawable.logo_google),
          contentDescription = stringResource(Res.string.google),
          modifier = Modifier.size(20.dp),
          contentScale = ContentScale.Crop
      )
      Spacer(modifier = Modifier.size(8.dp))
      Text(
          text = stringResource(Res.string.google_play),
          color = ColorWhite87,
          style = MaterialTheme.typography.labelLarge
      )
    }
  }
}

/**
 * The card for an applied coupon shows a check icon and the coupon text on the left, with a Remove
 * action pushed to the far end by the weighted spacer.
 */
@Composable
fun AppliedCouponCard(
  modifier: Modifier,
  appliedCoupon: String,
  discount: Float,
  onRemoveCoupon: () -> Unit) {

  // The border and the background use the same 8dp rounded shape, so the fill stays inside the
  // outline.
  Row(
    modifier = modifier
      .border(
        width = 1.dp,
        color = Color(0xFF75C88E),
        shape = RoundedCornerShape(8.dp)
      )
      .background(
        color = Color(0xFF2E2C41),
        shape = RoundedCornerShape(8.dp)
      )
      .fillMaxWidth()
      .wrapContentHeight(),
    verticalAlignment = Alignment.CenterVertically
  )
  {
    // Check icon
    Image(
      painter = painterResource(Res.drawable.ic_coupon_applied),
      contentDescription = "Apply Coupon",
      modifier = Modifier
        .padding(
          start = 16.dp,
          top = 22.dp,
          end = 15.dp,
          bottom = 22.dp
        ),
      contentScale = ContentScale.Crop
    )
    // Text content
    Column {
      Text(
        text = "$appliedCoupon applied",
        modifier = Modifier.wrapContentWidth(),
        color = ColorWhite87,
        fontSize = 12.sp,
        style = MaterialTheme.typography.labelMedium
      )

      // discount is a Float inserted with its default toString, so a value of 100f appears as
      // 100.0.
      Text(
        text = "\u20b9$discount saved",
        modifier = Modifier
          .wrapContentWidth()
          .padding(
            start = 0.dp,
            top = 6.dp,
            end = 0.dp,
            bottom = 0.dp
          ),
        color = ColorWhite87,
        fontSize = 14.sp,
        style = MaterialTheme.typography.bodyLarge
      )
    }
    Spacer(modifier = Modifier.weight(1f, true))
    // Because clickable comes after padding, taps register on the text area inside its 22dp
    // vertical padding, not on the padding itself.
    Text(
      text = "Remove",
      modifier = Modifier
        .wrapContentWidth()
        .padding(
          start = 0.dp,
          top = 22.dp,
          end = 11.dp,
          bottom = 22.dp
        )
        .clickable { onRemoveCoupon() },
      color = LogoColor,
      fontSize = 14.sp,
      style = MaterialTheme.typography.labelLarge
    )
  }
}

/**
 * The text takes weight(1f), so it wraps within the width left after the icon and its 14dp gap.
 */
@Composable
fun videoCoursesNote(modifier: Modifier) {
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    Image(
        painter = painterResource(Res.drawable.ic_info_outline),
        contentDescription = null,
        modifier = Modifier.padding(end = 14.dp)
    )
    Text(
        text = "Video courses on Learn tab are not included in this, and are to be purchased separately.",
        modifier = Modifier.weight(1f),
        color = ColorWhite.copy(alpha = 0.38f),
        fontSize = 12.sp,
        fontFamily = secondaryFontFamily()
    )
  }
}

/**
 * The entire bordered box is the tap target, and it fills whatever width its modifier allows,
 * which is half the row in the screen above.
 */
@Composable
fun applyCouponButton(modifier: Modifier, onHyperlinkClick: () -> Unit) {
  Box(
    modifier = modifier
            .border(width = 1.dp, color = GoogleBorder, shape = RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // Apply coupon functionality
                onHyperlinkClick()
            }
  ) {
    Row(
      modifier = Modifier
        .padding(vertical = 12.dp)
        .align(Alignment.Center),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(Res.drawable.ic_redeem),
        contentDescription = "Apply Coupon",
        tint = ColorWhite.copy(alpha = 0.87f)
      )
      Spacer(modifier = Modifier.size(8.dp))
      Text(
        text = "Apply Coupon",
        color = ColorWhite.copy(alpha = 0.87f),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = primaryFontFamily()
      )
    }
  }
}

@Composable
fun recurringBillingNote(modifier: Modifier , onRecurringBillingClick: () -> Unit) {
  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Only the text responds to taps; the full-width row around it does not.
    Text(
      text = stringResource(Res.string.recurring_payment_info),
      modifier = Modifier.clickable { onRecurringBillingClick() },
      color = PlayButton1,
      fontSize = 12.sp,
      style = MaterialTheme.typography.labelMedium
    )
  }
  // This spacer sits outside the Row, so it is emitted into the caller's Column and adds 12dp
  // below the note there.
  Spacer(modifier = Modifier.size(12.dp))
}

/**
 * Padding comes before clip, background and clickable, so the rounded gradient and its tap area
 * are both inset 20dp from each side.
 */
@Composable
fun gradientButton(onClick: () -> Unit) {
  // The three colours are spaced evenly, so the gradient blends from PlayButton1 to LogoColor
  // across the left half and stays solid LogoColor across the right half.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(48.dp)
      .padding(horizontal = 20.dp)
          .clip(RoundedCornerShape(9.dp))
          .background(
              brush = Brush.horizontalGradient(
                  colors = listOf(
                      PlayButton1,
                      LogoColor,
                      LogoColor
                  )
              )
          )
          .clickable { onClick() },
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = stringResource(Res.string.start_practicing),
      color = ColorBlue1,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium,
      fontFamily = primaryFontFamily()
    )
  }
}

/**
 * The tag passed to onHyperlinkClick is either privacy_policy_link or terms_link.
 */
@Composable
fun termsText(modifier: Modifier, onHyperlinkClick: (String) -> Unit) {

  // The resource's positional arguments mark where each link starts and ends
  val textWithPlaceholders = stringResource(Res.string.terms_condition)
  // Kotlin's \$ keeps the dollar sign literal, so "%1$s" through "%4$s" in the resource are
  // replaced with <link> and </link> markers around two link texts.
  val text = textWithPlaceholders
    .replace("%1\$s", "<link>")
    .replace("%2\$s", "</link>")
    .replace("%3\$s", "<link>")
    .replace("%4\$s", "</link>")

  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    val annotatedText = buildAnnotatedString {
      // Splitting on both markers puts plain text at even indices and link text at odd ones. For
      // example, "Agree to %1$sTerms%2$s and %3$sPrivacy Policy%4$s" gives ["Agree to ", "Terms",
      // " and ", "Privacy Policy", ""]. A resource that begins with a link yields an empty first
      // part, which keeps the alternation intact, and one without markers stays a single plain
      // part.
      val parts = text.split("<link>", "</link>")
      parts.forEachIndexed { index, part ->
        if (index % 2 == 0) {
          append(part)
        } else {
          // Only link text exactly equal to "Privacy Policy" gets the privacy tag, and any other
          // link text is tagged terms_link.
          val linkTag = if (part == "Privacy Policy") "privacy_policy_link" else "terms_link"
          // The tag and the annotation hold the same string, and the click handler reads the tag.
          pushStringAnnotation(tag = linkTag, annotation = linkTag)
          withStyle(style = SpanStyle(
            color = PlayButton1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = secondaryFontFamily(),
            textDecoration = TextDecoration.Underline
          )) {
            append(part)
          }
          // pop closes the annotation pushed above, so it covers only this link's characters.
          pop()
        }
      }
    }
    // The base style applies to the plain parts, while link parts override colour, weight and
    // decoration through their SpanStyle.
    ClickableText(
      text = annotatedText,
      style = TextStyle(
        color = ColorGreyLight,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = secondaryFontFamily()
      ),
      onClick = { offset ->
        annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let {
          // getStringAnnotations(offset, offset) returns the annotations covering the tapped
          // character, so a tap on plain text finds none and does nothing.
          onHyperlinkClick(it.tag)
        }
      }
    )
  }
}
