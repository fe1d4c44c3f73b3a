// Stand-in for the Play Billing Library's SkuDetails (com.android.billingclient:billing; see BillingClient).
package com.android.billingclient.api;

/**
 * Built from fields, not parsed from JSON as in Play Billing; getPrice comes from micros and
 * currency.
 */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPrice() {
        return ProductDetails.format(priceAmountMicros, priceCurrencyCode);
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + getPrice();
    }
}
