/*
 * Static helper that sets the bytesRestClient field of the given MainTabbedActivity to the
 * supplied client.
 */
package com.sydalin.garrotec.ui.features;

import com.sydalin.garrotec.data.network.banners.BytesRestClient;

public final class MainTabbedActivity_MembersInjector {
  public static void injectBytesRestClient(MainTabbedActivity instance,
      BytesRestClient bytesRestClient) {
    instance.bytesRestClient = bytesRestClient;
  }
}
