/*
 * Wraps the Branch SDK in static helpers for starting sessions, reading deep-link data and logging
 * events. initBranch creates the automatic Branch instance, which the later getInstance calls rely
 * on. initSession and reInitSession pass the launching intent's data to Branch. Branch answers
 * through a callback that stores the parsed deep-link destinations and UTM values in the
 * GlobalRepository singleton. trackRegistration and trackPurchase fill a MyBranchLinkProps, then
 * route it through logBranchEvent, which turns it into one content item on a standard Branch
 * event.
 */
package com.sydalin.garrotec.utils

import android.app.Activity

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.deepLink.DeepLinkUtils
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.utils.AppContextWrapper

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.LinkProperties
import io.github.aakira.napier.Napier

class BranchGarrotec{
    companion object{
       /**
        * GarrotecApplication.instance must already be set; the !! throws if this runs first.
        */
       fun initBranch(){
           Branch.getAutoInstance(GarrotecApplication.instance!!)
       }

        /**
         * Branch delivers its result through the callback later, in onBranchInit, and not as a
         * return value.
         */
        fun initSession(activity: Activity, listener:BranchListener){
            Branch.sessionBuilder(activity)
                .withCallback(createInitListener(listener))
                .withData(activity.intent.data)
                .init()
        }

        /**
         * Same chain as initSession except that it re-initialises a running session; both pass
         * the launching intent's data.
         */
        fun reInitSession(activity: Activity,listener:BranchListener){
            Branch.sessionBuilder(activity)
                .withCallback(createInitListener(listener))
                .withData(activity.intent.data)
                .reInit()
        }

        /**
         * Adapts BranchListener to Branch's universal-object init listener and forwards all three
         * callback arguments unchanged.
         */
        private fun createInitListener(listener: BranchListener)=
            Branch.BranchUniversalReferralInitListener{branchUniversalObject,linkProperties,error->
                onBranchInit(listener,branchUniversalObject,linkProperties,error)
            }

        /**
         * On error this only logs, and the listener is never called. On success, only the
         * universal object's custom metadata feeds app state, while the link properties are just
         * logged.
         */
        private fun onBranchInit(
            listener:BranchListener,
            branchUniversalObject: BranchUniversalObject?,
            linkProperties: LinkProperties?,
            error: BranchError?,
        ){
            if(error!=null) Napier.e("branch init failed. Caused by -" + error.message, tag = "BranchSDK_Tester")
            else{
                    branchUniversalObject?.let { data->
                        val map=data.contentMetadata.customMetadata
                        // Each successful init with a universal object replaces the destinations
                        // held in GlobalRepository.
                        val destinations = DeepLinkUtils.parseDeepLink(map!!)
                        GlobalRepository.getInstance()
                            .deepLinkDestinations = destinations
                        // onComplete fires only when this key holds exactly the string "true". If
                        // the key is missing or holds any other value, the listener is not called.
                        map["+clicked_branch_link"]?.let { clickedAfterInstallation->
                            if (clickedAfterInstallation=="true"){
                                listener.onComplete()
                            }
                        }

                        // Each field is assigned even when its key is absent, so a missing key
                        // overwrites the earlier value with null.
                        GlobalRepository.getInstance().apply {
                            utmMedium = map["~feature"]
                            utmSource = map["~channel"]
                            utmCampaign = map["~campaign"]
                        }
                    }

                linkProperties?.let { properties->
                    Napier.d("Channel " + properties.channel, tag = "BranchSDK_Tester" )
                    Napier.d("control params " + properties.controlParams, tag = "BranchSDK_Tester" )
                }
            }
        }

        /**
         * Price data is added only when the price is above zero and a currency is set. For
         * example, a price of 9.99 with USD records quantity 1 and revenue 9.99, while a price of
         * 0 logs the event without them.
         */
        private fun logBranchEvent(props: MyBranchLinkProps,event:BranchEvent){
            val contentMetadata = ContentMetadata()
            if(props.price>0&&props.currency!=null){
                contentMetadata.setPrice(props.price,props.currency)
                contentMetadata.setQuantity(1.0)
                event.setCurrency(props.currency)
                event.setRevenue(props.price)
            }
            // The SKU is used as the product name too, and it marks the item as a commerce
            // product.
            if(props.sku!=null){
                contentMetadata.setSku(props.sku)
                contentMetadata.setProductName(props.sku)
                contentMetadata.setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
            }
            props.customData.forEach { (key, value) ->
                contentMetadata.addCustomMetadata(key, value)
            }

            // Every event carries exactly one content item and is logged against the application
            // context.
            event
                .addContentItems(BranchUniversalObject()
                    .setCanonicalIdentifier(props.canonicalIdentifier)
                    .setCanonicalUrl(props.canonicalUrl)
                    .setTitle(props.title)
                    .setContentDescription(props.contentDesc)
                    .setContentMetadata(contentMetadata))
                .logEvent(AppContextWrapper.getAppContext())
        }

        /**
         * Attaches a user ID to Branch's identity, which logout later clears.
         */
        fun setUserIdentity(userId:String){
            Branch.getInstance().setIdentity(userId)
        }

        /**
         * Puts the user ID in custom metadata. No SKU or currency is set here.
         */
        fun trackRegistration(userId:String){
            val props=MyBranchLinkProps()
            props.title = "Registration success"
            val metaData=HashMap<String,String>().apply {
                put("user_id",userId)
            }
            props.customData = metaData
            val event= BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
            logBranchEvent(props,event)
        }

        fun trackPurchase(productId:String,currencyType:String,price:Double){
            val props=MyBranchLinkProps()
            props.title = "Purchase success"
            props.contentDesc = "Purchase success"
            props.channel = "android"
            // For example, productId "pro_month" gives "purchase-success/pro_month".
            props.canonicalIdentifier = "purchase-success/$productId"
            // valueOf needs the exact enum constant name, such as "USD". Any other string throws
            // IllegalArgumentException before anything is logged.
            props.currency = CurrencyType.valueOf(currencyType)
            props.price = price
            props.sku = productId
            val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
            logBranchEvent(props,event)
        }

        fun logout(){
            Branch.getInstance().logout()
        }
    }
}
