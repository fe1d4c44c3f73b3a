// Stand-in (stubs/): the listener type of Huawei's install-referrer service, which the Branch SDK names
// and no served package holds. Only the type is here, so Branch's referrer code loads; without the
// client class Branch never asks Huawei for a referrer.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
