/*
 * Lets the component inject members into SeeAllCoursesInCategoryActivity;
 * Hilt_SeeAllCoursesInCategoryActivity.inject() calls it.
 */
package com.sydalin.garrotec.ui.features.browse;

public interface SeeAllCoursesInCategoryActivity_GeneratedInjector {
  void injectSeeAllCoursesInCategoryActivity(SeeAllCoursesInCategoryActivity seeAllCoursesInCategoryActivity);
}
