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

        private fun createInitListener(listener: BranchListener)=
            Branch.BranchUniversalReferralInitListener{branchUniversalObject,linkProperties,error->
                onBranchInit(listener,branchUniversalObject,linkProperties,error)
            }

        private fun onBranchInit(
            listener:BranchListener,
            branchUniversalObject: BranchUniversalObject?,
            linkProperties: LinkProperties?,
            error: BranchError?,
        ){
            // On error the failure is only logged: the listener is never called and deep-link
            // state is left unchanged.
            if(error!=null) Napier.h("branch init failed. Caused by -" + error.a(), tag = "BranchSDK_Tester")
            else{
                    branchUniversalObject?.let { data->
                        val map=data.c().d()
                        // Throws if the object's metadata map is null.
                        val destinations = DeepLinkUtils.getDestinations(map!!)
                        GlobalRepository.getInstance()
                            .setDeepLinkDestinations(destinations)
                        // onComplete fires only when the value is exactly "true"; a missing key or
                        // any other value never calls it.
                        map["+clicked_branch_link"]?.let { clickedAfterInstallation->
                            if (clickedAfterInstallation=="true"){
                                listener.onComplete()
                            }
                        }

                        // Absent keys are still set, as null.
                        GlobalRepository.getInstance().apply {
                            setFeature(map["~feature"])
                            setChannel(map["~channel"])
                            setCampaign(map["~campaign"])
                        }
                    }

                linkProperties?.let { properties->
                    Napier.k("Channel " + properties.c(), tag = "BranchSDK_Tester" )
                    Napier.k("control params " + properties.d(), tag = "BranchSDK_Tester" )
                }
            }
        }

        private fun logBranchEvent(props: MyBranchLinkProps,event:BranchEvent){
            val contentMetadata = ContentMetadata()
            // Amount and currency are attached only when both are present and the price is
            // positive; a zero price sends neither.
            if(props.getPrice()>0&&props.getCurrency()!=null){
                contentMetadata.f(props.getPrice(),props.getCurrency())
                contentMetadata.h(1.0)
                event.e(props.getCurrency())
                event.f(props.getPrice())
            }
            if(props.getProductId()!=null){
                contentMetadata.i(props.getProductId())
                contentMetadata.g(props.getProductId())
                contentMetadata.e(BranchContentSchema.COMMERCE_PRODUCT)
            }

            event
                .a(BranchUniversalObject()
                    .g(props.getCanonicalIdentifier())
                    .h(props.getCanonicalUrl())
                    .k(props.getTitle())
                    .i(props.getDescription())
                    .j(contentMetadata))
                .c(AppContextWrapper.getAppContext())
        }

        fun setUserIdentity(userId:String){
            Branch.L().q0(userId)
        }

        fun trackRegistration(userId:String){
            val props=MyBranchLinkProps()
            props.setTitle("Registration success")
            val metaData=HashMap<String,String>().apply {
                put("user_id",userId)
            }
            props.setCustomMetadata(metaData)
            val event= BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
            logBranchEvent(props,event)
        }

        fun trackPurchase(productId:String,currencyType:String,price:Double){
            val props=MyBranchLinkProps()
            props.setTitle("Purchase success")
            props.setDescription("Purchase success")
            props.setChannel("android")
            // For example, productId "pro_monthly" gives "purchase-success/pro_monthly".
            props.setCanonicalIdentifier("purchase-success/$productId")
            // valueOf is case-sensitive and throws IllegalArgumentException unless currencyType
            // exactly names a CurrencyType constant.
            props.setCurrency(CurrencyType.valueOf(currencyType))
            props.setPrice(price)
            props.setProductId(productId)
            val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
            logBranchEvent(props,event)
        }

        fun logout(){
            Branch.L().f0()
        }
    }
}
