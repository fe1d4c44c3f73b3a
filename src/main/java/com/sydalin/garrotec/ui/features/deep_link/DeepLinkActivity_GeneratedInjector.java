/*
 * Lets the component inject members into DeepLinkActivity; Hilt_DeepLinkActivity.inject() calls
 * it.
 */
package com.sydalin.garrotec.ui.features.deep_link;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
