// Replacement for Google Play Billing's SkuDetails (com.android.billingclient.api): a small replacement written for this
// project, a STAND-IN value class holding a product's details as Play sends them (JSON).
package com.android.billingclient.api;

public class SkuDetails {
    private final String json;

    /**
     * Unlike the real class, the JSON is not parsed here, so bad JSON never throws.
     */
    public SkuDetails(String jsonSkuDetails) { json = jsonSkuDetails; }

    @Override
    public String toString() { return json; }
}
