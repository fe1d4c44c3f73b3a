/*
 * Draws a fixed-height bottom sheet that pages through three metric explanations, starting at a
 * caller-chosen page, with a close icon and a page indicator. MetricPagerSheet owns the pager
 * state and picks the text and animation asset for each page; MetricInfoCard renders one page as a
 * looping Lottie animation above a centred title and description. Tapping the close icon only
 * calls onDismiss, so hiding the sheet is left to the caller.
 */
package com.sydalin.garrotec.ui.features.profile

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.sydalin.garrotec.ui.compose.designsystem.theme.sheetBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.sheetTextColor
import app.common.functions.BottomSheetDismissAction

/**
 * Composable function that displays a pager sheet with information cards about different metrics.
 *
 * The pager sheet includes three pages, each representing a different metric: Breath Capacity,
 * Vocal Range, and Natural Speaking Pitch. Each page contains an information card with a title,
 * description, and an animated Lottie animation.
 *
 */
@Composable
fun MetricPagerSheet(
	initialPage: Int,
	onDismiss: BottomSheetDismissAction
) {
	// rememberPagerState uses initialPage only when the state is first created, so keying on
	// initialPage discards and rebuilds the state when the caller asks for a different starting
	// page; without it the sheet would keep showing the old page.
	key(initialPage) {
		val pagerState = rememberPagerState(initialPage = initialPage)

		// The 400dp height is fixed, so the weighted pager and indicator split whatever remains
		// after the close row and spacers in an 8:1 ratio.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.height(400.dp)
				.background(color = sheetBackgroundColor, shape = RectangleShape)
				.padding(horizontal = 16.dp),
			verticalArrangement = Arrangement.Top
		) {
			// Close icon
			Row(
				modifier = Modifier
					.align(Alignment.End)
					.padding(16.dp)
			) {
				// Only the icon itself is clickable, not the whole row with its 16dp padding.
				Icon(
					imageVector = Icons.Filled.Close,
					contentDescription = "Close",
					modifier = Modifier
						.clickable { onDismiss() },
					tint = Color.LightGray
				)
			}

			// count must match the branches below: pages 0 to 2 each map to one card, and any
			// other page index would render nothing.
			HorizontalPager(
				count = 3,
				state = pagerState,
				modifier = Modifier
					.fillMaxWidth()
					.wrapContentHeight()
					.weight(0.8f)
			) { page ->
				when (page) {
					// animationAsset names a file in the app's assets folder, which MetricInfoCard
					// loads.
					0 -> MetricInfoCard(
						title = "Breath Capacity",
						description = "Breath capacity refers to a specific aspect of breath control - lung capacity. There is a strong correlation between lung capacity and your ability to sing because the lungs are essential organs to the production of sound. If your lung capacity is fully extended, you can easily control the flow of air across your vocal cords.\n\nGarrotec measures how long you can sing comfortably in a single unbroken breath.",
						animationAsset = "breath_control.json"
					)
					1 -> MetricInfoCard(
						title = "Vocal Range",
						description = "Vocal range is simply the span from the lowest to the highest note your voice can produce.\n\nGarrotec measures you vocal range in which you can sing comfortably.",
						animationAsset = "vocal_range.json"
					)
					2 -> MetricInfoCard(
						title = "Natural Speaking Pitch",
						description = "The average pitch your voice produces when it is the most comfortable, is your natural speaking pitch. When you speak comfortably, there will not be any tension in your neck/shoulders. The sound comes your chest as against the nose/head.",
						animationAsset = "nsp.json"
					)
				}
			}

			Spacer(modifier = Modifier.height(16.dp))

			// Horizontal Pager Indicator
			HorizontalPagerIndicator(
				pagerState = pagerState,
				modifier = Modifier
					.align(Alignment.CenterHorizontally)
					.weight(0.1f),
				activeColor = Color.LightGray,
				inactiveColor = Color.Gray
			)

			Spacer(modifier = Modifier.height(16.dp))
		}
	}
}



/**
 * Renders one pager page; all of its content comes from its arguments, and the animation is looked
 * up by asset file name.
 */
@Composable
fun MetricInfoCard(
	title: String,
	description: String,
	animationAsset: String
) {
	Column(
		modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// Looping Lottie animation
		val composition by rememberLottieComposition(LottieCompositionSpec.Asset(animationAsset))
		// IterateForever restarts the animation when it reaches the end, so it loops for as long
		// as the card is composed, with progress running from 0 to 1 on each pass.
		val progress by animateLottieCompositionAsState(
			composition = composition,
			iterations = LottieConstants.IterateForever
		)
		Column(
			modifier = Modifier.wrapContentSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Progress is passed as a lambda so the animation reads the current value when
			// drawing; the composition is null until the asset has loaded.
			LottieAnimation(
				composition = composition,
				progress = { progress },
				modifier = Modifier.size(100.dp)
			)
		}
		Spacer(modifier = Modifier.height(8.dp))
		// Both texts use the sheet text colour at 0.87 alpha, slightly dimmed against the sheet
		// background.
		Text(
			text = title,
			color = sheetTextColor.copy(alpha = 0.87f),
			fontSize = 18.sp,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center
		)
		Spacer(modifier = Modifier.height(8.dp))
		Text(
			text = description,
			color = sheetTextColor.copy(alpha = 0.87f),
			fontSize = 16.sp,
			textAlign = TextAlign.Center
		)
	}
}
