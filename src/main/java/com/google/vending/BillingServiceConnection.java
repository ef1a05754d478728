/*
 * Billing ServiceConnection: binding hands the binder to a BillingConnectTask on a new thread, and
 * disconnection clears the manager's service and connected flag.
 */
package com.google.vending;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.BillingManager;

public final class BillingServiceConnection implements ServiceConnection {
    final BillingManager billing;

    public BillingServiceConnection(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A fresh thread per connection keeps the blocking billing probes out of this main-thread
        // callback.
        new Thread(new BillingConnectTask(this, iBinder)).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BillingManager.setBillingService(this.billing, null);
        BillingManager.setConnected(this.billing, false);
    }
}
