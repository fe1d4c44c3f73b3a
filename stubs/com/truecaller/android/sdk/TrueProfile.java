// Stand-in for the Truecaller SDK's profile (com.truecaller.android.sdk, not served).
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String payload;
    public String signature;
}
