// Stand-in for the Play Billing Library's BillingFlowParams (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;
    final SkuDetails skuDetails;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams, SkuDetails skuDetails) {
        this.productDetailsParams = productDetailsParams;
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private SkuDetails skuDetails;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParams = new ArrayList<>(list);
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * Builds even with no product details and no SkuDetails; the library's build throws
         * IllegalArgumentException when neither was given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParams, skuDetails);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
