/*
 * Gson model with a single private uid string, read from and written to the JSON key "uid";
 * nothing in the class sets it or reads it back.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.razorpay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailPost {

    @SerializedName("uid")
    @Expose
    private String uid;

}
