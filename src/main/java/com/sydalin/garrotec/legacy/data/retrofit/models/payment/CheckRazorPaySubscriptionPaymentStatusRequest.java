/*
 * Holds the four string values sent as a Gson-serialized request asking the server for a
 * subscription payment's status. Callers fill it only through the setters, because the class has
 * no getters or constructor arguments.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  CheckRazorPaySubscriptionPaymentStatusRequest {

    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("platform")
    @Expose
    private String platform;

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Wraps each field in single quotes. Java string concatenation prints an unset field as the
     * text null, so a request with no payment id shows paymentId='null'.
     */
    @Override
    public String toString() {
        return "CheckRazorPaySubscriptionPaymentStatusRequest{" +
                "paymentId='" + paymentId + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
