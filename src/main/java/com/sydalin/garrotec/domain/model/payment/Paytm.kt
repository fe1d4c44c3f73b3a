/*
 * Holds sixteen non-null strings in an immutable data class and makes it Parcelable by hand.
 * writeToParcel writes the properties in declaration order, and CREATOR.createFromParcel reads
 * them back by position into the constructor. Both sequences must therefore list the same
 * properties in the same order; a swapped or added field would silently shift every later value.
 */
package com.sydalin.garrotec.domain.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Paytm(
    val BANKTXNID: String,
    val CHARGEAMOUNT: String,
    val CURRENCY: String,
    val GATEWAYNAME: String,
    val MID: String,
    val ORDERID: String,
    val PAYMENTMODE: String,
    val RESPCODE: String,
    val RESPMSG: String,
    val STATUS: String,
    val TXNAMOUNT: String,
    val TXNDATE: String,
    val TXNID: String,
    val SUBS_ID: String,
    val UDF_1: String,
    val UDF_2: String
): Parcelable {

    /**
     * Every value written here is non-null by type, which is what lets createFromParcel assert
     * each read with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(BANKTXNID)
        parcel.writeString(CHARGEAMOUNT)
        parcel.writeString(CURRENCY)
        parcel.writeString(GATEWAYNAME)
        parcel.writeString(MID)
        parcel.writeString(ORDERID)
        parcel.writeString(PAYMENTMODE)
        parcel.writeString(RESPCODE)
        parcel.writeString(RESPMSG)
        parcel.writeString(STATUS)
        parcel.writeString(TXNAMOUNT)
        parcel.writeString(TXNDATE)
        parcel.writeString(TXNID)
        parcel.writeString(SUBS_ID)
        parcel.writeString(UDF_1)
        parcel.writeString(UDF_2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Paytm> {
            override fun createFromParcel(parcel: Parcel): Paytm {
                return Paytm(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Paytm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
