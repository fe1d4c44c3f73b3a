/*
 * Declares the injection call Hilt_GetPremiumActivity makes on its generated component.
 */
package com.sydalin.garrotec.ui.features.payment;

public interface GetPremiumActivity_GeneratedInjector {
    void injectGetPremiumActivity(GetPremiumActivity getPremiumActivity);
}
