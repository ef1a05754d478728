/*
 * Check run before a purchase is launched. If setup is not done, it starts setup and stops.
 * Otherwise it rejects a subscription purchase when subscriptions are unsupported, and rejects any
 * purchase when there is no connectivity service or no available active network. Each rejection
 * goes through notifyPurchaseFailed with the shared failure code and a reason text. The purchase
 * is launched for the stored item type and SKU only when every check passes, and step events 3 and
 * 4 are logged along the way.
 */
package com.google.vending;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.BillingManager;

public final class NetworkCheckTask implements Runnable {
    final BillingManager billing;
    final String itemType;
    final String sku;

    public NetworkCheckTask(BillingManager billing, String itemType, String sku) {
        this.billing = billing;
        this.itemType = itemType;
        this.sku = sku;
    }

    @Override
    public final void run() {
        if (!BillingManager.isSetupDone(this.billing)) {
            // Once setup has started, this task simply ends; nothing here launches the purchase
            // afterwards.
            BillingManager.startSetup(this.billing);
            return;
        }
        BillingManager.logEvent("step", "3");
        if (BillingManager.isSubscription(this.billing) && !BillingManager.isSubsSupported(this.billing)) {
            BillingManager.notifyPurchaseFailed(this.billing, BillingManager.getFailureCode(), "not support Sub");
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) BillingManager.getContext(this.billing).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            BillingManager.notifyPurchaseFailed(this.billing, BillingManager.getFailureCode(), "no network");
            return;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all; isAvailable being false covers a
        // network that exists but cannot be used.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            BillingManager.notifyPurchaseFailed(this.billing, BillingManager.getFailureCode(), "no network");
            return;
        }
        BillingManager.logEvent("step", "4");
        BillingManager.launchPurchase(this.billing, this.itemType, this.sku);
    }
}
