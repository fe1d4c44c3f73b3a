/*
 * Wires CelebrationActivity's seven view fields to views found under source and sends clicks on
 * the background image and the apply button to onViewClicked. The constructor throws if any
 * required id is missing or has the wrong type. The unbind method reverses the wiring and may run
 * only once per binding, since a second call finds target null and throws.
 */
package com.sydalin.garrotec.legacy.activities.journey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydalin.garrotec.R;

public class CelebrationActivity_ViewBinding implements Unbinder {
    public CelebrationActivity target;

    /**
     * Kept so unbind can detach the click listeners after the target's fields have been nulled.
     */
    public View ivBkgView;
    public View tvApplyView;

    public CelebrationActivity_ViewBinding(final CelebrationActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.ivBkg, "field 'ivBkg' and method 'onViewClicked'");
        target.ivBkg = Utils.castView(view, R.id.ivBkg, "field 'ivBkg'", ImageView.class);
        ivBkgView = view;
        // Debouncing stops a rapid double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.stepTitle = Utils.findRequiredViewAsType(source, R.id.stepTitle, "field 'stepTitle'", TextView.class);
        target.milestoneTitle = Utils.findRequiredViewAsType(source, R.id.milestoneTitle, "field 'milestoneTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvApply, "field 'tvApply' and method 'onViewClicked'");
        target.tvApply = Utils.castView(view, R.id.tvApply, "field 'tvApply'", Button.class);
        tvApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CelebrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call fails at the null check above.
        this.target = null;

        target.ivBkg = null;
        target.title = null;
        target.subtitle = null;
        target.animationView = null;
        target.stepTitle = null;
        target.milestoneTitle = null;
        target.tvApply = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity.
        ivBkgView.setOnClickListener(null);
        ivBkgView = null;
        tvApplyView.setOnClickListener(null);
        tvApplyView = null;
    }
}
