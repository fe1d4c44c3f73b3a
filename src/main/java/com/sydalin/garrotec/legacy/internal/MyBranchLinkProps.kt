/*
 * Carries, as mutable properties with defaults, the content and link options for a Branch
 * universal link; a price of -1.0 and a null sku and currency are what an instance holds when no
 * commerce data is set.
 */
package com.sydalin.garrotec.legacy.internal

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.CurrencyType

/**
 * Transfer object to store attributes and other possible options that needs to be linked with the universal app link
 */
data class MyBranchLinkProps(
    var customData: Map<String, String> = emptyMap(),
    var controlParams: Map<String, String> = emptyMap(),
    var title: String = "",
    var contentDesc: String = "",
    var indexMode: BranchUniversalObject.CONTENT_INDEX_MODE = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC,
    var channel: String = "",
    var feature: String = "",
    var canonicalIdentifier: String = "",
    var sku: String? = null,
    var price: Double = -1.0,
    var currency: CurrencyType? = null,
) {
    /**
     * Replaces the data class default so that string fields and sku print in quotes, e.g. an empty
     * title shows as title='' and a null sku as sku='null'.
     */
    override fun toString(): String {
        return "MyBranchLinkProps(customData=$customData, controlParams=$controlParams, title='$title', " +
            "contentDesc='$contentDesc', indexMode=$indexMode, channel='$channel', feature='$feature', " +
            "canonicalIdentifier='$canonicalIdentifier', sku='$sku', price=$price, currency=$currency)"
    }
}
