/*
 * Carries the platform, contact details, user, plan and optional coupon for a payment to be
 * created. Gson writes each value under the snake_case key on its annotation. Values go in only
 * through setters, and under Gson's default settings any field left null is dropped from the JSON
 * body.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePaymentRequest {

    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    /**
     * When no coupon applies, this can stay null. Under default Gson settings the body then simply
     * has no coupon_id key.
     */
    @SerializedName("coupon_id")
    @Expose
    private String couponId;

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
