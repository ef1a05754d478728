/*
 * Loads SKU details for the in-app list and then the subscription list, and joins them in that
 * order. The combined list goes to the singleton manager's listener if one is set; with no
 * listener the loaded details are dropped.
 */
package com.google.vending;

import java.util.ArrayList;

import unnamed.BillingManager;

public final class MergeSkuListTask implements Runnable {
    final ArrayList inappSkus;
    final ArrayList subSkus;

    public MergeSkuListTask(ArrayList inappSkus, ArrayList subSkus) {
        this.inappSkus = inappSkus;
        this.subSkus = subSkus;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(BillingManager.getSkuDetails(this.inappSkus, "inapp"));
        arrayList.addAll(BillingManager.getSkuDetails(this.subSkus, "subs"));
        if (BillingManager.getListener(BillingManager.getInstance()) != null) {
            BillingManager.getListener(BillingManager.getInstance()).onSkuDetailsLoaded(arrayList);
        }
    }
}
