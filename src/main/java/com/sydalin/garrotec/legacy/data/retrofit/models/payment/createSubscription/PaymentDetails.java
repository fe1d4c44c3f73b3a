/*
 * Nested block of identifiers that Gson fills from a create-payment or create-subscription reply:
 * order, subscription, payment, invoice, a type string, a short URL and an order key and
 * signature. Every field is read-only through getters except shortUrl, which only toString
 * exposes. Any key absent from the reply leaves its field null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDetails {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    /**
     * The JSON key is spelled with a capital T, unlike the snake_case keys around it. Gson matches
     * key names by exact case, so a lower-case type key would leave this null.
     */
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * This is read from the camelCase key shortUrl, not a snake_case one.
     */
    @SerializedName("shortUrl")
    @Expose
    private String shortUrl;
    @SerializedName("invoice_id")
    @Expose
    private String invoiceId;
    @SerializedName("order_key")
    @Expose
    private String orderKey;
    @SerializedName("order_signature")
    @Expose
    private String orderSignature;

    /**
     * The payment link of an order is its payment id.
     */
    public String getPaymentLinkId() {
        return paymentId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getOrderSignature() {
        return orderSignature;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getType() {
        return type;
    }

    /**
     * Prints six of the eight fields; orderKey and orderSignature do not appear in the output.
     */
    @Override
    public String toString() {
        return "PaymentDetails{" +
                "orderId='" + orderId + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", type='" + type + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                '}';
    }
}
