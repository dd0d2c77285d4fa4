/*
 * Keeps the app's subscription state in the starter's key-value store: BLTP_ASSINOU holds whether
 * the user is subscribed and BLCOD_PRODUTO holds the product code. After _initialize builds the
 * product catalogue, the billing coroutine connects through the starter's billing client, queries
 * subscription purchases and calls _setsubscribed or _setunsubscribed for each one. Those two
 * methods also ask main to refresh when main is the sender. _issubscribed reads the stored flag
 * for the menu builders and for two gate coroutines, which limit unsubscribed users by record
 * count or by point name and can hand off to shr_assinar. Each coroutine is a state machine whose
 * resume method is entered again when an awaited event arrives.
 */
package jalroto.app;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class shr_subscription extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize loads the sub table, and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance, then resets the fields through class_globals. It
     * calls class_globals by reflection in shell mode and by raising an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.shr_subscription");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			 getClass().getMethod("_class_globals", jalroto.app.shr_subscription.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public java.lang.String _eventname = "";
    /**
     * Target passed to _initialize. Main is notified only when this equals main's object, and the
     * value is handed on to shr_assinar.
     */
    public Object _sender = null;
    /**
     * Must match the ProductID keys built in _createproductmap, because _showsubscriptioninfo
     * labels the stored code by comparing it with these two fields.
     */
    public String _monthlyproductid = "";
    public String _yearlyproductid = "";
    /**
     * Catalogue keyed by ProductID. The billing coroutine reads its Teste entry, so _initialize
     * must fill the catalogue before that coroutine runs.
     */
    public anywheresoftware.b4a.objects.collections.Map _products = null;
    public String _selectedproductid = "";
    /**
     * Cost level of the selected product: 0 for test, 1 for monthly, 2 for yearly, as assigned in
     * _createproductmap.
     */
    public int _costlevel = 0;
    /**
     * Set to Working... when a query starts, then to the joined support note and SKUs, or to Not
     * connected.
     */
    public String _statustext = "";
    public String _stateonline = "";
    public b4a.example.dateutils _dateutils = null;
    public jalroto.app.main _main = null;
    public jalroto.app.atlasponto _atlasponto = null;
    public jalroto.app.starter _starter = null;
    public jalroto.app.criacampo _criacampo = null;
    public jalroto.app.glb _glbmodule = null;
    public jalroto.app.share _sharemodule = null;
    public jalroto.app.control _controlmodule = null;
    public jalroto.app.dbutils _dbutils = null;
    public jalroto.app.shr_assinar _shr_assinar = null;
public String  _addmenuitems(nv _nav) throws Exception{
_buildmenuitems("I",_nav);
return "";
}
public String  _buildmenuitems(String _mode,nv _nav) throws Exception{
if ((_mode).equals("I")) { 
if (_issubscribed()==__c.False) { 
_nav._additem(BA.ObjectToString(__c.Chr((int) (0xe854))),"Assinar este aplicativo","opções",(int) (0xff006400),__c.Colors.Black,(int) (80));
 }else {
_nav._additem(BA.ObjectToString(__c.Chr((int) (0xe854))),"Dados da assinatura","do aplicativo",(int) (0xff006400),__c.Colors.Black,(int) (93));
 };
 }else {
__c.LogImpl("863569928","verifica sub "+BA.ObjectToString(_issubscribed())+"nav.getindex(80) "+BA.NumberToString(_nav._getindex((int) (80))),0);
// Subscribed while the 80 entry is still shown: replaceitem gets 80 and then 93. The early return
// keeps the second check from running.
if (_issubscribed() && _nav._hasitem((int) (80))) { 
_nav._replaceitem(BA.ObjectToString(__c.Chr((int) (0xe854))),"Dados da assinatura","do aplicativo",(int) (0xff006400),__c.Colors.Black,(int) (80),(int) (93));
if (true) return "";
 };
// Unsubscribed while the 93 entry is shown: replaceitem gets 93 and then 80, the reverse of the
// swap above.
if (_issubscribed()==__c.False && _nav._hasitem((int) (93))) { 
_nav._replaceitem(BA.ObjectToString(__c.Chr((int) (0xe854))),"Assinar este aplicativo","opções",(int) (0xff006400),__c.Colors.Black,(int) (93),(int) (80));
 };
 };
return "";
}
/**
 * Starts the billing coroutine. resume runs at once up to its first WaitFor, and the returned
 * wrapper lets callers wait for the coroutine to finish.
 */
public Common.ResumableSubWrapper  _billingaskproductsandfillclv() throws Exception{
ResumableSub_BillingAskProductsAndFillClv rsub = new ResumableSub_BillingAskProductsAndFillClv(this);rsub.resume(ba, null); return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);}
/**
 * Each case sets the next state before it runs its step. A WaitFor case returns, and the later
 * resume enters at the paired state (45 or 46) with the event arguments in result.
 */
public static class ResumableSub_BillingAskProductsAndFillClv extends BA.ResumableSub {
public ResumableSub_BillingAskProductsAndFillClv(jalroto.app.shr_subscription parent) {
this.parent = parent;
}
jalroto.app.shr_subscription parent;
BA.IterableList group30;
int groupLen30;
int index30;
/**
 * Fallback returned for SKUs that are not in the catalogue.
 */
jalroto.app.starter._billingsubproduct _bspnull = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
jalroto.app.starter._billingsubproduct _bspdefault = null;
BillingClientWrapper.PurchaseWrapper _p = null;
jalroto.app.starter._billingsubproduct _bspx = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent.__c.LogImpl("863832065","#-Sub main.AskProducts",0);
parent._statustext = "Working...";
parent._stateonline = BA.ObjectToString(parent.__c.Chr((int) (0xe2c1)));
_bspnull = new jalroto.app.starter._billingsubproduct();
_bspnull.Initialize();
// Restarts at 0 so that only products matched in this run set the cost level.
parent._costlevel = (int) (0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Suspends until billing_connected fires for ConnectIfNeeded; state 45 then takes the result.
parent.__c.WaitFor("billing_connected", ba, this, (Object)(parent._starter._billingclient.ConnectIfNeeded(ba)));
this.state = 45;
return;
case 45:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 44;
// A failed connection goes to state 43, which sets Not connected and skips every query.
if (_result.getIsSuccess()) { 
this.state = 3;
}else {
this.state = 43;
}
if (true) break;

case 3:
this.state = 4;
parent._stateonline = BA.ObjectToString(parent.__c.Chr((int) (0xe2c2)));
 if (true) break;

case 4:
this.state = 9;
if (parent._starter._billingclient.getSubscriptionsSupported()) { 
this.state = 6;
}else {
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
_sb.Append("ASSINATURA suportada, ");
// Stores whether subscriptions are supported under BLTP_SUPORTA_COMPRA.
parent._starter._keyvaluestore._put("BLTP_SUPORTA_COMPRA",(Object)(parent.__c.True));
 if (true) break;

case 8:
this.state = 9;
_sb.Append("SUBS not supported, ");
parent._starter._keyvaluestore._put("BLTP_SUPORTA_COMPRA",(Object)(parent.__c.False));
 if (true) break;

case 9:
this.state = 10;
;
// Queries purchases of type subs and resumes at state 46 with the result and the purchase list.
parent.__c.WaitFor("billing_purchasesquerycompleted", ba, this, (Object)(parent._starter._billingclient.QueryPurchases(ba,"subs")));
this.state = 46;
return;
case 46:
this.state = 10;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 10:
this.state = 41;
// A failed query jumps to state 41. The status text then keeps Working... and the stored
// subscription flag is left unchanged.
if (_result.getIsSuccess()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("863832091","#-",0);
parent.__c.LogImpl("863832092","#-  x106, Purchases.size="+BA.NumberToString(_purchases.getSize()),0);
 if (true) break;

case 13:
this.state = 40;
// With no purchases, the coroutine falls back to the Teste product and clears the subscription,
// storing an empty product code.
if (_purchases.getSize()==0) { 
this.state = 15;
}else {
this.state = 17;
}
if (true) break;

case 15:
this.state = 40;
_bspdefault = (jalroto.app.starter._billingsubproduct)(parent._products.Get((Object)("Teste")));
parent._selectedproductid = _bspdefault.ProductID;
parent._costlevel = _bspdefault.CostLevel;
parent._starter._lastsku = _bspdefault.Title;
parent._setunsubscribed("");
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 39;
_p = new BillingClientWrapper.PurchaseWrapper();
// Loop over the purchases: state 47 tests the index, state 48 increments it, and state 38 leads
// back to 48 after each item.
group30 = _purchases;
index30 = 0;
groupLen30 = group30.getSize();
this.state = 47;
if (true) break;

case 47:
this.state = 39;
if (this.index30 < this.groupLen30) {
this.state = 20;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group30.Get(index30)));}
if (true) break;

case 48:
this.state = 47;
this.index30 = this.index30 + 1 ;
if (true) break;

case 20:
this.state = 21;
parent.__c.LogImpl("863832103","#-    x134, p.OrderId          = "+_p.getOrderId(),0);
parent.__c.LogImpl("863832104","#-    x135, p.PurchaseState    = "+BA.NumberToString(_p.getPurchaseState())+" --> "+parent._starter._purchasestates[_p.getPurchaseState()],0);
parent.__c.LogImpl("863832105","#-    x136, p.PurchaseTime     = "+BA.NumberToString(_p.getPurchaseTime())+" --> "+parent.__c.SmartStringFormatter("datetime",(Object)(_p.getPurchaseTime())),0);
parent.__c.LogImpl("863832106","#-    x137, p.Sku              = "+_p.getSku(),0);
parent.__c.LogImpl("863832107","Assinatura reconhecida   = "+BA.ObjectToString(_p.getIsAcknowledged()),0);
parent.__c.LogImpl("863832108","#-    x139, p.DeveloperPayload = "+_p.getDeveloperPayload(),0);
parent.__c.LogImpl("863832109","#-    x140, p.IsAutoRenewing   = "+BA.ObjectToString(_p.getIsAutoRenewing()),0);
parent.__c.LogImpl("863832111",_p.getSku()+", Comprado? "+BA.ObjectToString((_p.getPurchaseState()==_p.getPurchaseState())),0);
 if (true) break;

case 21:
this.state = 30;
// 1 = purchased
if (_p.getPurchaseState()==1) { 
this.state = 23;
}else { 
this.state = 25;
}if (true) break;

case 23:
this.state = 30;
parent._setsubscribed(_p.getSku(),_p);
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 29;
// 0 = unspecified, 2 = pending
if (_p.getPurchaseState()==0 || _p.getPurchaseState()==2) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
parent._setunsubscribed(_p.getSku());
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 31;
;
// Adds every SKU to the status text, whatever its purchase state.
_sb.Append(_p.getSku()).Append(", ");
if (true) break;

case 31:
this.state = 38;
if (_p.getSku()!= null) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
// An unknown SKU yields _bspnull. Only a product whose ProductID equals the SKU updates the
// selection, cost level, last SKU and stored payload below.
_bspx = (jalroto.app.starter._billingsubproduct)(parent._products.GetDefault((Object)(_p.getSku()),(Object)(_bspnull)));
 if (true) break;

case 34:
this.state = 37;
if (_bspx.ProductID.equals(_p.getSku())) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent._selectedproductid = _p.getSku();
_bspx.DeveloperPayload = _p.getDeveloperPayload();
// Writes the updated object back under the same SKU key.
parent._products.Put((Object)(_p.getSku()),(Object)(_bspx));
parent._costlevel = _bspx.CostLevel;
parent._starter._lastsku = _bspx.Title;
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = 48;
;
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = 41;
;
// Reached only after a successful query, whether or not there were purchases.
parent._statustext = _sb.ToString();
 if (true) break;

case 41:
this.state = 44;
;
 if (true) break;

case 43:
this.state = 44;
parent._statustext = "Not connected";
parent.__c.LogImpl("863832140","#-  x139, not connected",0);
 if (true) break;

case 44:
this.state = -1;
;
parent.__c.LogImpl("863832143","#-",0);
// Completes the coroutine with Null, so waiting callers receive no value.
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(parent.__c.Null));return;};
if (true) break;

            }
        }
    }
}
/**
 * Empty body; the billing coroutine waits on this event name.
 */
public void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Empty body; the billing coroutine waits on this event name for the purchase list.
 */
public void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Returns false only when the stored value equals False. Any other stored value counts as
 * subscribed.
 */
public boolean  _issubscribed() throws Exception{
if (true) return  (_starter._keyvaluestore._get("BLTP_ASSINOU")).equals((Object)(__c.False)) == false;
return false;
}
/**
 * Marks the user as subscribed and stores the product code. Only when main is the sender, it
 * schedules main's AtualizaSubs through CallSubDelayed so that it runs after the current code, or
 * shows a toast if main has no such sub.
 */
public String  _setsubscribed(String _productid,BillingClientWrapper.PurchaseWrapper _purchase) throws Exception{
_starter._keyvaluestore._put("BLTP_ASSINOU",(Object)(__c.True));
_starter._keyvaluestore._put("BLCOD_PRODUTO",(Object)(_productid));
if (_sender.equals(_main.getObject())) { 
if (__c.SubExists(ba,_main.getObject(),"AtualizaSubs")) { 
__c.CallSubDelayed(ba,_main.getObject(),"AtualizaSubs");
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("sub atualiza  atualizasubs não existe"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
__c.LogImpl("863963146","assinou "+BA.ObjectToString(_starter._keyvaluestore._get("BLTP_ASSINOU"))+" produ."+BA.ObjectToString(_starter._keyvaluestore._get("BLCOD_PRODUTO")),0);
return "";
}
/**
 * Same flow as _setsubscribed with the flag set to False. The product id may be empty, as in the
 * no-purchase case.
 */
public String  _setunsubscribed(String _productid) throws Exception{
_starter._keyvaluestore._put("BLTP_ASSINOU",(Object)(__c.False));
_starter._keyvaluestore._put("BLCOD_PRODUTO",(Object)(_productid));
if (_sender.equals(_main.getObject())) { 
if (__c.SubExists(ba,_main.getObject(),"AtualizaSubs")) { 
__c.CallSubDelayed(ba,_main.getObject(),"AtualizaSubs");
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("sub atualiza atualizasubs não existe"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Labels the stored code. For example, as_ano_1 becomes Assinatura Anual-as_ano_1, and teste in
 * any case becomes Testes. A missing key keeps the default title, which matches no product and
 * ends as Assinatura: Assinatura não identificada - não esperada.
 */
public String  _showsubscriptioninfo() throws Exception{
String _titulo = "";
_titulo = "Assinatura não identificada";
if (_starter._keyvaluestore._containskey("BLCOD_PRODUTO")) { 
_titulo = BA.ObjectToString(_starter._keyvaluestore._get("BLCOD_PRODUTO"));
 };
if (_titulo.equals(_yearlyproductid)) { 
_titulo = "Assinatura Anual-"+_titulo;
 }else if(_titulo.equals(_monthlyproductid)) { 
_titulo = "Assinatura mensal-"+_titulo;
 }else if(_titulo.toUpperCase().equals("TESTE".toUpperCase())) { 
_titulo = "Testes";
 }else {
_titulo = "Assinatura: "+_titulo+" - não esperada";
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Periodicidade :"+_titulo),BA.ObjectToCharSequence("Aplicativo assinado"),ba);
return "";
}
/**
 * Sets only the price. The yearly description is set before this call, in _createproductmap.
 */
public String  _configureyearlyproduct(jalroto.app.starter._billingsubproduct _bsp) throws Exception{
_bsp.Price = "R$ 49.99";
return "";
}
/**
 * Sets the monthly description and price; the caller adds the cost level and billing period
 * afterwards.
 */
public String  _configuremonthlyproduct(jalroto.app.starter._billingsubproduct _bsp) throws Exception{
_bsp.Description = ("Permite consultar a função, localização método e indicação de mais de 300 pontos\". "+__c.SmartStringFormatter("","\n")+"é um aplicativo desenvolvido para auxiliar na escolha dos pontos de acupuntura. ");
_bsp.Price = "R$ 4.99";
return "";
}
public String  _configuretestproduct(jalroto.app.starter._billingsubproduct _bsp) throws Exception{
_bsp.Description = ("Na Função de testes. "+__c.SmartStringFormatter("","\n")+" você poderá consultar os três pontos B1, B2 e B2. para validar o funcionamento do aplicativo no seu dispositivo. Após o teste, se gostar, poderá assinar app com a opção mensal ou anual.");
_bsp.Price = "0.00";
return "";
}
/**
 * Builds three entries keyed by ProductID: Teste (cost 0, free), as_mes_12 (cost 1, month, 30-day
 * trial) and as_ano_1 (cost 2, year, 30-day trial). Each entry is a fresh object, so a change to
 * one leaves the others untouched.
 */
public anywheresoftware.b4a.objects.collections.Map  _createproductmap() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
jalroto.app.starter._billingsubproduct _bsp = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_bsp = new jalroto.app.starter._billingsubproduct();
_bsp.Initialize();
_bsp.ProductID = "Teste";
_bsp.OrderId = "";
_bsp.Title = "Teste do aplicativo";
_configuretestproduct(_bsp);
_bsp.Price = "0.00";
_bsp.CostLevel = (int) (0);
_bsp.FreeTrialPeriod = (int) (0);
_bsp.BillingPeriod = "free";
_bsp.DeveloperPayload = "";
// Keyed by ProductID so that the billing coroutine's GetDefault lookup by SKU finds the entry.
_m.Put((Object)(_bsp.ProductID),(Object)(_bsp));
_bsp = new jalroto.app.starter._billingsubproduct();
_bsp.Initialize();
_bsp.ProductID = "as_mes_12";
_bsp.OrderId = "";
_bsp.Title = "Opção de Assinatura Mensal";
_configuremonthlyproduct(_bsp);
_bsp.CostLevel = (int) (1);
_bsp.FreeTrialPeriod = (int) (30);
_bsp.BillingPeriod = "month";
_bsp.DeveloperPayload = "";
_m.Put((Object)(_bsp.ProductID),(Object)(_bsp));
_bsp = new jalroto.app.starter._billingsubproduct();
_bsp.Initialize();
_bsp.ProductID = "as_ano_1";
_bsp.OrderId = "";
_bsp.Title = "Opção de Assinatura Anual";
_bsp.Description = ("As funçoes são as mesmas da assintura mensal. "+__c.SmartStringFormatter("","\n")+"Somente o pagamento será anual.");
_configureyearlyproduct(_bsp);
_bsp.CostLevel = (int) (2);
_bsp.FreeTrialPeriod = (int) (30);
_bsp.BillingPeriod = "year";
_bsp.DeveloperPayload = "";
_m.Put((Object)(_bsp.ProductID),(Object)(_bsp));
if (true) return _m;
return null;
}
/**
 * Compact mode only swaps an existing entry after a status change; it never adds one.
 */
public String  _addmenuitemscompact(nv _nav) throws Exception{
_buildmenuitems("C",_nav);
return "";
}
/**
 * Resets every field. It runs from innerInitialize, so anything set earlier on this instance is
 * overwritten.
 */
public String  _class_globals() throws Exception{
_eventname = "";
// A new Object never equals main's object, so main is not notified until _initialize stores the
// real target.
_sender = new Object();
_monthlyproductid = "as_mes_12";
_yearlyproductid = "as_ano_1";
_products = new anywheresoftware.b4a.objects.collections.Map();
_selectedproductid = "";
_costlevel = 0;
_statustext = "";
_stateonline = "";
return "";
}
/**
 * Returns the stored product code, or an empty string when no code was ever stored.
 */
public String  _getproductcode() throws Exception{
if (_starter._keyvaluestore._containskey("BLCOD_PRODUTO")) { 
if (true) return BA.ObjectToString(_starter._keyvaluestore._get("BLCOD_PRODUTO"));
 };
return "";
}
/**
 * innerInitialize must run first, because its class_globals call would otherwise reset the event
 * name, sender and catalogue set below.
 */
public String  _initialize(BA _ba,Object _target,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_sender = _target;
_products = _createproductmap();
return "";
}

// Offers the subscription once the trial record limit of the table is exceeded.
public static class ResumableSub_SUBSCRIPTION extends BA.ResumableSub {
/**
 * Holds the table name whose rows are counted against the trial limit.
 */
public ResumableSub_SUBSCRIPTION(jalroto.app.shr_subscription parent,String _tabela) {
this.parent = parent;
this._tabela = _tabela;
}
jalroto.app.shr_subscription parent;
String _tabela;
jalroto.app.tabelaautomacao2 _ta = null;
int _qtreg = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Counts the table's rows in the system database and closes the connection before any dialog
// appears.
_ta = new jalroto.app.tabelaautomacao2();
_ta._initialize(ba,jalroto.app.glb._getsystemdbfilename(parent.getActivityBA()));
_qtreg = (int) (_ta._countrows(_tabela));
_ta._closedb();
if (true) break;

case 1:
this.state = 18;
// The row count above is taken even for subscribed users, who then get 0 without a prompt.
if (parent._issubscribed()==parent.__c.False) { 
this.state = 3;
}else {
this.state = 17;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
// More than 3 rows triggers the prompt. With 4 rows the dialog is shown; with 3 the coroutine
// returns 0.
if (_qtreg>3) { 
this.state = 6;
}else {
this.state = 14;
}
if (true) break;

case 6:
this.state = 7;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Aplicativo em fase de testes, você já atingiu o limite de 3 registros.Para continuar, você deve asssinar o aplicativo."+parent.__c.CRLF+"Assinar agora?"),BA.ObjectToCharSequence("Aplicativo não assinado!"),"Sim","","Não",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,false);
// Waits for msgbox_result and resumes at state 19 with the chosen button.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 12;
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
// On Yes, schedules shr_assinar's Inicializa with this instance's sender and returns 9. On No, the
// coroutine returns 1.
parent.__c.CallSubDelayed2(ba,(Object)(parent._shr_assinar.getObject()),"Inicializa",parent._sender);
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(9));return;};
 if (true) break;

case 11:
this.state = 12;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(1));return;};
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(0));return;};
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(0));return;};
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Empty body; both gate coroutines wait on this event name.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Resolves to 0 when no prompt is needed, 9 when the user accepts and 1 when the user declines.
 */
public Common.ResumableSubWrapper  _checkrecordlimit(String _tabela) throws Exception{
ResumableSub_SUBSCRIPTION rsub = new ResumableSub_SUBSCRIPTION(this,_tabela);rsub.resume(ba, null); return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);}
// Offers the subscription when a point outside the free test points is requested.
public static class ResumableSub_SUBSCRIPTIONATLAS extends BA.ResumableSub {
/**
 * Holds the point name checked against the free list.
 */
public ResumableSub_SUBSCRIPTIONATLAS(jalroto.app.shr_subscription parent,String _ponto) {
this.parent = parent;
this._ponto = _ponto;
}
jalroto.app.shr_subscription parent;
String _ponto;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
if (parent._issubscribed()==parent.__c.False) { 
this.state = 3;
}else {
this.state = 17;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
// B1 to B4 are free and return 0; any other name shows the prompt to unsubscribed users.
switch (BA.switchObjectToInt(_ponto,"B1","B2","B3","B4")) {
case 0: 
case 1: 
case 2: 
case 3: 
this.state = 14;
break;
default:
this.state = 6;
break;
}
if (true) break;

case 6:
this.state = 7;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Você pode consultar até 4 pontos como teste: B1, B2, B3 ou B4. Caso goste do aplicativo, e para liberar todos os pontos, você deve asssinar o aplicativo."+parent.__c.CRLF+"Assinar agora?"),BA.ObjectToCharSequence("Aplicativo não assinado!"),"Sim","","Não",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,false);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 12;
if (_result==parent.__c.DialogResponse.POSITIVE) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
parent.__c.CallSubDelayed2(ba,(Object)(parent._shr_assinar.getObject()),"Inicializa",parent._sender);
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(9));return;};
 if (true) break;

case 11:
this.state = 12;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(1));return;};
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(0));return;};
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
if (true) {parent.__c.ReturnFromResumableSub(this,(Object)(0));return;};
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Uses the same result codes as _checkrecordlimit: 0 when free or subscribed, 9 when the user
 * accepts, 1 when the user declines.
 */
public Common.ResumableSubWrapper  _checktestpoint(String _ponto) throws Exception{
ResumableSub_SUBSCRIPTIONATLAS rsub = new ResumableSub_SUBSCRIPTIONATLAS(this,_ponto);rsub.resume(ba, null); return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);}
/**
 * Records the sender and reports every sub name as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
