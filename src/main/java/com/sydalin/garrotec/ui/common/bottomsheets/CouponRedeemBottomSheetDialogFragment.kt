/*
 * Shows a bottom sheet where the user types a coupon code and redeems it, built as a Compose view
 * inside a BottomSheetDialogFragment. The redeem button passes a RedeemCoupon action to the
 * activity-scoped CouponCodeRedeemViewModel. RedeemCoupon actions collected from its
 * screenActionFlow show a full-screen loading overlay and start redeemCouponCode. Results
 * collected from actionFlow hide the overlay and, on success, dismiss the sheet. The companion
 * caches one fragment instance and shows it only when the fragment manager can still commit and no
 * fragment with the same tag is present; onDestroy clears that cache, and onCreate must run before
 * any result arrives because the collectors use the overlay it builds.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonDisabledColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textFieldColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textFieldCursorColor
import com.sydalin.garrotec.ui.features.payment.CouponCodeRedeemAction
import com.sydalin.garrotec.ui.features.payment.CouponCodeRedeemScreenAction
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class CouponRedeemBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the hosting activity, so this view model and its state outlive each sheet and are
     * shared with any other activityViewModels user of the same type in that activity. The factory
     * gets the application context and the payment repository from AppContainer.
     */
    private val couponViewModel: CouponCodeRedeemViewModel by activityViewModels {
        CouponCodeRedeemViewModelFactory(
            requireContext().applicationContext,
            AppContainer.paymentRepository
        )
    }
    private lateinit var premiumViewModel: GetPremiumViewModel
    /**
     * Created in onCreate from the hosting activity. The collectors call show and hide on it, so
     * it must not be touched before onCreate.
     */
    lateinit var fullScreenLoading: FullScreenLoading

    /**
     * Lays the sections out top to bottom inside a surface clipped to 20dp rounded corners. The
     * fixed spacers of 24, 30, 12 and 52dp set the gaps, and the last one keeps space below the
     * field whether or not the error line is shown.
     */
    @Composable
    fun ShowCouponRedeemBody() {
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .wrapContentHeight()
        ) {
            Column(
                modifier = Modifier.background(backgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ShowBottomSheetExitButton()
                ShowGarrotecPremiumView()
                Spacer(modifier = Modifier.size(24.dp))
                ShowRedeemCouponCodeView()
                Spacer(modifier = Modifier.size(30.dp))
                ShowRedeemCouponCodeTextFieldView()
                Spacer(modifier = Modifier.size(12.dp))
                // The error line is composed only while isRedeeming() returns true. When it is
                // false nothing takes its place, and the 12dp and 52dp spacers sit directly
                // together.
                if (couponViewModel.isRedeeming()) {
                    ShowCouponErrorMessage()
                }
                Spacer(modifier = Modifier.size(52.dp))
            }
        }
    }

    @Composable
    fun ShowGarrotecPremiumView() {
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 0.dp, top = 17.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween

        ) {
            Image(
                painter = painterResource(R.drawable.ic_premium_icon_screen),
                "Garrotec premium screen",
                modifier = Modifier.width(44.dp).height(36.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_premium_text),
                contentDescription = null,
                modifier = Modifier.width(130.dp).height(43.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

    @Composable
    fun ShowRedeemCouponCodeView() {
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 0.dp, top = 20.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.redeem_your_coupon),
                color = primaryTextColor(),
                style = MaterialTheme.typography.titleMedium.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }

    @Composable
    fun ShowRedeemCouponCodeTextFieldView() {
        // Both values are remembered per composition and not saved. A configuration change or a
        // recreated view therefore starts with an empty code and a disabled button.
        val couponCode = remember { mutableStateOf("") }
        val buttonEnabledVM = remember { mutableStateOf(false) }
        // Weights 2.1 and 0.9 split the width left after the 8dp spacer in a 70 to 30 ratio. On a
        // 360dp parent, 360 minus 40dp padding minus 8 leaves 312dp, so the field gets about 218dp
        // and the button about 94dp, both filling the 52dp height.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp)
                .fillMaxWidth()
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // With the rule below, ABC12 (5 characters) keeps the button disabled and ABC123 (6)
            // enables it; spaces count and the text is not trimmed.
            // KeyboardCapitalization.Characters only asks the keyboard for capitals, so pasted or
            // lowercase text is stored and sent exactly as entered.
            OutlinedTextField(
                value = couponCode.value,
                onValueChange = {
                    couponCode.value = it
                    // Redeeming is only allowed for codes longer than five characters
                    buttonEnabledVM.value = it.length > 5
                },
                modifier = Modifier
                    .weight(2.1f)
                    .fillMaxHeight(),
                placeholder = { },
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = primaryTextColor(),
                    backgroundColor = textFieldColor(),
                    cursorColor = textFieldCursorColor(),
                    focusedBorderColor = textFieldColor(),
                    unfocusedBorderColor = textFieldColor(),
                    disabledBorderColor = textFieldColor(),
                    errorBorderColor = textFieldColor(),
                    leadingIconColor = textFieldColor(),
                    trailingIconColor = textFieldColor(),
                    focusedLabelColor = textFieldColor(),
                    unfocusedLabelColor = textFieldColor(),
                    disabledLabelColor = textFieldColor(),
                    errorLabelColor = textFieldColor(),
                    placeholderColor = textFieldColor(),
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.Characters,
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The click only passes the current code to onAction. Showing the overlay and calling
            // redeemCouponCode happen in observeCouponCodeScreenAction when a RedeemCoupon action
            // arrives on screenActionFlow.
            Button(
                onClick = {
                    couponViewModel.onAction(
                        CouponCodeRedeemScreenAction.RedeemCoupon(couponCode.value)
                    )
                },
                modifier = Modifier
                    .weight(0.9f)
                    .fillMaxHeight(),
                enabled = buttonEnabledVM.value,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor(),
                    disabledBackgroundColor = buttonDisabledColor(),
                    contentColor = buttonTextColor()
                )

            ) {

            }
        }
    }

    @Composable
    fun ShowCouponErrorMessage() {
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = couponViewModel.getErrorMessage().takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.invalid_coupon),
                color = errorColor(),
                style = MaterialTheme.typography.bodyMedium.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }


    @Composable
    fun ShowBottomSheetExitButton() {
        Row(
            modifier = Modifier
                .padding(start = 0.dp, end = 20.dp, top = 20.dp, bottom = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close_bottom_bar),
                "Exit Button",
                modifier = Modifier
                    .size(32.dp)
                    .clickable { dismiss() },
                contentScale = ContentScale.Fit
            )
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, so collection lasts until the fragment itself is
     * destroyed, not just its view. Success hides the overlay and closes the sheet. An error only
     * hides the overlay, leaving the sheet and the typed code in place for another try.
     */
    private fun observeCouponCodeRedemptionAPIResult() {
        lifecycleScope.launch {
            couponViewModel.actionFlow.collect { action ->
                when (action) {
                    is CouponCodeRedeemAction.CouponCodeRedeemSuccess -> {
                        fullScreenLoading.hide()
                        // Dismisses this sheet, the instance that is currently showing.
                        dismiss()
                    }

                    is CouponCodeRedeemAction.CouponCodeRedeemError -> {
                        fullScreenLoading.hide()
                    }
                }
            }
        }
    }

    private fun observeCouponCodeScreenAction() {
        // Turns each RedeemCoupon action into the redemption call. The overlay is shown before
        // redeemCouponCode starts, and the collector in observeCouponCodeRedemptionAPIResult hides
        // it on either result. The second argument is a fixed string sent with every redemption
        // from this sheet.
        lifecycleScope.launch {
            couponViewModel.screenActionFlow.collect { action ->
                when (action) {
                    is CouponCodeRedeemScreenAction.RedeemCoupon -> {
                        fullScreenLoading.show()
                        couponViewModel.redeemCouponCode(action.couponCode, "show_discounted_plan")
                    }
                    // The error line and the button follow the view model's state, so the other
                    // actions need nothing here.
                    else -> Unit
                }
            }
        }
    }


    companion object {
        /**
         * Static reference to the cached sheet, set by getInstance and cleared by onDestroy only
         * when it points at the instance being destroyed.
         */
        private var bottomSheetDialog: CouponRedeemBottomSheetDialogFragment? = null

        /**
         * Returns one fragment cached in the companion and creates it when none is cached.
         * Every show() acts on that same object until it is destroyed, after which the next call
         * creates a new one.
         */
        fun getInstance(): CouponRedeemBottomSheetDialogFragment {
            return bottomSheetDialog
                ?: CouponRedeemBottomSheetDialogFragment().also {
                    bottomSheetDialog = it
                }
        }


        /**
         * Does nothing after the manager has saved its state, because show() commits a transaction
         * that would throw at that point. If a fragment already exists under the tag, it is logged
         * and left as is. Any exception from show() is logged instead of propagating to the
         * caller.
         */
        fun show(parentFragmentManager: FragmentManager) {
            if (!parentFragmentManager.isStateSaved) {
                if (parentFragmentManager.findFragmentByTag("CouponRedeemBottomSheetDialogFragment") == null) {
                    try {
                        getInstance().show(parentFragmentManager, "CouponRedeemBottomSheetDialogFragment")
                    } catch (ex: Exception) {
                        Timber.e(ex.message.toString())
                    }
                } else {
                    Timber.w("Fragment already added: " + "CouponRedeemBottomSheetDialogFragment")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateDialog, which builds the dialog from the theme set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog)

        fullScreenLoading = FullScreenLoading(requireActivity())
    }

    /**
     * The identity check means only the cached instance clears the cache. An older instance being
     * destroyed therefore cannot drop a newer one that getInstance has already stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bottomSheetDialog === this) {
            bottomSheetDialog = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Expanding at creation opens the sheet at full height instead of at the collapsed peek
        // height.
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        premiumViewModel =
            ViewModelProvider(requireActivity())[GetPremiumViewModel::class.java]
        // The view model outlives each sheet, so reset() runs before the collectors are launched
        // and before the content is composed. Each call of onCreateView launches one more pair of
        // collectors on the fragment's scope.
        couponViewModel.reset()
        observeCouponCodeRedemptionAPIResult()
        observeCouponCodeScreenAction()

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view, so the
            // Compose content is released together with the sheet's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme {
                    ShowCouponRedeemBody()
                }
            }
        }
    }
}
