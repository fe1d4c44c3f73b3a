/*
 * Request body with type, payment, user and platform keys. It has no setters or constructor, so
 * its fields are set only by reflection, such as Gson's.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.validate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationPurchaseRequest {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("platform")
    @Expose
    private String platform;
}
