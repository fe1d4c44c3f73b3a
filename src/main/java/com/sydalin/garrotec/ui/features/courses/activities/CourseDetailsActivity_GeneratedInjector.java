/*
 * Lets a component inject dependencies into a given CourseDetailsActivity instance.
 */
package com.sydalin.garrotec.ui.features.courses.activities;

public interface CourseDetailsActivity_GeneratedInjector {
  void injectCourseDetailsActivity(CourseDetailsActivity courseDetailsActivity);
}
