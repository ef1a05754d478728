/*
 * Completes an order upload. On success it hands the same record list back to PurchaseCache to be
 * flagged uploaded and saved, then notifies the upload listener. On failure it only notifies, so
 * the records stay unuploaded for the next uploadUnsynced pass.
 */
package com.google.vending;

import java.util.ArrayList;

import unnamed.BillingManager;
import unnamed.RequestCallback;

final class UploadCallback implements RequestCallback {
    final ArrayList orders;

    UploadCallback(ArrayList arrayList) {
        this.orders = arrayList;
    }

    @Override
    public final void onRequestSuccess(String str) {
        PurchaseCache.onUploadSucceeded(this.orders);
        if (BillingManager.getUploadListener() != null) {
            BillingManager.getUploadListener().onOrdersUploaded();
        }
    }

    @Override
    public final void onRequestFailed(int i, String str) {
        if (BillingManager.getUploadListener() != null) {
            BillingManager.getUploadListener().onOrdersUploadFailed();
        }
    }
}
