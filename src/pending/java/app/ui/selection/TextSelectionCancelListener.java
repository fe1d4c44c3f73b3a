/*
 * Implements an Android CancellationSignal listener whose target type depends on kind. The cast
 * happens only inside onCancel, so a target that does not match its kind fails there with
 * ClassCastException rather than at construction.
 */
package app.ui.selection;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * Cancellation listener that either cancels a coroutine job (kind 0) or resets the ranges of the
 * text field state held by a {@link TextFieldSelectionManager}.
 */
public final class TextSelectionCancelListener implements CancellationSignal.OnCancelListener {

    public final int kind;
    public final Object target;

    public TextSelectionCancelListener(Object t, int k) {
        this.kind = k;
        this.target = t;
    }

    @Override
    public final void onCancel() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
        case 0: {
        ((JobSupport)(Job)target).cancel(null);
            break;
        }
        default: {
            TextFieldSelectionManager tfsMgr = (TextFieldSelectionManager) target;
            // A null manager, or a null d at either read, skips the matching call. d is read
            // afresh before the second call rather than reusing fieldState.
            if (tfsMgr != null) {
                LegacyTextFieldState fieldState = tfsMgr.d;
                if (fieldState != null) {
                    fieldState.e(TextRange.b);
                }
                LegacyTextFieldState fieldState2 = tfsMgr.d;
                if (fieldState2 != null) fieldState2.f(TextRange.b);
            }
        }}
    }
}
