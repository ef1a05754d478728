/*
 * Queries current purchases through the singleton manager and passes them to its listener. If the
 * query throws, the listener gets an empty list instead, so a failure looks the same as having no
 * purchases.
 */
package com.google.vending;

import java.util.ArrayList;

import unnamed.BillingManager;

public final class QueryPurchasesTask implements Runnable {

    @Override
    public final void run() {
        try {
            ArrayList purchases = BillingManager.queryPurchases(BillingManager.getInstance());
            if (BillingManager.getListener(BillingManager.getInstance()) != null) {
                BillingManager.getListener(BillingManager.getInstance()).onPurchasesLoaded(purchases);
            }
        } catch (Exception e) {
            if (BillingManager.getListener(BillingManager.getInstance()) != null) {
                BillingManager.getListener(BillingManager.getInstance()).onPurchasesLoaded(new ArrayList());
            }
        }
    }
}
