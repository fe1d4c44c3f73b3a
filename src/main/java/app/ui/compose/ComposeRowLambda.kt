/*
 * Defers one of two composables behind a no-argument invoke. Each constructor stores its six
 * arguments in a list and fixes the variant, and invoke casts the slots back in the same order.
 * Variant 0 draws an InfoCard, and variant 1 draws SignupLoginScreen. Because the primary
 * constructor is private, only these two argument shapes can be built.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.appSettings.ui.InfoCard
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel

class ComposeRowLambda private constructor(
    private val values: List<Any?>,
    private val variant: Int,
) {
    // case 0
    constructor(
        title: String,
        description: String,
        tip: String,
        buttonText: String,
        withActionLabel: Boolean,
        onClick: () -> Unit
    ) :
            this(
                listOf(
                    title,
                    description,
                    tip,
                    buttonText,
                    withActionLabel,
                    onClick
                ),
                0
            )

    // case 1
    constructor(
        isLoading: Boolean,
        signupLoginViewModel: SignupLoginViewModel,
        idToken: String,
        origin: String,
        loginComplete: (Any?) -> Unit,
        openWebLink: (Any?) -> Unit,
    ) :
            this(
                listOf(
                    isLoading,
                    signupLoginViewModel,
                    idToken,
                    origin,
                    loginComplete,
                    openWebLink
                ),
                1
            )

    /**
     * Slot indices match the constructor argument order one to one, so reordering either the
     * stored list or these casts means changing the other.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                InfoCard(
                    values[0] as String,
                    values[1] as String,
                    values[2] as String,
                    values[3] as String,
                    values[4] as Boolean,
                    values[5] as () -> Unit
                )
            }

            else -> {
                // Slot 4 is loginComplete and slot 5 is openWebLink. Both are typed (Any?) ->
                // Unit, exactly as the case 1 constructor takes them.
                SignupLoginScreen(
                    values[0] as Boolean,
                    values[1] as SignupLoginViewModel,
                    values[2] as String,
                    values[3] as String,
                    values[4] as (Any?) -> Unit,
                    values[5] as (Any?) -> Unit,
                )
            }
        }
    }
}
