/*
 * Lets a component inject dependencies into a given ChatActivity instance.
 */
package com.sydalin.garrotec.ui.features.mentor.chat;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
