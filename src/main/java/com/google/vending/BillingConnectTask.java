/*
 * Runs off the main thread after the billing service binds: it wraps the binder as the billing
 * interface, stores it on the BillingManager reached through the connection, and probes in-app and
 * subscription support with API version 3. The connected flag is set only when the in-app probe
 * returns 0. In that case the manager is told it is connected, and any pending purchase is resumed
 * before the subscription probe runs. Any exception clears the service, the connected flag and the
 * subscription flag, and reports a pending purchase as failed.
 */
package com.google.vending;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import unnamed.BillingManager;

final class BillingConnectTask implements Runnable {
    final BillingServiceConnection connection;
    final IBinder binder;

    BillingConnectTask(BillingServiceConnection connection, IBinder iBinder) {
        this.connection = connection;
        this.binder = iBinder;
    }

    @Override
    public final void run() {
        BillingManager.setBillingService(this.connection.billing, IInAppBillingService.Stub.asInterface(this.binder));
        // Subscriptions start out unsupported and are turned on only when the later "subs" probe
        // returns 0.
        BillingManager.setSubsSupported(this.connection.billing, false);
        try {
            // A nonzero in-app result drops the service and leaves the manager unconnected,
            // without touching subscription state or the pending purchase.
            if (BillingManager.getBillingService(this.connection.billing).isBillingSupported(3, BillingManager.getContext(this.connection.billing).getPackageName(), "inapp") != 0) {
                BillingManager.setBillingService(this.connection.billing, null);
                BillingManager.setConnected(this.connection.billing, false);
                return;
            }
            BillingManager.setConnected(this.connection.billing, true);
            BillingManager.onBillingConnected(this.connection.billing);
            if (BillingManager.getPendingPurchase(this.connection.billing) != null) {
                try {
                    // A failure while resuming is only printed, so the subscription probe still
                    // runs.
                    BillingManager.resumePurchase(BillingManager.getPendingPurchase(this.connection.billing), BillingManager.isSubscription(this.connection.billing));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (BillingManager.getBillingService(this.connection.billing).isBillingSupported(3, BillingManager.getContext(this.connection.billing).getPackageName(), "subs") == 0) {
                BillingManager.setSubsSupported(this.connection.billing, true);
            }
        } catch (Exception e2) {
            BillingManager.setBillingService(this.connection.billing, null);
            BillingManager.setConnected(this.connection.billing, false);
            BillingManager.setSubsSupported(this.connection.billing, false);
            if (BillingManager.getPendingPurchase(this.connection.billing) != null) {
                BillingManager.notifyPurchaseFailed(this.connection.billing, BillingManager.getFailureCode(), "not connect pay");
            }
        }
    }
}
