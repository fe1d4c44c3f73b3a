/*
 * Carries the course, user, amount, currency, payment service and transaction id of a partner
 * course payment, with every field nullable and defaulting to null. @Parcelize generates the
 * Parcel code, and transactionId is the only field that can be reassigned.
 */
package com.sydalin.garrotec.domain.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartnerCoursesPaymentInfo(val courseid: String? = null ,
                                     val userId: String? = null ,
                                     val amount: String? = null ,
                                     val currency: String? = null,
                                     val paymentService: String? = null,
                                     var transactionId : String? = null) : Parcelable
