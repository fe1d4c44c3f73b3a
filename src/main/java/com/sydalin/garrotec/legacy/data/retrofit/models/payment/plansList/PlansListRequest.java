/*
 * Request body with platform, user, coupon and locale under snake_case keys. The class offers no
 * setters or constructor, so the fields stay null unless something writes them by reflection, as
 * Gson does.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment.plansList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlansListRequest {

    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("coupon_id")
    @Expose
    private String couponId;
    @SerializedName("locale")
    @Expose
    private String locale;
}
