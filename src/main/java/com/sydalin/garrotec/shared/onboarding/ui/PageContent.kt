/*
 * Renders one onboarding page as a centered column holding an illustration, a title and a
 * subtitle. Each of the three is chosen from generated resources by checking whether the page is
 * PAGE1. Every other value falls through to the second set, so PAGE2, or any further enum value,
 * shows image 2, title 2 and subtitle 2.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.PrimaryContentColor
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.onboardingInfoImage1
import garrotec.shared.generated.resources.onboardingInfoImage2
import garrotec.shared.generated.resources.onboardingInfoSubtitle1
import garrotec.shared.generated.resources.onboardingInfoSubtitle2
import garrotec.shared.generated.resources.onboardingInfoTitle1
import garrotec.shared.generated.resources.onboardingInfoTitle2

@Composable
fun PageContent(page: OnBoardingInfoPage) {

    Column(
        modifier = Modifier.wrapContentSize().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is fixed at 432dp square; Fit scales the drawable to fit inside that box while
        // keeping its aspect ratio.
        Image(
            painter = painterResource(
                if (page == OnBoardingInfoPage.PAGE1) onboardingInfoImage1() else onboardingInfoImage2()
            ),
            contentDescription = null,
            modifier = Modifier.wrapContentSize().size(432.dp),
            contentScale = ContentScale.Fit
        )
        // 50dp separates the image from the text block, while only 4dp separates the title from
        // the subtitle below it.
        Spacer(Modifier.height(50.dp))
        // Title and subtitle share the titleLarge style at 22sp semibold; the title differs only
        // in using the primary content color at 87% alpha.
        Text(
            stringResource(
                if (page == OnBoardingInfoPage.PAGE1) onboardingInfoTitle1() else onboardingInfoTitle2()
            ), style = MaterialTheme.typography.titleLarge.copy(
                color = PrimaryContentColor.copy(alpha = 0.87f), fontSize = 22.sp, fontWeight = FontWeight.SemiBold
            )
        )
        Spacer(Modifier.height(4.dp))
        // The subtitle uses the secondary text color instead, so it reads as weaker than the title
        // above it.
        Text(
            stringResource(
                if (page == OnBoardingInfoPage.PAGE1) onboardingInfoSubtitle1() else onboardingInfoSubtitle2()
            ), style = MaterialTheme.typography.titleLarge.copy(
                color = secondaryTextColor, fontSize = 22.sp, fontWeight = FontWeight.SemiBold
            )
        )
    }

}
