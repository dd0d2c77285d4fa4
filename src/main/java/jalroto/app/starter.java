/*
 * Runs as a background Android service that sets up process-wide state when the app process
 * starts. It creates the framework BA context and runs the main module's global initializer, then
 * raises service_create, which opens a key-value store, starts the billing client, captures logcat
 * output into a bounded buffer and opens the system SQL database. Start requests from the nested
 * receiver or from the system reach handleStart, which raises service_start either at once or
 * after queued layout work. Billing updates feed a resumable state machine that verifies,
 * acknowledges and records a subscription, then asks main to refresh its products. On a crash, the
 * buffered log and the stack trace go into an e-mail intent.
 */
package jalroto.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.keyvaluestore;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

public class starter extends Service {
	/**
	 * Forwards every broadcast it receives to the starter service, carrying the received intent,
	 * when not null, under the "b4a_internal_intent" extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Instance from the latest onCreate; _service_start reaches the ServiceHelper through it.
     */
    static starter mostCurrent;
	/**
	 * Process-wide context shared by every static sub below; it is built only once per process.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

    public static keyvaluestore _keyvaluestore = null;
    public static RuntimePermissions _runtimepermissions = null;
    public static String _sharepath = "";
    public static StringBuilderWrapper _buffer = null;
    public static Phone.LogCat _logcat = null;
    public static String _emailrecipient = "";
    public static B4XViewWrapper.XUI _xui = null;
    public static String _billing_key = "";
    public static BillingClientWrapper _billingclient = null;
    public static String[] _purchasestates = null;
    public static String _lastsku = "";
    public static boolean _purchaseok = false;
    public static Phone.PhoneIntents _phoneintents = null;
    public static SQL _database = null;

    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // When the service is created again in the same process, this block is skipped, so the
        // globals keep their values and are not reset.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "jalroto.app", "jalroto.app.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection; any failure is rethrown as a
                // RuntimeException, so creation stops instead of running with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name, which lets raiseEvent and the htSubs lookup in
            // handleStart find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
	    _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "jalroto.app.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback delegates to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, handleStart runs through it; otherwise a runnable is
    	// queued that raises service_create again, handles the start and then removes itself from
    	// the wait list.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: after the system kills the process, the service is not recreated just
		// to receive a null intent.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
		
    }
    /**
     * Raises service_start only if a sub of that name was registered; when that sub takes a
     * parameter, the intent is first wrapped by handleStartIntent and passed on.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Destruction is only logged; no destroy event is raised here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public atlasponto _atlasponto = null;
public criacampo _criacampo = null;
public glb _glb = null;
public share _share = null;
public control _control = null;
public dbutils _dbutils = null;
public shr_assinar _shr_assinar = null;

// Sends the collected log by e-mail after an unexpected crash
public static boolean _application_error(B4AException _error, String _stacktrace) throws Exception{
// The 500 ms sleep gives logcat a moment to deliver pending lines into _buffer before capture
// stops.
new JavaObject().InitializeStatic("java.lang.Thread").RunMethod("sleep", new Object[]{500L});
Phone.LogCat.LogCatStop();
_buffer.Append(_stacktrace);
Phone.Email _email = new Phone.Email();
_email.To.Add(_emailrecipient);
_email.Subject = "o aplicativo encerrou inesperadamente";
_email.Body = BA.ObjectToString(_buffer);
Common.StartActivity(processBA, _email.GetIntent());
// Returning true lets the platform's default crash handling continue after the e-mail intent is
// started.
return true;
}
/**
 * On success, each purchase in the list is wrapped and handed to _handlesubscriptionpurchase; on
 * failure only the result is logged.
 */
public static String _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result, List _purchases) throws Exception{
Common.LogImpl("","#-Sub starter.Sub billing_PurchasesUpdated, Result.IsSuccess="+BA.ObjectToString(_result.getIsSuccess()),0);
if (_result.getIsSuccess()) {
new BillingClientWrapper.PurchaseWrapper();
final int size = _purchases.getSize();
for (int _i = 0; _i < size; _i++) {
// List items are raw Purchase objects and must be wrapped before their getters can be used.
BillingClientWrapper.PurchaseWrapper _purchasepojo = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(_purchases.Get(_i)));
Common.LogImpl("",""+_purchasepojo.getSku(),0);
if (_purchasepojo.getSku().startsWith("")) {
_handlesubscriptionpurchase(_purchasepojo);
} else {
Common.LogImpl("","#-    x43, Unexpected product...",0);
}
}
}
return "";
}
/**
 * Runs the state machine at once up to its first wait and returns a wrapper that callers can wait
 * on.
 */
public static Common.ResumableSubWrapper _handlesubscriptionpurchase(BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandleSubscriptionPurchase rsub = new ResumableSub_HandleSubscriptionPurchase(null,_p);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static String _logcat_logcatdata(byte[] _data,int _length) throws Exception{
_buffer.Append(Common.BytesToString(_data,(int) (0),_length,"utf8"));
// keep only the most recent part of the log
if (_buffer.getLength()>5000) { 
// Trimming starts only above 5000 characters and cuts back to the last 4000; at 5200 characters,
// the first 1200 are removed.
_buffer.Remove((int) (0),_buffer.getLength()-4000);};
return "";
}
/**
 * Allocates every process global; it runs through main.initializeProcessGlobals before
 * service_create, which then initializes these objects.
 */
public static String  _process_globals() throws Exception{
_keyvaluestore = new keyvaluestore();
_runtimepermissions = new RuntimePermissions();
_sharepath = "";
_buffer = new StringBuilderWrapper();
_logcat = new Phone.LogCat();
_emailrecipient = main.decodeString(new byte[]{},465109);
_xui = new B4XViewWrapper.XUI();
_billing_key = main.decodeString(new byte[]{},649189);
_billingclient = new BillingClientWrapper();
// Three slots, indexed by purchase state codes 0 to 2 and filled in service_create.
_purchasestates = new String[(int) (3)];
Arrays.fill(_purchasestates,"");
_lastsku = "";
_purchaseok = false;
_phoneintents = new Phone.PhoneIntents();
_database = new SQL();
Common.LogImpl("",main.decodeString(new byte[]{},98196),0);
return "";
}
public static String  _service_create() throws Exception{
String _lcache = File.getDirInternal();
// The store must be open before the default keys below are checked.
_keyvaluestore._initialize(processBA,_lcache,"datastore2");
_sharepath = _runtimepermissions.GetSafeDirDefaultExternal("share");
_billingclient.Initialize(processBA,"billing");
_purchasestates[(int) (0)] = "STATE_UNSPECIFIED";
_purchasestates[(int) (1)] = "STATE_PURCHASED";
_purchasestates[(int) (2)] = "STATE_PENDING";
// Defaults are written only when a key is missing, so stored values survive restarts.
if (!_keyvaluestore._containskey("BLTP_SUPORTA_COMPRA")) { 
_keyvaluestore._put("BLTP_SUPORTA_COMPRA",false);
 };
if (!_keyvaluestore._containskey("BLTP_ASSINOU")) { 
_keyvaluestore._put("BLTP_ASSINOU",false);
 };
if (!_keyvaluestore._containskey("BLCOD_PRODUTO")) { 
_keyvaluestore._put("BLCOD_PRODUTO","");
 };
// The buffer is reset before capture starts, so _logcat_logcatdata appends to an empty buffer.
_buffer.Initialize();
// The "logcat" event prefix routes captured output to _logcat_logcatdata.
Phone.LogCat.LogCatStart(processBA,new String[]{"","","",""},"logcat");
// The database is opened only when the file name helper does not return "ERR.SQL", compared
// case-insensitively.
if (!glb._getsystemdbfilename(processBA).toLowerCase().equals("ERR.SQL".toLowerCase())) {
Common.LogImpl("","Abrindo o sql",0);
// copy the bundled database on first run
if (!File.Exists(File.getDirInternal(),glb._getsystemdbfilename(processBA))) {
File.Copy(File.getDirAssets(),glb._getsystemsqlfilename(processBA),File.getDirInternal(),glb._getsystemdbfilename(processBA));
}
glb._opensystemdb(processBA,_database);
}
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves the foreground state the helper may have entered automatically for this start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Each case sets the next state before it continues or returns; a return after WaitFor suspends
 * the sub until the acknowledge event calls resume again with its result.
 */
public static class ResumableSub_HandleSubscriptionPurchase extends BA.ResumableSub {
public ResumableSub_HandleSubscriptionPurchase(jalroto.app.starter parent,BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
int _intval = 0;
long _subsendtime = 0L;
String _mypayload = "";
BillingClientWrapper.BillingResultWrapper _result = null;
jalroto.app.starter parent;
BillingClientWrapper.PurchaseWrapper _p;
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
Common.LogImpl("","#-Sub starter.Sub HandleSubscriptionPurchase, p.sku="+_p.getSku(),0);
continue;

case 1:
// State 1 is the "STATE_PURCHASED" slot of _purchasestates; pending or unspecified purchases end
// at state 3.
this.state = 6;
// only purchased items are handled
if (_p.getPurchaseState()!=1) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this,Common.Null);
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 10;
if (Common.Not(_p.getSku().startsWith(""))) { 
// Verification uses the billing key with every "{+}" removed; a failed check ends at state 9 with
// nothing recorded.
if (!_billingclient.VerifyPurchase(_p,_billing_key.replace("{+}",""))) {
this.state = 9;
}
}
continue;

case 9:
this.state = 10;
Common.LogImpl("","#-  x55, Invalid purchase",0);
Common.ReturnFromResumableSub(this,Common.Null);
return;

case 10:
this.state = 19;
// An already acknowledged purchase goes straight to state 19, so it is marked OK without being
// acknowledged again.
if (!_p.getIsAcknowledged()) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
// Default period in days, kept when the SKU matches neither case below.
_intval = 7;
continue;

case 13:
this.state = 18;
// switchObjectToInt gives the index of the first matching value, or a non-matching code that takes
// the default branch and keeps 7 days.
switch (BA.switchObjectToInt(_p.getSku(),"","")) {
case 0:
this.state = 15;
continue;
case 1:
this.state = 17;
continue;
default:
continue;
}

case 15:
this.state = 18;
_intval = 365;
continue;

case 17:
this.state = 18;
_intval = 30;
continue;

case 18:
this.state = 19;
// subscription end time: purchase time plus the period in days (one day in milliseconds)
_subsendtime = _p.getPurchaseTime()+86400000L*_intval;
// Payload format is sku~purchaseTime~days~endTime; with 30 days, endTime is purchaseTime plus
// 2,592,000,000 ms.
_mypayload = ""+_p.getSku()+"~"+BA.NumberToString(_p.getPurchaseTime())+"~"+BA.NumberToString(_intval)+"~"+BA.NumberToString(_subsendtime);
// Setting state 26 after WaitFor makes the next resume continue with the acknowledge result.
Common.WaitFor("billing_acknowledgecompleted", processBA, this, _billingclient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),_mypayload));
this.state = 26;
return;

case 19:
this.state = 20;
_purchaseok = true;
Common.LogImpl("","#-  x64, Purchase OK!",0);
continue;

case 20:
this.state = 25;
// Asks main to reload products only if that sub exists; otherwise a toast reports it missing.
if (Common.SubExists(processBA, main.getObject(), "BillingAskProductsAndFillClv")) {
this.state = 22;
continue;
}
this.state = 24;
continue;

case 22:
this.state = 25;
Common.CallSubNew(processBA, main.getObject(), "BillingAskProductsAndFillClv");
continue;

case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence("sub main.BillingAskProductsAndFillCl n\u00e3o existe"),false);
continue;

case 25:
this.state = -1;
Common.ReturnFromResumableSub(this,Common.Null);
return;

case 26:
// Goes on to mark the purchase OK whatever the acknowledge result was; the result is only logged.
this.state = 19;
// The acknowledge event delivers its BillingResult as the first element.
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("","Assinatura reconhecida: "+BA.ObjectToString(_result.getIsSuccess())+", p.OrderId="+_p.getOrderId(),0);
continue;

default:
continue;
}
}
}
}
/**
 * Plain record for product details; Initialize sets every field to an empty or zero value and sets
 * IsInitialized.
 */
public static class _billingsubproduct{
public boolean IsInitialized;
public String ProductID;
public String Title;
public String Description;
public String Price;
public String BillingPeriod;
public int FreeTrialPeriod;
public String OrderId;
public int CostLevel;
public String DeveloperPayload;
public void Initialize() {
IsInitialized = true;
ProductID = "";
Title = "";
Description = "";
Price = "";
BillingPeriod = "";
FreeTrialPeriod = 0;
OrderId = "";
CostLevel = 0;
DeveloperPayload = "";
}
@Override
 public String toString() {
  // Builds the text from the field values through the framework helper.
  return BA.TypeToString(this, false);
}}
}
