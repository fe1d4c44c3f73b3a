/*
 * Binds five SignupLoginActivity view fields from the inflated layout by id, and clears them on
 * unbind. No click listeners are attached, so unbind only nulls the fields.
 */
package com.sydalin.garrotec.legacy.newSignup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.views.CustomViewPager;

public class SignupLoginActivity_ViewBinding implements Unbinder {
    public SignupLoginActivity target;

    public SignupLoginActivity_ViewBinding(SignupLoginActivity target2, View source) {
        this.target = target2;
        // The layout ids differ from the field names; for example, tvUserInfoText fills
        // mTvUserInfo. Each lookup is required and throws if the id is missing or the view has
        // another type.
        target2.mTvUserInfo = Utils.findRequiredViewAsType(source, R.id.tvUserInfoText, "field 'mTvUserInfo'", TextView.class);
        target2.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpUserSettings, "field 'mViewPager'", CustomViewPager.class);
        target2.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target2.loadingData = Utils.findRequiredViewAsType(source, R.id.pbLoadinData, "field 'loadingData'", ProgressBar.class);
        // backButton is taken as a plain View, so no type cast is checked for it.
        target2.backButton = Utils.findRequiredView(source, R.id.back, "field 'backButton'");
    }

    @Override
    public void unbind() {
        SignupLoginActivity target2 = this.target;
        // A repeated unbind throws here, because target is set to null on the first call.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mTvUserInfo = null;
        target2.mViewPager = null;
        target2.mTvTitle = null;
        target2.loadingData = null;
        target2.backButton = null;
    }
}
