/*
 * Each call rereads the view model's field values and casts them to String, which throws if a
 * value is null or of another type. Results are not cached between calls.
 */
package app.browse.validation

import app.forms.FieldChecks
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel

// Evaluates one of the form checks on the view model, chosen by [check].
class BrowseFormCheck(val viewModel: BrowseViewModel, val check: Int) : () -> Any {
    override operator fun invoke(): Any = when (check) {
        0 -> {
            FieldChecks.validateFields(viewModel.countryCode.value as String, viewModel.password.value as String)
        }
        1 -> {
            (viewModel.email.value as String).isNotEmpty()
        }
        2 -> {
            val email = viewModel.email.value as String
            android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
        3 -> {
            val password = viewModel.password.value as String
            // An 8-character password gives false, and a 9-character one gives true.
            password.isNotEmpty() && password.length >= 9
        }
        else -> {
            // Any other code is true only when all three flags hold at once.
            viewModel.isLoginEnabled && viewModel.isLoading && viewModel.isError
        }
    }
}
