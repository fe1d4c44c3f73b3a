/*
 * Declares the method Hilt_RecentByocSongsActivity uses to inject a RecentByocSongsActivity.
 */
package com.sydalin.garrotec.ui.features.mypractices;

public interface RecentByocSongsActivity_GeneratedInjector {
    void injectRecentByocSongsActivity(RecentByocSongsActivity recentByocSongsActivity);
}
