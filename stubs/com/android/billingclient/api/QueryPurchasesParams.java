// Stand-in for the Play Billing Library's QueryPurchasesParams (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

/**
 * build() accepts an unset product type here, unlike Play Billing, which throws.
 */
public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
