/*
 * Shows the subscription plans held in shr_subscription's product map and starts a purchase for
 * the plan that is tapped. Its lifecycle mirrors main: onCreate reuses or builds the process BA,
 * WaitForLayout waits for a sized layout, and afterFirstLayout raises globals, activity_create and
 * activity_resume. The static mostCurrent names the instance that events act on. activity_create
 * fills the custom list view with one 160 dip panel per product and stores each product as its
 * item value. A tap runs a resumable sub that waits on starter's billing client to connect, query
 * the product's details and launch the billing flow, and it writes a status line when a step
 * fails.
 */
package jalroto.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example3.customlistview;

import com.android.billingclient.api.SkuDetails;

import java.lang.ref.WeakReference;

// The subscription activity, started by shr_subscription with CallSubDelayed2(shr_assinar, "Inicializa", sender).
public class shr_assinar extends AppCompatActivity implements B4AActivity {
    /**
     * Cleared in onCreate and set by WaitForLayout, so afterFirstLayout runs once per instance.
     */
    static boolean afterFirstLayout;
    /**
     * Set on create and resume and cleared on each pause; the resumable sub writes its status line
     * through it.
     */
    public static shr_assinar mostCurrent;
    public static BA processBA;
    /**
     * True only for the first activity_create of the process.
     */
    static boolean isFirst = true;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public Common __c = null;
    /**
     * Static, so the value set by Inicializa is kept across instances of this activity.
     */
    public static Object _sender = null;
    public customlistview _clvplanos = null;
    public LabelWrapper _lbstatus = null;
    public LabelWrapper _lbtitulo = null;
    public LabelWrapper _lbdescricao = null;
    public shr_subscription _subscription = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Built once per process; no earlier instance is finished here.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "jalroto.app", "jalroto.app.shr_assinar");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        // Events count as paused, with no shared activity BA, until afterFirstLayout builds one.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is passed to the starter helper; when that call returns true, it is also posted
        // here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "jalroto.app", "jalroto.app.shr_assinar");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Uses main's once-per-process run of process globals, so they are set up even when this
        // activity runs first.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (shr_assinar) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If activity_create made another instance current, this one is not resumed.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (shr_assinar) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem mi) {
    }

    public static Class<?> getObject() {
        return shr_assinar.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before the first layout pass, or of a replaced instance, raises nothing.
        if (_activity == null || this != mostCurrent)
            return;
        BA.LogInfo("** Activity (shr_assinar) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Every pause clears mostCurrent until onResume sets it again.
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        if (activityBA != null) { // null until the first layout pass has created it
            // Resume is posted to run on a later message, and it is skipped if a pause has cleared
            // mostCurrent in the meantime.
            BA.handler.post(new Runnable() {
                public void run() {
                    if (mostCurrent == null)
                        return;
                    processBA.setActivityPaused(false);
                    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            });
        }
    }

    /**
     * Fresh wrappers are made through the globals event, before activity_create loads the layout
     * that fills them.
     */
    public static String _globals() throws Exception {
        mostCurrent._clvplanos = new customlistview();
        mostCurrent._lbstatus = new LabelWrapper();
        mostCurrent._lbtitulo = new LabelWrapper();
        mostCurrent._lbdescricao = new LabelWrapper();
        mostCurrent._subscription = new shr_subscription();
        return "";
    }

    // the plans of shr_subscription's product map, each with its description
    public static String _activity_create(boolean _firsttime) throws Exception {
        // The layout comes first, so the list view and labels exist before any plan is added.
        mostCurrent._activity.LoadLayout("shr_assinar", mostCurrent.activityBA);
        // A fresh helper with this activity as the target for its Subs events; the plans are read
        // from its product map.
        mostCurrent._subscription._initialize(processBA, getObject(), "Subs");
        // The keys and their count are read once, before the loop.
        final BA.IterableList group3 = mostCurrent._subscription._products.Keys();
        final int groupLen3 = group3.getSize();
        for (int index3 = 0; index3 < groupLen3; index3++) {
            starter._billingsubproduct _bsp = (starter._billingsubproduct) mostCurrent._subscription._products.Get(group3.Get(index3));
            PanelWrapper _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "");
            // Each panel is as wide as the list and 160 dip tall before its item layout is loaded,
            // so the layout is sized to it.
            _p.SetLayout(0, 0, mostCurrent._clvplanos._asview().getWidth(), Common.DipToCurrent(160));
            // Loading rebinds lbtitulo and lbdescricao to this panel's labels, which is why they
            // are set right after the load.
            _p.LoadLayout("shr_assinaritem", mostCurrent.activityBA);
            String _titulo = _bsp.Title;
            // Paid plans show the price after the title: Title "Plan" with Price "9.99" becomes
            // "Plan 9.99". A CostLevel of 0 or less shows the title alone.
            if (_bsp.CostLevel > 0) {
                _titulo = _titulo + " " + _bsp.Price;
            }
            mostCurrent._lbtitulo.setText(BA.ObjectToCharSequence(_titulo));
            mostCurrent._lbdescricao.setText(BA.ObjectToCharSequence(_bsp.Description));
            // The product is stored as the item value and comes back to clvplanos_itemclick as its
            // value.
            mostCurrent._clvplanos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()), _bsp);
        }
        return "";
    }

    public static void _clvplanos_itemclick(int _index, Object _value) throws Exception {
        // Each tap starts a new state machine at state 0 on the process BA; it continues when the
        // awaited billing events arrive.
        new ResumableSub_clvPlanos_ItemClick(null, _index, _value).resume(processBA, null);
    }

    // sender: the module that asked for the subscription
    public static String _inicializa(Object _sender1) throws Exception {
        // Kept in the static field, replacing any earlier sender.
        _sender = _sender1;
        return "";
    }

    // a paid plan asks the billing client for its subscription; a purchase reaches starter's billing_PurchasesUpdated
    public static class ResumableSub_clvPlanos_ItemClick extends BA.ResumableSub {
        /**
         * Fields keep values across the waits, because each resume call returns to its caller
         * between steps.
         */
        starter._billingsubproduct _bsp = null;
        BillingClientWrapper.BillingResultWrapper _result = null;
        List _skus = null;
        shr_assinar parent;
        int _index;
        Object _value;

        public ResumableSub_clvPlanos_ItemClick(shr_assinar parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // A CostLevel of 0 or less leaves state at -1, so the loop ends with no
                        // billing call and no status message.
                        _bsp = (starter._billingsubproduct) _value;
                        if (_bsp.CostLevel > 0) {
                            // WaitFor registers for billing_connected before the connection
                            // starts; state 1 receives its result.
                            Common.WaitFor("billing_connected", ba, this, starter._billingclient.ConnectIfNeeded(ba));
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        // A failed step reaches state 3 with the failing result; a failed
                        // connection, for example, skips the query and shows the status message.
                        state = 3;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        if (_result.getIsSuccess()) {
                            _skus = new List();
                            _skus.Initialize();
                            _skus.Add(_bsp.ProductID);
                            // Queries subs-type details for this one product id; state 2 receives
                            // the result and the list of details.
                            Common.WaitFor("billing_skuquerycompleted", ba, this, starter._billingclient.QuerySkuDetails(ba, "subs", _skus));
                            state = 2;
                            return;
                        }
                        break;
                    case 2:
                        state = 3;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        _skus = (List) result[1];
                        // Only the first detail is used. If the query succeeds but returns none,
                        // _result stays successful and no message is shown.
                        if (_result.getIsSuccess() && _skus.getSize() > 0) {
                            // _result is replaced by the launch result, so state 3 reports whether
                            // the flow started, not whether a purchase completed.
                            _result = starter._billingclient.LaunchBillingFlow(ba, (BillingClientWrapper.SkuDetailsWrapper) AbsObjectWrapper
                                    .ConvertToWrapper(new BillingClientWrapper.SkuDetailsWrapper(), (SkuDetails) _skus.Get(0)));
                        }
                        break;
                    case 3:
                        state = -1;
                        // The message names the plan's title and says the subscription was not
                        // made.
                        if (!_result.getIsSuccess()) {
                            mostCurrent._lbstatus.setText(BA.ObjectToCharSequence(_bsp.Title + ": assinatura n\u00e3o realizada."));
                        }
                        break;
                }
            }
        }
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // Polls every 5 ms until the layout has a non-zero width.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is fixed into the layout params before the activity's views are
            // created.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
