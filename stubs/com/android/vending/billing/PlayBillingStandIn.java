// Stand-in for Google Play's billing service (not rebuilt); it answers unpaid. Billing is supported,
// sku details name the skus asked for, a buy intent opens a screen that takes no payment, nothing is
// owned unless a test's own call to addOwned adds it, and consume drops an owned purchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final Map<String, String[]> owned = new LinkedHashMap<>();

    public PlayBillingStandIn(Context context) {
        this.context = context;
    }

    public void addOwned(String type, String purchaseToken, String purchaseData) {
        owned.put(purchaseToken, new String[]{type, purchaseData});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            // Each detail carries only productId and type, without the price, title and
            // description that Play returns.
            details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":" + JSONObject.quote(type) + "}");
        }
        return answer("DETAILS_LIST", details);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("type", type);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(type)) {
                data.add(purchase[1]);
            }
        }
        // Only the purchase-data list is returned, and continuationToken is ignored. Play also
        // returns item and signature lists and a continuation token.
        return answer("INAPP_PURCHASE_DATA_LIST", data);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    private static Bundle answer(String listKey, ArrayList<String> list) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList(listKey, list);
        return answer;
    }
}
