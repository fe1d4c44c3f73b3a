/*
 * Lets a component inject dependencies into a given MentorLessonsActivity instance.
 */
package com.sydalin.garrotec.ui.features.mentorlesson;

public interface MentorLessonsActivity_GeneratedInjector {
  void injectMentorLessonsActivity(MentorLessonsActivity mentorLessonsActivity);
}
