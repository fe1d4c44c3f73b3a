// Stand-in for the Paytm payment SDK (com.paytm.pgsdk, a payment service, not served): a plain
// stand-in that answers unpaid. Every transaction ends at once as failed; nothing is charged.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "0");
        response.putString("RESPMSG", "Paytm payments are not available in this build");
        callback.onTransactionResponse(response);
    }
}
