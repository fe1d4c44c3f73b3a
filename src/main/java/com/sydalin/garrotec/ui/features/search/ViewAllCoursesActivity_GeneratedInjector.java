/*
 * Declares the single call that fills a ViewAllCoursesActivity's injected fields.
 */
package com.sydalin.garrotec.ui.features.search;

public interface ViewAllCoursesActivity_GeneratedInjector {
  void injectViewAllCoursesActivity(ViewAllCoursesActivity viewAllCoursesActivity);
}
