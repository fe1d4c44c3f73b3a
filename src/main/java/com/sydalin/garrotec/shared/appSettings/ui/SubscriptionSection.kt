/*
 * Renders the subscription part of the settings screen from a SubscriptionDetails value. It emits
 * a title and spacers straight into the caller's layout, then branches on whether the active plan
 * title is empty. With a plan, it shows a plan card and an other-plans card; without one, it shows
 * a single subscribe card. Each card's button forwards to one injected action, so the section
 * itself holds no state.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.payment.domain.SubscriptionDetails
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import app.ui.callbacks.ActionRunner
import app.common.functions.SupportAction
import com.sydalin.garrotec.ui.features.settingsscreen.SettingsItemAction
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.active_plan_button
import garrotec.shared.generated.resources.active_plan_cancelled_notice
import garrotec.shared.generated.resources.active_plan_end_date_prefix
import garrotec.shared.generated.resources.cancelled_plan_button
import garrotec.shared.generated.resources.no_subscription_title
import garrotec.shared.generated.resources.other_plans_button
import garrotec.shared.generated.resources.other_plans_title
import garrotec.shared.generated.resources.subscribe_button
import garrotec.shared.generated.resources.subscription_section_title

/**
 * actionRunner is reachable only from a cancelled active plan, actionHandler only from the
 * other-plans card, and supportAction only when no plan title exists.
 */
@Composable
fun SubscriptionSection(
    subscription: SubscriptionDetails,
    actionRunner: ActionRunner,
    actionHandler: SettingsItemAction,
    supportAction: SupportAction
) {
    Spacer(modifier = Modifier.height(32.dp))

    // Section Title for Subscription
    Text(
        text = stringResource(Res.string.subscription_section_title),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontSize = 12.sp,
        fontFamily = secondaryFontFamily()
    )

    Spacer(modifier = Modifier.height(20.dp))

    // Conditional display of the current plan
    val activePlan = subscription.activePlanTitle
    // An empty title is the only test for having no subscription. Within this branch, the plan
    // card's button is shown only for a cancelled plan, and its click handler checks the flag
    // again.
    if (activePlan.isNotEmpty()) {

        // Display active plan information via an InfoCard
        InfoCard(
            title = activePlan,
            subtitle = buildString {
                // The prefix and the date are appended with no separator, so any spacing must come
                // from the prefix resource.
                append(stringResource(Res.string.active_plan_end_date_prefix))
                append(subscription.activePlanEndDate)
            },
            subtitle2 = if(subscription.activePlanIsCancelled)stringResource(Res.string.active_plan_cancelled_notice) else null,
            buttonText =  stringResource(if(subscription.activePlanIsCancelled) Res.string.cancelled_plan_button else Res.string.active_plan_button),
            showButton = subscription.activePlanIsCancelled,
            onButtonClick = { if (subscription.activePlanIsCancelled) actionRunner() }
        )


        Spacer(modifier = Modifier.height(12.dp))

        // Option to view other plans
        InfoCard(
            title = stringResource(Res.string.other_plans_title),
            buttonText = stringResource(Res.string.other_plans_button),
            onButtonClick = { actionHandler.perform() }
        )


    } else {
        // Option to subscribe if there is no active subscription
        InfoCard(
            title = stringResource(Res.string.no_subscription_title),
            buttonText = stringResource(Res.string.subscribe_button),
            onButtonClick = { supportAction.perform() }
        )

    }
}
