/*
 * One product feature's description and image URL; toString prints both fields and writes "null"
 * for any that the response left out.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductFeatures {
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("s3_image_url")
    @Expose
    var s3ImageUrl: String? = null

    override fun toString(): String {
        return "ProductFeatures(description=$description, s3ImageUrl=$s3ImageUrl)"
    }
}
