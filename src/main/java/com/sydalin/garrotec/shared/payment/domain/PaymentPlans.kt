/*
 * Plan container whose seven properties are all nullable and default to null, so any subset can be
 * supplied. Equality and hashing are written by hand over all seven, so two instances match field
 * by field, with the products list compared by content.
 */
package com.sydalin.garrotec.shared.payment.domain

class PaymentPlans(
    val uid: String? = null,
    val couponAllowed: Boolean? = null,
    val subscriptionOnly: Boolean? = null,
    val playstorePlans: String? = null,
    val razorpaySubscriptionPlan: String? = null,
    val description: String? = null,
    val products: MutableList<PaymentPlansProduct>? = null
) {
    /**
     * Prints only couponAllowed, subscriptionOnly and products; uid, both store plan ids and
     * description are left out.
     */
    override fun toString(): String {
        return "PaymentPlans(couponAllowed=$couponAllowed, subscriptionOnly=$subscriptionOnly, products=${products})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentPlans) return false

        return uid == other.uid &&
                couponAllowed == other.couponAllowed &&
                subscriptionOnly == other.subscriptionOnly &&
                playstorePlans == other.playstorePlans &&
                razorpaySubscriptionPlan == other.razorpaySubscriptionPlan &&
                description == other.description &&
                products == other.products
    }

    /**
     * Folds each property into a 31-based polynomial, a null property counting as 0, over the same
     * fields equals compares.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (couponAllowed?.hashCode() ?: 0)
        result = 31 * result + (subscriptionOnly?.hashCode() ?: 0)
        result = 31 * result + (playstorePlans?.hashCode() ?: 0)
        result = 31 * result + (razorpaySubscriptionPlan?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        return result
    }
}
