/*
 * Declares the one call a component uses to inject a SelectGenderActivity.
 */
package com.sydalin.garrotec.legacy.activities.user_journey;

public interface SelectGenderActivity_GeneratedInjector {
   void injectSelectGenderActivity(SelectGenderActivity selectGenderActivity);
}
