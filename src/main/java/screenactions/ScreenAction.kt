/*
 * Wraps many small UI event handlers in one no-argument function object, where kind picks the
 * behaviour and three untyped slots carry its inputs. Most branches update Compose state, navigate
 * or start a screen, and log an analytics event through AnalyticsUtils with a CustomBundle of
 * string parameters. Kinds 1 and 6 have their own constructors. Every other kind is built through
 * the primary constructor. The state objects and callbacks in the slots are shared with the
 * caller, so changes made here show up in the UI that owns them.
 */
package screenactions

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.payment.domain.CouponCodeState
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.SubscriptionDetails
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.search.SearchItemType
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import app.common.functions.NavOptionsAction
import io.ktor.util.date.getTimeMillis
import kotlin.NoWhenBranchMatchedException
import payment.BottomSheetAction
import kotlin.jvm.internal.Ref
import app.tasks.CallbackDispatcher

/**
 * The meaning of first, second and third depends on kind, and invoke casts them back to types. A
 * slot holding the wrong type fails with ClassCastException when the action runs, not when it is
 * built. Only this constructor can produce kinds 0, 2, 3, 4, 5 and 7 or higher.
 */
class ScreenAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Unit {

    /**
     * Builds kind 1. The tab name goes into first and the reselect callback into second, and
     * invoke reads that callback back as onActionStateChange.
     */
    constructor(
        onTabReselect: () -> Unit,
        openedBottomNavTab: String,
        homeTab: MutableState<String?>
    ) : this(
        first = openedBottomNavTab,
        second = onTabReselect,
        third = homeTab,
        kind = 1
    )

    /**
     * Builds kind 6. The LongRef holds the last click time across calls, so actions that should
     * share one throttle window must all be given the same Ref.
     */
    constructor(
        lastMetricClickTime: Ref.LongRef,
        onActionStateChange: () -> Unit,
        origin: String
    ) : this(
        first = origin,
        second = lastMetricClickTime,
        third = onActionStateChange,
        kind = 6
    )

    override fun invoke() {
        when (kind) {
            // Kind 0 handles a tab click: first is the current tab name, second is the target tab
            // and third is the nav controller.
            0 -> {
                val tab = second as HomeScreenTabs
                val selected = third as NavHostController
                val tabName = tab.tabName
                // Reselecting the tab that is already open does nothing and logs nothing.
                if (first as String != tabName) {
                    selected.navigate(tab.tabName, NavOptionsAction(selected, 8))
                    // Event name follows the tab's position in HomeScreenTabs
                    val event = when (tab.ordinal) {
                        // If a tab has an ordinal above 3, the when falls to its else branch and
                        // throws NoWhenBranchMatchedException, so every tab needs an event name
                        // here.
                        3 -> "me_page_clicked"
                        0 -> "courses_shown"
                        1 -> "learn_tab_clicked"
                        2 -> "songs_tab_clicked"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    AnalyticsUtils.logEvent(CustomBundle(), event)
                }
            }
            1 -> {
                val onActionStateChange = second as () -> Unit
                val openedBottomNavTab = first as String
                val homeTab = third as MutableState<String?>
                // The callback runs before homeTab is read, so any change it makes is what gets
                // logged. A null value is logged as the text "null".
                onActionStateChange.invoke()
                val event = homeTab.value.toString()
                val mapping = CustomBundle()
                mapping.putString("genre_selected", event)
                mapping.putString("switcher_clicked_tab", openedBottomNavTab)
                AnalyticsUtils.logEvent(mapping, "style_switcher_clicked")
            }
            2 -> {
                val onTabSelected = first as (Any?) -> Unit
                val selectedTab = third as MutableState<Boolean>
                // Second is passed to first, and only then is the flag in third cleared.
                onTabSelected.invoke(second)
                selectedTab.value = false
            }
            3 -> {
                val searchState = second as MutableState<Boolean>
                val query = third as MutableState<TextFieldValue>
                // Clears the query text, puts the cursor at the start and drops any composition.
                // It then asks the view model for key terms with the cleared query and sets
                // searchState to true.
                query.value = TextFieldValue(
                    text = "",
                    selection = TextRange.Zero,
                    composition = null
                )
                (first as GlobalSearchViewModel).getSearchKeyTerms("")
                searchState.value = true
            }
            4 -> {
                val onSearchItemClicked = third as () -> Unit
                val type = SearchItemType.RECENT
                // RECENT items run the callback in second, and every other item type runs the one
                // in third.
                if (first as SearchItemType == type) {
                    (second as () -> Unit).invoke()
                } else {
                    onSearchItemClicked.invoke()
                }
            }
            5 -> {
                val context = first as Context
                val subscriptionDetails = second as SubscriptionDetails
                val upgradePlan = third as MutableState<Boolean>
                // Opens the premium screen at the payment state destination with the active plan
                // type, then clears the upgradePlan flag.
                GarrotecPremiumActivity.start(
                    context = context,
                    origin = "settings",
                    startDestination = "payment_state_screen",
                    activePlanType = subscriptionDetails.activePlanType
                )
                upgradePlan.value = false
            }
            6 -> {
                val lastMetricClickTime = second as Ref.LongRef
                val onActionStateChange = third as () -> Unit
                val origin = first as String
                // Example: with a stored time of 5000 and a click at 5600, the difference is 600,
                // so the click is ignored. The stored time still becomes 5600, so a steady run of
                // fast clicks stays ignored.
                val previousTime = lastMetricClickTime.element
                lastMetricClickTime.element = getTimeMillis()
                // Ignore clicks that come less than a second apart
                if (lastMetricClickTime.element - previousTime >= 1_000L) {
                    onActionStateChange.invoke()
                    val mapping = CustomBundle()
                    mapping.putString("origin", origin)
                    AnalyticsUtils.logEvent(mapping, "joy_days_clicked")
                }
            }
            else -> {
                val couponCodeState = first as BottomSheetAction
                val setPaymentMethod = second as CallbackDispatcher
                val selectedCouponCodeState = third as MutableState<CouponCodeState?>
                // The checks run in order and the first match wins: a verified email runs the
                // action in first, an applied coupon picks RAZORPAY, a locale other than "IN"
                // picks GOOGLE_PLAY, and anything else picks NONE.
                if (FirebaseUserAuth.getInstance().isEmailVerified()) {
                    couponCodeState.invoke()
                } else if (selectedCouponCodeState.value is CouponCodeState.Applied) {
                    setPaymentMethod.invoke(PaymentMethod.RAZORPAY)
                } else if (CountryCodeManager.getInstance().locale != "IN") {
                    setPaymentMethod.invoke(PaymentMethod.GOOGLE_PLAY)
                } else {
                    setPaymentMethod.invoke(PaymentMethod.NONE)
                }
            }
        }
    }
}
