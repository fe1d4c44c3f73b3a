/*
 * Gson-read reply to a create-subscription call, with the same three keys as
 * CreatePaymentResponse. The getters sit above the fields, which has no effect on mapping, and
 * missing keys leave their fields null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateSubscriptionResponse {

    public Integer getMessageCode() {
        return messageCode;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;


    @SerializedName("payment_details")
    @Expose
    private PaymentDetails paymentDetails;

}
