/*
 * Server reply to a create-payment call as Gson reads it: a numeric message code plus a nested
 * PaymentDetails. Any key the reply omits leaves its field null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePaymentResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("payment_details")
    @Expose
    private PaymentDetails paymentDetails;

    public Integer getMessageCode() {
        return messageCode;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

}
