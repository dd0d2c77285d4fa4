// Replacement for B4A's BillingClientWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// STAND-IN for Google Play billing (not available here): it connects, supports subscriptions and answers unpaid,
// since nobody has bought anything (a purchase flow ends cancelled). Only a test's own call (registerPurchase) makes a
// purchase exist.
// Each async call returns a sender object and raises its event from BA.handler with that sender, as WaitFor expects.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientWrapper {
    private static final ArrayList<Purchase> purchases = new ArrayList<>();
    private static BillingClientWrapper current;
    private BA ba;
    private String event;

    public void Initialize(BA ba, String eventName) { this.ba = ba; event = eventName.toLowerCase(); current = this; }
    public Object ConnectIfNeeded(BA ba) { return raise(ba, "_connected", result(0)); }
    public boolean getSubscriptionsSupported() { return true; }
    public Object QueryPurchases(BA ba, String type) { return raise(ba, "_purchasesquerycompleted", result(0), list(purchases)); }

    // the details of the products asked for, one per id, as Play lists them
    public Object QuerySkuDetails(BA ba, String type, List ids) throws JSONException {
        ArrayList<SkuDetails> d = new ArrayList<>();
        for (Object id : ids.getObject()) d.add(new SkuDetails(new JSONObject().put("productId", id).put("type", type).toString()));
        return raise(ba, "_skuquerycompleted", result(0), list(d));
    }

    // Play's purchase screen is not here: the flow ends at once as the user's cancel (USER_CANCELED 1) and buys nothing;
    // the client's <event>_purchasesupdated hears so (no purchase), and that is the flow's result
    public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetailsWrapper details) {
        raise(this.ba, "_purchasesupdated", result(1), list(Collections.emptyList()));
        return result(1);
    }

    // marks the purchase acknowledged (with the payload); ITEM_NOT_OWNED (8) when no purchase has the token
    public Object AcknowledgePurchase(BA ba, String token, String payload) throws JSONException {
        int code = 8;
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (!p.getPurchaseToken().equals(token)) continue;
            purchases.set(i, new Purchase(new JSONObject(p.getOriginalJson()).put("acknowledged", true)
                    .put("developerPayload", payload).toString(), p.getSignature()));
            code = 0;
        }
        return raise(ba, "_acknowledgecompleted", result(code));
    }

    // checks the purchase's signature (SHA1withRSA over its JSON) with the app's base64 public key
    public boolean VerifyPurchase(PurchaseWrapper p, String base64Key) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64Key))));
            s.update(p.getObject().getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(p.getObject().getSignature()));
        } catch (Exception e) {
            return false;
        }
    }

    // Test hooks of the stand-in: a purchase the account owns; announced = it was just bought, so the initialized
    // client raises <event>_purchasesupdated(ok, [purchase]) as Play does when a purchase flow completes.
    public static void registerPurchase(Purchase p, boolean announced) {
        purchases.add(p);
        if (announced && current != null) current.raise(current.ba, "_purchasesupdated", result(0), list(Collections.singletonList(p)));
    }

    public static void clearPurchases() { purchases.clear(); }

    private Object raise(BA ba, String suffix, Object... args) {
        Object sender = new Object();
        ba.raiseEventFromUI(sender, event + suffix, args);
        return sender;
    }

    private static BillingResultWrapper result(int responseCode) {
        BillingResultWrapper r = new BillingResultWrapper();
        r.setObject(responseCode);
        return r;
    }

    private static List list(Collection<?> items) {
        List l = new List();
        l.Initialize();
        l.getObject().addAll(items);
        return l;
    }

    // wraps the billing response code (0 = OK)
    public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
        public boolean getIsSuccess() { return getObject() == 0; }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public String getSku() { return getObject().getSkus().get(0); }
        public String getOrderId() { return getObject().getOrderId(); }
        public String getPurchaseToken() { return getObject().getPurchaseToken(); }
        public String getDeveloperPayload() { return getObject().getDeveloperPayload(); }
        public int getPurchaseState() { return getObject().getPurchaseState(); }
        public long getPurchaseTime() { return getObject().getPurchaseTime(); }
        public boolean getIsAcknowledged() { return getObject().isAcknowledged(); }
        public boolean getIsAutoRenewing() { return getObject().isAutoRenewing(); }
    }
}
