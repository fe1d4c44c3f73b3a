package com.sydalin.garrotec.utils

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.CurrencyType

/**
 * Holds Branch link settings. Most fields are var so callers can fill them in step by step after
 * construction.
 */
data class MyBranchLinkProps(
    /**
     * Custom key/value data attached to the link.
     */
    var customData: Map<String, String> = emptyMap(),
    /**
     * Stores Branch control parameters.
     */
    val controlParams: Map<String, String> = emptyMap(),
    /**
     * Title of the link.
     */
    var title: String = "",
    /**
     * Description of the link.
     */
    var contentDesc: String = "",
    val indexMode: BranchUniversalObject.CONTENT_INDEX_MODE = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC,
    /**
     * What channel or medium the link is associated with.
     */
    var channel: String = "",
    /**
     * The feature this link came from.
     */
    val feature: String = "",
    /**
     * A unique identifier for this Branch link.
     */
    var canonicalIdentifier: String = "",
    /**
     * The web URL of the content the link stands for.
     */
    var canonicalUrl: String = "",
    /**
     * The Product Identifier (SKU) for the content this link points to.
     */
    var sku: String? = null,
    var price: Double = -1.0,
    var currency: CurrencyType? = null,
) {
    /**
     * Every field is listed by hand, so a new field must be added here to show up in logs. A null
     * sku prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "MyBranchLinkProps(customData=$customData, controlParams=$controlParams, title='$title', " +
                "contentDesc='$contentDesc', indexMode=$indexMode, channel='$channel', feature='$feature', " +
                "canonicalIdentifier='$canonicalIdentifier', canonicalUrl='$canonicalUrl', sku='$sku', price=$price, currency=$currency)"
    }
}
