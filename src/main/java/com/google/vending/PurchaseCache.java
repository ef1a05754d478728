/*
 * Keeps a process-wide table of purchase records keyed by purchase time, saved as a JSON array in
 * l.dat under the app files directory, plus a saved-state string kept in 2.dat. init must run
 * first, because it sets the storage directory that every later write uses and loads both files.
 * Records enter unconsumed and not uploaded through addOrder or isPurchased, and markConsumed sets
 * them to status 1. They are sent in batches to a server endpoint, and UploadCallback reports
 * success back so the sent records are flagged uploaded and the file is rewritten.
 */
package com.google.vending;

import android.content.Context;
import android.text.TextUtils;

import com.plugins.lib.base.NetWorkHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BillingManager;
import unnamed.FileUtil;

public final class PurchaseCache {
    /**
     * Defaults to an empty JSON object, and is reset to it when 2.dat reads back as null.
     */
    private static String savedState = "{}";
    private static String storageDir = "";
    /**
     * Raw Hashtable mapping purchaseTime strings to PurchaseRecord; it is public, so other code
     * can change it outside the class lock.
     */
    public static Hashtable orders = new Hashtable();

    /**
     * Entry point for UploadCallback, which cannot reach the private markUploaded.
     */
    static void onUploadSucceeded(ArrayList list) {
        markUploaded(list);
    }

    public static void init(Context cx) {
        storageDir = cx.getFilesDir().getPath();
        String content = FileUtil.readFile(storageDir + "/l.dat");
        // Cleared before parsing, so an unparsable file leaves an empty table rather than stale
        // records. The outer catch swallows a bad array, and the inner catch skips a single bad
        // entry.
        orders.clear();
        try {
            JSONArray jSONArray = new JSONArray(content);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // For example, an entry with status 0 and no uploaded key keeps status 0, and
                    // uploaded stays false from the field default.
                    PurchaseRecord record = new PurchaseRecord().fromJson(jSONObject).setStatus(jSONObject.getInt("status"));
                    if (jSONObject.has("uploaded")) {
                        record.setUploaded(jSONObject.getBoolean("uploaded"));
                    } else if (record.status == 2) {
                        // Records saved without an upload flag: status 2 becomes consumed and uploaded
                        record.setStatus(1).setUploaded(true);
                    }
                    // Entries that share a purchaseTime overwrite each other, so the last one in
                    // the file wins.
                    orders.put(record.purchaseTime, record);
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
        }
        savedState = FileUtil.readFile(cx.getFilesDir().getPath() + "/2.dat");
        if (savedState == null) {
            savedState = "{}";
        }
    }

    /**
     * Gathers every record whose uploaded flag is false and sends them as one batch; nothing is
     * sent when all records are uploaded.
     */
    public static synchronized void uploadUnsynced(Context cx) {
        ArrayList arrayList = new ArrayList();
        for (PurchaseRecord purchaseRecord : (Collection<PurchaseRecord>) orders.values()) {
            if (!purchaseRecord.uploaded) {
                arrayList.add(purchaseRecord);
            }
        }
        if (arrayList.size() > 0) {
            uploadOrders(cx, arrayList);
        }
    }

    /**
     * Builds {"orders": [...], "_cloudApiVersion": 4} from the records' own JSON objects, so each
     * carries the fields its setters wrote. The endpoint string is chosen by useAlternateServer
     * and passed through NetWorkHelper.log1.
     */
    private static synchronized void uploadOrders(Context cx, ArrayList records) {
        if (records.size() > 0) {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                jSONArray.put(((PurchaseRecord) records.get(i)).json);
            }
            try {
                jSONObject.put("orders", jSONArray);
                jSONObject.put("_cloudApiVersion", 4);
            } catch (Exception e) {
            }
            // Records are flagged uploaded only on the callback's success path, so a failed
            // request leaves them for the next uploadUnsynced.
            NetWorkHelper.sendRequest(cx, NetWorkHelper.log1(BillingManager.useAlternateServer() ? "exnywMdN9ldLSr8wYwuUep/64DXGlkGNyuy6ME1xdXmeKNh6LV3Tydvy+Z7bEWM5HoZC+qtJPYmX201kQ06i4w==" : "Z+UbpblGJw87uS2ELFjTP1gptmKw866SaxyOyHKCKtkRgwVlhp9cu55v/BcqW7hi9zeXWLcFRn8="), jSONObject, new UploadCallback(records));
        }
    }

    public static String getSavedState() {
        return savedState;
    }

    /**
     * Replaces the in-memory state and writes it to 2.dat; init must already have set storageDir
     * for the file to land in the app files directory.
     */
    static void setSavedState(String state) {
        savedState = state;
        FileUtil.writeFile(storageDir + "/2.dat", savedState);
    }

    /**
     * Parses a purchase JSON, stores it with status 0 and uploaded false, and saves the table.
     * Unparsable input, or input without purchaseTime, is ignored. A record with the same
     * purchaseTime is replaced, which resets its status to 0.
     */
    public static synchronized void addOrder(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            PurchaseRecord record = new PurchaseRecord().fromJson(jSONObject).setStatus(0).setUploaded(false);
            orders.put(record.purchaseTime, record);
            saveOrders();
        } catch (Exception e) {
        }
    }

    /**
     * Null entries are skipped, and the table is saved once after all flags are set.
     */
    private static synchronized void markUploaded(ArrayList records) {
        for (int i = 0; i < records.size(); i++) {
            PurchaseRecord purchaseRecord = (PurchaseRecord) records.get(i);
            if (purchaseRecord != null) {
                try {
                    purchaseRecord.setUploaded(true);
                } catch (Exception e) {
                }
            }
        }
        saveOrders();
    }

    /**
     * Looks the record up by its purchaseTime key, and an unknown key does nothing. A known record
     * is set to status 1, saved, and uploaded on its own at once.
     */
    public static synchronized void markConsumed(Context cx, String str) {
        PurchaseRecord purchaseRecord = (PurchaseRecord) orders.get(str);
        if (purchaseRecord != null) {
            try {
                purchaseRecord.setStatus(1);
            } catch (Exception e) {
            }
            saveOrders();
            ArrayList arrayList = new ArrayList(1);
            arrayList.add(purchaseRecord);
            uploadOrders(cx, arrayList);
        }
    }

    /**
     * Takes the whole purchase JSON, not a key, and returns true only when the record with its
     * purchaseTime has status 1. An unseen purchase is added with status 0 and false is returned.
     * A known record with another status also returns false, and so does bad JSON.
     */
    public static synchronized boolean isPurchased(String str) {
        try {
            String purchaseTime = new JSONObject(str).getString("purchaseTime");
            PurchaseRecord purchaseRecord = (PurchaseRecord) orders.get(purchaseTime);
            if (purchaseRecord != null) {
                if (purchaseRecord.status == 1) {
                    return true;
                }
            } else {
                addOrder(str);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike isPurchased, this takes a purchaseTime key directly; null or empty input returns
     * false.
     */
    public static boolean inspect(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return orders.containsKey(str);
    }

    /**
     * Called only from synchronized methods, so it runs under the class lock; it rewrites l.dat
     * with every record's JSON and swallows any exception.
     */
    private static void saveOrders() {
        try {
            JSONArray jSONArray = new JSONArray();
            for (PurchaseRecord purchaseRecord : (Collection<PurchaseRecord>) orders.values()) {
                jSONArray.put(purchaseRecord.json);
            }
            FileUtil.writeFile(storageDir + "/l.dat", jSONArray.toString());
        } catch (Exception e) {
        }
    }
}
