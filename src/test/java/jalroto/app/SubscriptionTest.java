/*
 * Drives the subscription logic of main, shr_subscription and shr_assinar, using
 * BillingClientWrapper.registerPurchase and clearPurchases to set what billing reports. The gate
 * and record-limit checks are resumable subs; waitFor captures what they return, so a null result
 * means the sub is still waiting on a dialog. The answers seen here are 0 when access is granted,
 * 1 after the negative button and 9 after the positive one, which also starts shr_assinar. After
 * purchases change, ask() makes main query billing again, and the tests read the new state from
 * _issubscribed, the drawer and the dialogs.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import com.android.billingclient.api.Purchase;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// The subscription over the billing stand-in: the gate, the subscribe screen, the drawer item, purchases, the record limit.
public class SubscriptionTest extends AppTest {
    // a purchase the account owns (JSON as Play sends it), registered with the stand-in
    static void buy(String json, boolean announced) throws Exception {
        BillingClientWrapper.registerPurchase(new Purchase(json, ""), announced);
        // Lets the posted billing callbacks run before the caller checks anything.
        idle();
    }

    // main asks billing for its products and purchases again
    static void ask() throws Exception {
        main._billingaskproductsandfillclv();
        idle();
    }

    static boolean subscribed(main m) throws Exception { return m._subscription._issubscribed(); }

    static List<String> lastDrawerItem(main m) {
        MainTest.openDrawer(m);
        List<String> t = MainTest.drawerTexts(m);
        // The subscription entry is the last drawer item and shows as two texts.
        return t.subList(t.size() - 2, t.size());
    }

    /**
     * The click is sent to the parent of the plan's panel, not to the panel itself.
     */
    static void plan(shr_assinar a, int i) {
        ((View) ((View) a._clvplanos._getpanel(i).getObject()).getParent()).performClick();
        idle();
    }

    static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static String message() { return shadowOf(dialog()).getMessage().toString(); }

    static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static boolean started() { return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; }

    // what a resumable sub of shr_subscription answers to the code that waits for it, as latlas and ponto wait
    static Integer[] waitFor(main m, Common.ResumableSubWrapper rs) {
        // A one-element array lets the anonymous ResumableSub hand back the result; it stays null
        // until the sub completes.
        Integer[] r = {null};
        // Waits on the subscription instance's BA for its "complete" event, then idles so that an
        // answer needing no dialog arrives before the method returns.
        Common.WaitFor("complete", m._subscription.ba, new BA.ResumableSub() {
            public void resume(BA ba, Object[] o) { r[0] = (Integer) o[0]; }
        }, rs);
        idle();
        return r;
    }

    @Test
    public void gateLetsTheTestPointsThroughAndAsksForTheOthers() throws Exception {
        main m = startMain();
        // The four test points pass at once, with no dialog.
        for (String p : new String[] {"B1", "B2", "B3", "B4"}) assertEquals((Integer) 0, waitFor(m, m._subscription._checktestpoint(p))[0]);
        assertNull(dialog());
        Integer[] r = waitFor(m, m._subscription._checktestpoint("IG4"));
        // IG4 is held until the dialog is answered.
        assertNull(r[0]);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals((Integer) 1, r[0]);
        assertFalse(started());

        r = waitFor(m, m._subscription._checktestpoint("E36"));
        assertEquals("Aplicativo n\u00e3o assinado!", shadowOf(dialog()).getTitle().toString());
        assertTrue(message().endsWith("Assinar agora?"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals((Integer) 9, r[0]);
        startNext(m, shr_assinar.class);
        // shr_assinar records main as the screen that opened it.
        assertSame(main.class, shr_assinar._sender);

        buy("{\"productId\":\"as_mes_12\"}", false);
        ask();
        AlertDialog d = dialog();
        // Once a purchase is reported and main has asked again, IG4 passes with no new dialog, so
        // the latest dialog is still the earlier one.
        assertEquals((Integer) 0, waitFor(m, m._subscription._checktestpoint("IG4"))[0]);
        assertSame(d, dialog());
    }

    @Test
    public void subscribeScreenListsThePlansAndAPaidOneBuysNothingWithTheStandIn() throws Exception {
        main m = startMain();
        MainTest.choose(m, "Assinar este aplicativo");
        shr_assinar a = startNext(m, shr_assinar.class);
        View list = (View) a._clvplanos._asview().getObject();
        List<String> t = texts(list);
        // Titles sit at the even indices of the list's texts and descriptions at the odd ones.
        assertEquals(Arrays.asList("Teste do aplicativo", "Op\u00e7\u00e3o de Assinatura Mensal R$ 4.99", "Op\u00e7\u00e3o de Assinatura Anual R$ 49.99"),
                Arrays.asList(t.get(0), t.get(2), t.get(4)));
        assertTrue(t.get(1).startsWith("Na Fun\u00e7\u00e3o de testes.") && t.get(3).startsWith("Permite consultar")
                && t.get(5).startsWith("As fun\u00e7oes s\u00e3o as mesmas"));
        plan(a, 0);
        // Choosing the test plan leaves the status empty.
        assertEquals("", a._lbstatus.getText());
        plan(a, 1);
        // With no purchase registered, the monthly plan ends with this status and the subscription
        // stays off.
        assertEquals("Op\u00e7\u00e3o de Assinatura Mensal: assinatura n\u00e3o realizada.", a._lbstatus.getText());
        assertFalse(subscribed(m));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerItemFollowsTheStateAndShowsThePlan() throws Exception {
        startStarter();
        buy("{\"productId\":\"as_mes_12\"}", false);
        // The purchase is registered before main starts, so main opens already subscribed.
        main m = start(main.class, null);
        assertEquals(Arrays.asList("Dados da assinatura", "do aplicativo"), lastDrawerItem(m));
        String[][] plans = {{"as_mes_12", "Assinatura mensal-as_mes_12"}, {"as_ano_1", "Assinatura Anual-as_ano_1"}, {"Teste", "Testes"},
                {"as_x", "Assinatura: as_x - n\u00e3o esperada"}};
        for (String[] p : plans) {
            // The stored product code alone picks the period text; an unknown code gets the "não
            // esperada" text.
            starter._keyvaluestore._put("BLCOD_PRODUTO", p[0]);
            MainTest.choose(m, "Dados da assinatura");
            assertEquals("Periodicidade :" + p[1], message());
        }
        // Showing the subscription data opens only a dialog, not an activity.
        assertFalse(started());

        BillingClientWrapper.clearPurchases(); // the subscription ended
        ask();
        assertEquals(Arrays.asList("Assinar este aplicativo", "op\u00e7\u00f5es"), lastDrawerItem(m));
        MainTest.choose(m, "Assinar este aplicativo");
        startNext(m, shr_assinar.class);
    }

    @Test
    public void onlyAPurchasedSubscriptionSubscribes() throws Exception {
        startStarter();
        starter._keyvaluestore._put("BLTP_ASSINOU", true); // a subscription of an earlier run
        main m = start(main.class, null);
        // The stored flag alone is not enough: without a purchase, main starts unsubscribed on the
        // Teste product.
        assertFalse(subscribed(m));
        assertEquals("Teste", m._subscription._selectedproductid);
        assertEquals("Teste do aplicativo", starter._lastsku);

        for (int state : new int[] {0, 2}) { // unspecified, pending
            BillingClientWrapper.clearPurchases();
            buy("{\"productId\":\"as_ano_1\",\"purchaseState\":" + state + "}", true);
            // Announced purchases in these states do not set _purchaseok, yet the product code is
            // still taken from them.
            assertFalse(starter._purchaseok);
            ask();
            assertFalse(subscribed(m));
            assertEquals("as_ano_1", m._subscription._getproductcode());
        }
        BillingClientWrapper.clearPurchases();
        // Only purchaseState 1 subscribes.
        buy("{\"productId\":\"as_ano_1\",\"purchaseState\":1}", false);
        ask();
        assertTrue(subscribed(m));
        assertEquals("as_ano_1", m._subscription._getproductcode());
    }

    @Test
    public void starterAcknowledgesABoughtSubscriptionAndRefreshesMain() throws Exception {
        main m = startMain();
        // An unacknowledged purchase with a token, announced to the starter, sets _purchaseok and
        // subscribes main at once.
        buy("{\"productId\":\"as_mes_12\",\"purchaseTime\":1000,\"purchaseToken\":\"tk\",\"acknowledged\":false}", true);
        assertTrue(starter._purchaseok);
        assertTrue(subscribed(m));
        assertEquals(Arrays.asList("Dados da assinatura", "do aplicativo"), lastDrawerItem(m));
        // The payload is "~"-joined: product id, purchase time, a day count and an end time.
        String[] p = ((starter._billingsubproduct) m._subscription._products.Get("as_mes_12")).DeveloperPayload.split("~");
        assertEquals(Arrays.asList("as_mes_12", "1000"), Arrays.asList(p[0], p[1]));
        // The end time is the purchase time plus the day count in milliseconds; 30 days would give
        // 1000 + 30 × 86400000 = 2592001000.
        assertEquals(1000 + 86400000L * Integer.parseInt(p[2]), Long.parseLong(p[3]));
    }

    @Test
    public void recordLimitAsksToSubscribeAfterThreeRecords() throws Exception {
        main m = startMain();
        starter._database.ExecNonQuery("CREATE TABLE TbTeste (x)");
        for (int i = 0; i < 3; i++) starter._database.ExecNonQuery("INSERT INTO TbTeste VALUES (1)");
        // Three rows are still within the limit.
        assertEquals((Integer) 0, waitFor(m, m._subscription._checkrecordlimit("TbTeste"))[0]);
        assertNull(dialog());
        starter._database.ExecNonQuery("INSERT INTO TbTeste VALUES (1)");
        // The fourth row triggers the limit dialog, and declining it answers 1.
        Integer[] r = waitFor(m, m._subscription._checkrecordlimit("TbTeste"));
        assertTrue(message().startsWith("Aplicativo em fase de testes, voc\u00ea j\u00e1 atingiu o limite de 3 registros."));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals((Integer) 1, r[0]);

        buy("{\"productId\":\"as_ano_1\"}", false);
        ask();
        // The same four rows pass once an annual purchase is reported.
        assertEquals((Integer) 0, waitFor(m, m._subscription._checkrecordlimit("TbTeste"))[0]);
    }
}
