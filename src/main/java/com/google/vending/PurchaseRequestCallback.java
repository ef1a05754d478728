/*
 * Request callback that stores a success body through PurchaseCache.setSavedState, which writes
 * 2.dat, before forwarding it to the manager's listener. On failure only the message reaches the
 * listener, and the code is dropped.
 */
package com.google.vending;

import unnamed.BillingManager;
import unnamed.RequestCallback;

public final class PurchaseRequestCallback implements RequestCallback {
    final BillingManager billing;

    public PurchaseRequestCallback(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public final void onRequestSuccess(String str) {
        PurchaseCache.setSavedState(str);
        if (BillingManager.getListener(this.billing) != null) {
            BillingManager.getListener(this.billing).onPurchaseRequestSuccess(str);
        }
    }

    @Override
    public final void onRequestFailed(int i, String str) {
        if (BillingManager.getListener(this.billing) != null) {
            BillingManager.getListener(this.billing).onPurchaseRequestFailed(str);
        }
    }
}
