/*
 * Carries a partner course payment to the server and between Android components. Gson maps the
 * fields to JSON keys, while writeToParcel and the Parcel constructor copy the same eight values
 * in one fixed order. A field added or moved must change both in step, or values land in the wrong
 * slots.
 */
package com.sydalin.garrotec.data.network.payment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PartnerCoursesPaymentInfoRequest(
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    val appVersion: Int = 1200,


    @Expose
    @SerializedName("course_id")
    var courseUid: String? = null,

    @Expose
    @SerializedName("amount")
    var amount: String? = null,

    @Expose
    @SerializedName("currency")
    var currency: String? = null,

    @Expose
    @SerializedName("payment_service")
    var paymentService: String? = null,

    @Expose
    @SerializedName("transaction_id")
    var transactionId: String? = null

) : Parcelable {
    /**
     * Reads in writeToParcel's order; platform uses !! because it is always written from a
     * non-null value, so a parcel lacking it throws.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString()!!, source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(platform)
        out.writeInt(appVersion)
        out.writeString(courseUid)
        out.writeString(amount)
        out.writeString(currency)
        out.writeString(paymentService)
        out.writeString(transactionId)
    }

    /**
     * 0: none of the values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerCoursesPaymentInfoRequest> = object : Parcelable.Creator<PartnerCoursesPaymentInfoRequest> {
            override fun createFromParcel(source: Parcel): PartnerCoursesPaymentInfoRequest {
                return PartnerCoursesPaymentInfoRequest(source)
            }

            override fun newArray(size: Int): Array<PartnerCoursesPaymentInfoRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
