// Stand-in for the Play Billing Library's ProductDetails (com.android.billingclient:billing; see BillingClient):
// one product as the stand-in store prices it. A subscription has one base offer with one pricing
// phase; an in-app product has its one-time price.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final PricingPhase phase;

    ProductDetails(String productId, String productType, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
        this.productId = productId;
        this.productType = productType;
        this.phase = new PricingPhase(priceAmountMicros, priceCurrencyCode, billingPeriod);
    }

    static String format(long micros, String currency) {
        // Uses the device's default locale; the library hands back the price string already
        // formatted by Google Play.
        NumberFormat f = NumberFormat.getCurrencyInstance();
        f.setCurrency(Currency.getInstance(currency));
        return f.format(micros / 1_000_000.0);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails(phase) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId, phase)) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', type='" + productType + "', price='" + phase.getFormattedPrice() + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase phase;

        OneTimePurchaseOfferDetails(PricingPhase phase) {
            this.phase = phase;
        }

        public String getFormattedPrice() {
            return phase.getFormattedPrice();
        }

        public long getPriceAmountMicros() {
            return phase.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return phase.getPriceCurrencyCode();
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String productId, PricingPhase phase) {
            // Made from the product ID here; the library's offer tokens are opaque strings issued
            // by Google Play.
            this.offerToken = "base:" + productId;
            this.phases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return format(priceAmountMicros, priceCurrencyCode);
        }
    }
}
