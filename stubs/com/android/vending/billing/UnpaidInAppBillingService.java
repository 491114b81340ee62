// Stand-in for the Google Play billing service behind IInAppBillingService (com.android.vending.billing),
// which no registry here serves. It answers unpaid: billing is supported (OK) for "inapp" and "subs",
// nothing is owned (OK with empty lists), no SKU has details (OK with an empty list), and every purchase
// request answers 1 (user cancelled) with no buy intent. Only a test's own call changes this:
// setPurchases (what is owned) and setSkuDetails (the details it answers with).
// The app reaches it only if it is bound for the intent action
// com.android.vending.billing.InAppBillingService.BIND (package com.android.vending); nothing serves
// that intent unless a test registers this binder for it.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UnpaidInAppBillingService extends IInAppBillingService.Stub {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final ArrayList<String> purchaseSkus = new ArrayList<>();
    private final ArrayList<String> purchaseData = new ArrayList<>();
    private final ArrayList<String> purchaseSignatures = new ArrayList<>();
    private final ArrayList<String> skuDetails = new ArrayList<>();

    /** For a test: the "inapp" items owned (their SKUs, purchase-data JSON and signatures, in the same order). */
    public synchronized void setPurchases(List<String> skus, List<String> data, List<String> signatures) {
        purchaseSkus.clear();
        purchaseSkus.addAll(skus);
        purchaseData.clear();
        purchaseData.addAll(data);
        purchaseSignatures.clear();
        purchaseSignatures.addAll(signatures);
    }

    /** For a test: the SKU-details JSON strings answered for requested SKUs (matched on "productId"). */
    public synchronized void setSkuDetails(List<String> detailsJson) {
        skuDetails.clear();
        skuDetails.addAll(detailsJson);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> requested = skusBundle != null ? skusBundle.getStringArrayList("ITEM_ID_LIST") : null;
        ArrayList<String> details = new ArrayList<>();
        if (requested != null) {
            for (String json : skuDetails) {
                try {
                    if (requested.contains(new JSONObject(json).optString("productId"))) {
                        details.add(json);
                    }
                } catch (JSONException e) {
                    // not JSON: never matches
                }
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        boolean inapp = "inapp".equals(type);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", inapp ? new ArrayList<>(purchaseSkus) : new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", inapp ? new ArrayList<>(purchaseData) : new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", inapp ? new ArrayList<>(purchaseSignatures) : new ArrayList<String>());
        return result;
    }
}
