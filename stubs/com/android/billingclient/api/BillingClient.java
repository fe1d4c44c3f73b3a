// Stand-in for the Google Play Billing Library's client (com.android.billingclient:billing): Google
// Play cannot be had here, so this plain stand-in answers as the store does for a user who has paid
// for nothing. Connecting succeeds; a product query gives the products the app asks for, priced by
// the store server that the setting play_billing_url names (the stand-in server's play-products
// answer, in its country's currency), and none when no server is set; the user owns no purchase;
// a purchase flow ends as cancelled by the user. Nothing is ever bought, acknowledged or consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect here, unlike the library, where it lets the client receive pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    private static final ExecutorService STORE = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the library uses it to bind to the Play Store's billing
        // service.
        return new Builder();
    }

    public int getConnectionState() {
        return state;
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (state == ConnectionState.CLOSED) {
            main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed")));
            return;
        }
        // Goes straight to CONNECTED and answers OK without binding any service, so
        // onBillingServiceDisconnected is never called; the library passes through CONNECTING and
        // reports a lost service there.
        state = ConnectionState.CONNECTED;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<String> ids = new ArrayList<>();
        String type = ProductType.SUBS;
        for (QueryProductDetailsParams.Product p : params.products) {
            ids.add(p.productId);
            type = p.productType;
        }
        String productType = type;
        STORE.execute(() -> {
            List<ProductDetails> found = new ArrayList<>();
            BillingResult res = prices(ids, productType, (id, micros, currency, period) ->
                    found.add(new ProductDetails(id, productType, micros, currency, period)));
            main.post(() -> l.onProductDetailsResponse(res, found));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        if (!isReady()) {
            main.post(() -> l.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        STORE.execute(() -> {
            List<SkuDetails> found = new ArrayList<>();
            BillingResult res = prices(params.skus, params.type, (id, micros, currency, period) ->
                    found.add(new SkuDetails(id, params.type, micros, currency)));
            main.post(() -> l.onSkuDetailsResponse(res, found));
        });
    }

    /** The user owns nothing. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        BillingResult res = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> l.onQueryPurchasesResponse(res, new ArrayList<>()));
    }

    /** The flow opens and the user leaves it: no purchase is made. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity and params are ignored and no screen appears; the library shows Google
        // Play's purchase screen over the activity.
        if (!isReady()) return disconnected();
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // Answers ITEM_NOT_OWNED even when the client is not connected; the library answers
        // SERVICE_DISCONNECTED first when it is not ready.
        main.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken));
    }

    private interface PriceSink {
        void add(String productId, long priceMicros, String currency, String billingPeriod);
    }

    /** Asks the store server for the prices of these products; products it does not sell are left out. */
    private static BillingResult prices(List<String> ids, String type, PriceSink sink) {
        String url = FirebaseRemoteConfig.getInstance().getString("play_billing_url");
        if (url.isEmpty()) return result(BillingResponseCode.OK, "");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            String body = new JSONObject().put("product_ids", new JSONArray(ids)).put("product_type", type).toString();
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            JSONArray products = new JSONObject(buf.toString("UTF-8")).getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                sink.add(p.getString("product_id"), p.getLong("price_amount_micros"),
                        p.getString("price_currency_code"), p.optString("billing_period"));
            }
            return result(BillingResponseCode.OK, "");
        } catch (Exception e) {
            return result(BillingResponseCode.SERVICE_UNAVAILABLE, String.valueOf(e.getMessage()));
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
