/*
 * Callback that receives product details as a list of string pairs.
 */
package com.sydalin.garrotec.shared.payment.repo

interface ProductDetailsResponse {
    fun onProductDetails(productDetails: List<Pair<String, String>>)
}
