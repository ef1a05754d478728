/*
 * Keeps one shared billing state that the game and the com.google.vending tasks read and write
 * through static accessors: context, bound service, connection and subscription flags, pending sku
 * and listeners. A purchase goes through purchase and resumePurchase, which record the sku and
 * type and start a NetworkCheckTask on a new thread. startSetup binds Play's service, and
 * launchPurchase asks that service for a buy intent and opens it. Purchase failures pass through
 * notifyPurchaseFailed. startSetup and launchPurchase use the context, so setContext must come
 * first; StartupInitializer does this at app start.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.google.vending.BillingServiceConnection;
import com.google.vending.NetworkCheckTask;
import com.plugin.analytics.AnalyticsControl;

import java.util.ArrayList;

/**
 * Play billing (API 3) for the game. A purchase binds the billing service on first use; the tasks in
 * com.google.vending reach this manager through its static members.
 */
public class BillingManager {
    /** Play's BILLING_RESPONSE_RESULT_ERROR, reported for failures that have no code of their own. */
    private static final int FAILURE_CODE = 6;
    /**
     * Eager singleton: every static helper acts on this one object, whether it takes it as a
     * parameter or reads instance directly.
     */
    private static final BillingManager instance = new BillingManager();

    private Context context;
    private IInAppBillingService billingService;
    private boolean connected;
    private boolean subsSupported;
    /**
     * Sku given to resumePurchase that has not yet reached Play or failed. launchPurchase and
     * notifyPurchaseFailed set it back to null, so null means no purchase is waiting.
     */
    private String pendingSku;
    private boolean subscription;
    private boolean alternateServer;
    private Listener listener;
    private UploadListener uploadListener;

    /**
     * Game-side callbacks. The raw lists hold the strings Play returns, one JSON string per sku or
     * purchase.
     */
    public interface Listener {
        void onSkuDetailsLoaded(ArrayList skuDetails);

        void onPurchasesLoaded(ArrayList purchases);

        void onPurchaseRequestSuccess(String response);

        void onPurchaseRequestFailed(String message);

        void onPurchaseFailed(int code, String message);
    }

    public interface UploadListener {
        void onOrdersUploaded();

        void onOrdersUploadFailed();
    }

    public static BillingManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setAlternateServer(boolean alternateServer) {
        this.alternateServer = alternateServer;
    }

    /**
     * Starts buying sku; the listener hears of a failure, and success opens Play's buy screen.
     */
    public void purchase(String sku, boolean isSubscription) {
        logEvent("step", "1");
        resumePurchase(sku, isSubscription);
    }

    /**
     * Unlike purchase, logs no step event. It stores the sku and type on the singleton before the
     * thread starts, so getPendingPurchase and isSubscription already return them when the task
     * runs. For example, resumePurchase("vip", true) passes the item type "subs".
     */
    public static void resumePurchase(String sku, boolean isSubscription) {
        BillingManager billing = getInstance();
        billing.pendingSku = sku;
        billing.subscription = isSubscription;
        new Thread(new NetworkCheckTask(billing, isSubscription ? "subs" : "inapp", sku)).start();
    }

    public static Context getContext(BillingManager billing) {
        return billing.context;
    }

    public static IInAppBillingService getBillingService(BillingManager billing) {
        return billing.billingService;
    }

    public static void setBillingService(BillingManager billing, IInAppBillingService service) {
        billing.billingService = service;
    }

    public static void setConnected(BillingManager billing, boolean connected) {
        billing.connected = connected;
    }

    public static boolean isSetupDone(BillingManager billing) {
        return billing.connected;
    }

    public static void startSetup(BillingManager billing) {
        // The explicit package is needed because Android 5.0 and later refuse to bind a service
        // from an implicit intent. BIND_AUTO_CREATE starts the service if it is not running.
        // BillingServiceConnection, not this method, receives the binder.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        billing.context.bindService(intent, new BillingServiceConnection(billing), Context.BIND_AUTO_CREATE);
    }

    /**
     * Only records analytics step 2; it changes no state.
     */
    public static void onBillingConnected(BillingManager billing) {
        logEvent("step", "2");
    }

    public static boolean isSubsSupported(BillingManager billing) {
        return billing.subsSupported;
    }

    public static void setSubsSupported(BillingManager billing, boolean supported) {
        billing.subsSupported = supported;
    }

    public static boolean isSubscription(BillingManager billing) {
        return billing.subscription;
    }

    public static String getPendingPurchase(BillingManager billing) {
        return billing.pendingSku;
    }

    public static void launchPurchase(BillingManager billing, String itemType, String sku) {
        // Cleared first so the pending sku is gone whatever follows: success, refusal or
        // exception.
        billing.pendingSku = null;
        try {
            // Buy request for API version 3 with an empty developer payload. If billingService is
            // still null, this throws and the catch reports FAILURE_CODE.
            Bundle buy = billing.billingService.getBuyIntent(3, billing.context.getPackageName(), sku, itemType, "");
            int code = buy.getInt("RESPONSE_CODE");
            // Play's own non-zero code is passed on unchanged, so the listener can tell it apart
            // from the generic 6.
            if (code != 0) {
                notifyPurchaseFailed(billing, code, "buy intent refused");
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // Context.startIntentSender opens Play's screen without asking for a result back.
            billing.context.startIntentSender(buyIntent.getIntentSender(), null, 0, 0, 0);
        } catch (Exception e) {
            // Catches a RemoteException, a null service, or a missing BUY_INTENT, which fails at
            // getIntentSender; the message is the exception's toString.
            notifyPurchaseFailed(billing, FAILURE_CODE, e.toString());
        }
    }

    public static void notifyPurchaseFailed(BillingManager billing, int code, String message) {
        billing.pendingSku = null;
        // The listener may be unset; the pending sku is cleared either way.
        if (billing.listener != null) {
            billing.listener.onPurchaseFailed(code, message);
        }
    }

    public static int getFailureCode() {
        return FAILURE_CODE;
    }

    /**
     * Gives the details of skus of that type, none for an empty list or a failed call.
     */
    public static ArrayList getSkuDetails(ArrayList skus, String type) {
        ArrayList details = new ArrayList();
        if (skus == null || skus.isEmpty()) {
            return details;
        }
        try {
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", skus);
            // Reads the singleton rather than a parameter. A null service or context throws here,
            // and the catch turns that into an empty result.
            Bundle answer = instance.billingService.getSkuDetails(3, instance.context.getPackageName(), type, query);
            if (answer.getInt("RESPONSE_CODE") == 0) {
                details.addAll(answer.getStringArrayList("DETAILS_LIST"));
            }
        } catch (Exception e) {
        }
        return details;
    }

    /**
     * Gives the owned purchases' data, in-app then subscriptions where supported; throws when the
     * service fails.
     */
    public static ArrayList queryPurchases(BillingManager billing) throws RemoteException {
        // In-app purchases come first: with both owned and subscriptions supported, the result is
        // [coins, vip].
        ArrayList purchases = new ArrayList();
        addPurchases(billing, "inapp", purchases);
        if (billing.subsSupported) {
            addPurchases(billing, "subs", purchases);
        }
        return purchases;
    }

    private static void addPurchases(BillingManager billing, String type, ArrayList purchases) throws RemoteException {
        Bundle owned = billing.billingService.getPurchases(3, billing.context.getPackageName(), type, null);
        if (owned.getInt("RESPONSE_CODE") != 0) {
            // A failed type aborts the whole query, so in-app purchases already collected are not
            // returned either.
            throw new RemoteException("getPurchases " + type + " failed: " + owned.getInt("RESPONSE_CODE"));
        }
        purchases.addAll(owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
    }

    public static Listener getListener(BillingManager billing) {
        return billing.listener;
    }

    public static UploadListener getUploadListener() {
        return instance.uploadListener;
    }

    public static void logEvent(String key, String value) {
        AnalyticsControl.logEvent(key, value);
    }

    public static boolean useAlternateServer() {
        return instance.alternateServer;
    }
}
