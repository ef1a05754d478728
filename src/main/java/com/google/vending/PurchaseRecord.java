/*
 * Wraps a purchase JSON object and mirrors status and uploaded into it, so writing out the json
 * field keeps both. fromJson must run first because the setters write into json, and it throws
 * when purchaseTime is absent.
 */
package com.google.vending;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseRecord {
    public JSONObject json;
    String purchaseTime = "";
    /**
     * PurchaseCache sets 0 on new records and 1 once they are consumed.
     */
    public int status = 0;
    boolean uploaded = false;

    PurchaseRecord() {
    }

    final PurchaseRecord fromJson(@NonNull JSONObject jSONObject) throws JSONException {
        this.json = jSONObject;
        this.purchaseTime = this.json.getString("purchaseTime");
        return this;
    }

    final PurchaseRecord setStatus(int i) throws JSONException {
        this.status = i;
        this.json.put("status", this.status);
        return this;
    }

    final PurchaseRecord setUploaded(boolean z) throws JSONException {
        this.uploaded = z;
        this.json.put("uploaded", this.uploaded);
        return this;
    }
}
