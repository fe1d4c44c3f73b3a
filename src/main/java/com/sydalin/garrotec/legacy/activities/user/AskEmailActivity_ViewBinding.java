/*
 * Connects AskEmailActivity's four view fields to views found by id under a source view, and sends
 * Next-button clicks to onViewClicked; unbind undoes both. Every lookup is required, so a missing
 * id or a wrong view type fails in the constructor with the quoted field description.
 */
package com.sydalin.garrotec.legacy.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class AskEmailActivity_ViewBinding implements Unbinder {
    public AskEmailActivity target;

    public View nextButtonView;

    public AskEmailActivity_ViewBinding(final AskEmailActivity target, View source) {
        this.target = target;

        View view;
        target.email = Utils.findRequiredViewAsType(source, R.id.etOtherLoginEmail, "field 'email'", EditText.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.backImg, "field 'backImg'", ImageView.class);
        // One lookup supplies both the btnNext field and the click target. The view is also kept
        // in nextButtonView so unbind can still detach the listener after clearing the field.
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageView.class);
        nextButtonView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, which limits duplicate update calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mailContainer = Utils.findRequiredViewAsType(source, R.id.mailContainer, "field 'mailContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskEmailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.email = null;
        target.backImg = null;
        target.btnNext = null;
        target.mailContainer = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
