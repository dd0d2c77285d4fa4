// Replacement for Google Play Billing's Purchase (com.android.billingclient.api): a small replacement written for this
// project, a STAND-IN value class read from the purchase's JSON as Play sends it ("productId"/"productIds", "orderId",
// "purchaseToken", "purchaseTime", "purchaseState", "acknowledged", "autoRenewing", "developerPayload").
// getPurchaseState is the JSON's purchaseState as the library's constants: UNSPECIFIED 0, PURCHASED 1 (the default), PENDING 2.
package com.android.billingclient.api;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json, signature;
    private final JSONObject j;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = jsonPurchaseInfo;
        this.signature = signature;
        j = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return json; }
    public String getSignature() { return signature; }
    public String getOrderId() { return j.optString("orderId"); }
    public String getPurchaseToken() { return j.optString("token", j.optString("purchaseToken")); }
    public String getDeveloperPayload() { return j.optString("developerPayload"); }
    public long getPurchaseTime() { return j.optLong("purchaseTime"); }
    /**
     * Returns the raw JSON value; the real class maps 4 to PENDING and anything else to PURCHASED.
     */
    public int getPurchaseState() { return j.optInt("purchaseState", 1); }
    public boolean isAcknowledged() { return j.optBoolean("acknowledged", true); }
    public boolean isAutoRenewing() { return j.optBoolean("autoRenewing"); }

    public ArrayList<String> getSkus() {
        ArrayList<String> r = new ArrayList<>();
        JSONArray a = j.optJSONArray("productIds");
        if (a != null) for (int i = 0; i < a.length(); i++) r.add(a.optString(i));
        else if (j.has("productId")) r.add(j.optString("productId"));
        return r;
    }
}
