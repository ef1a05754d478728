package unnamed;

import android.content.Context;

import com.google.vending.PurchaseCache;

/**
 * Starts at app start what nothing else starts: the billing manager's context, the order cache,
 * and the upload of orders that have not reached the server yet.
 */
public class StartupInitializer {
    public static void init(Context context) {
        // The application context is stored, so the long-lived singleton keeps no activity.
        BillingManager.getInstance().setContext(context.getApplicationContext());
        PurchaseCache.init(context);
        // This must run after init, which loads the orders it uploads.
        PurchaseCache.uploadUnsynced(context);
    }
}
