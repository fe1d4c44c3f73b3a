/*
 * Lets a component inject dependencies into a given MentorScreenActivity instance.
 */
package com.sydalin.garrotec.ui.features.mentor;

public interface MentorScreenActivity_GeneratedInjector {
  void injectMentorScreenActivity(MentorScreenActivity mentorScreenActivity);
}
