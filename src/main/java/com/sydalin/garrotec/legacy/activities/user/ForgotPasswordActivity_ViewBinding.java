/*
 * Connects ForgotPasswordActivity's five view fields to views found by id under a source view, and
 * forwards submit-button clicks to onClickSubmit; unbind undoes this. Every lookup is required, so
 * a missing id or a wrong view type fails in the constructor with the quoted description. The
 * loading overlay and its message must exist, because the activity uses them as soon as a request
 * starts.
 */
package com.sydalin.garrotec.legacy.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    public ForgotPasswordActivity target;

    public View submitView;

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.email = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'email'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
        // One lookup supplies both the submit field and the click target. submitView keeps it so
        // unbind can detach the listener after the field is cleared.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'submit' and method 'onClickSubmit'");
        target.submit = Utils.castView(view, R.id.tvSubmit, "field 'submit'", ImageView.class);
        submitView = view;
        // Debouncing drops a second click that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view itself is passed through, matching onClickSubmit's View
                // parameter.
                target.onClickSubmit(clicked);
            }
        });
        target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'loadingScreen'", ConstraintLayout.class);
        target.loadingMsg = Utils.findRequiredViewAsType(source, R.id.load_msg, "field 'loadingMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.email = null;
        target.title = null;
        target.submit = null;
        target.loadingScreen = null;
        target.loadingMsg = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
