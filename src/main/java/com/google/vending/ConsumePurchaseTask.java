/*
 * Consumes one purchase token through the singleton manager's billing service with API version 3,
 * and is meant to run off the main thread; any exception, including one from a null service, is
 * only printed.
 */
package com.google.vending;

import unnamed.BillingManager;

public final class ConsumePurchaseTask implements Runnable {
    final String purchaseToken;

    public ConsumePurchaseTask(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void run() {
        try {
            BillingManager.getBillingService(BillingManager.getInstance()).consumePurchase(3, BillingManager.getContext(BillingManager.getInstance()).getPackageName(), this.purchaseToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
