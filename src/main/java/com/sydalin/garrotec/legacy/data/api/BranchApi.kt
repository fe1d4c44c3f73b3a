/*
 * Reports one app event to Branch: logEvent copies the fields of a MyBranchLinkProps into Branch
 * content metadata, wraps it in a BranchUniversalObject and logs it as a BranchEvent with the
 * application context.
 */
package com.sydalin.garrotec.legacy.data.api

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.MyBranchLinkProps
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata

object BranchApi {

    /**
     * If any app Event has to happen, then this method is called.
     */
    fun logEvent(event: BRANCH_STANDARD_EVENT, props: MyBranchLinkProps) {
        val branchEvent = BranchEvent(event)
        val contentMetadata = ContentMetadata()
        // Price, a quantity of 1.0 and revenue equal to the price are attached only when the price
        // is positive and a currency is set, so a price of 0.0 logs the event without revenue.
        if (props.price>0.0 &&props.currency!= null)
        {
            contentMetadata.setPrice(props.price, props.currency)
            contentMetadata.setQuantity(1.0)
            branchEvent.setCurrency(props.currency).setRevenue(props.price)
        }
        if (props.sku != null)
        {
            // The SKU also serves as the product name and marks the content as a commerce product.
            contentMetadata.setSku(props.sku).setProductName(props.sku).setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
        }
        props.customData.forEach { (key, value) -> contentMetadata.addCustomMetadata(key, value) }

        // Index mode falls back to PUBLIC when props.indexMode is null.
        val universalObject =  BranchUniversalObject()
            .setCanonicalIdentifier(props.canonicalIdentifier)
            .setContentDescription(props.contentDesc)
            .setTitle(props.title)
            .setContentIndexingMode(if (props.indexMode != null) props.indexMode
        else BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC ).setContentMetadata(contentMetadata)

        branchEvent.addContentItems(universalObject).logEvent(GarrotecApplication.appContext)
    }

}
