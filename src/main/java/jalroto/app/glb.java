/*
 * Static module of app-wide settings: database file names with open, close and attach helpers for
 * SQL connections in the internal directory, theme colours picked by the GLB_SYSTEM entry of the
 * starter's key-value store, and role and label strings. _process_globals fills the system key
 * strings and the client role value, so it must run before the colour and label lookups that
 * compare against them. The data, system and share open helpers initialize a connection only when
 * it is not yet open, while the nutrition helper always closes and reopens. Several file names are
 * built from _getsystemname.
 */
package jalroto.app;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class glb {
    /**
     * Single hidden instance whose instance fields let the static methods reach __c and the
     * starter module.
     */
    private static glb mostCurrent = new glb();
    /**
     * A code module has no runtime object, so this always throws.
     */
    public static Object getObject() { throw new RuntimeException("Code module does not support this method."); }
 public anywheresoftware.b4a.keywords.Common __c = null;
public static String _systemkeypurple = "";
public static String _systemkeysteelblue = "";
public static String _systemkeyteal = "";
public static String _systemkeyblue = "";
public static String _clientrolevalue = "";
public b4a.example.dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.criacampo _criacampo = null;
public jalroto.app.share _share = null;
public jalroto.app.control _control = null;
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;
// attaches the data database to the given connection as DADOS
public static String  _attachdatadb(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
try {
// The attached file's tables become reachable on this connection under the schema name DADOS.
_sql.ExecNonQuery("ATTACH DATABASE '"+File.Combine(File.getDirInternal(),_getdatadbfilename(_ba))+"' AS DADOS");
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
Common.LogImpl("","erro attach",0);
}
return "";
}
public static String  _getpersonlabel(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns "Cliente" when the role equals the client role value filled in _process_globals,
// otherwise "Paciente".
return _getrole(_ba).equals(_clientrolevalue) ? "Cliente" : "Paciente";
}
public static int  _getsystemactionbarcolor(anywheresoftware.b4a.BA _ba) throws Exception{
int _sysclr = 0;
_sysclr = 0;
// A missing system key gives plain blue and a long toast.
if (mostCurrent._starter._keyvaluestore._containskey("GLB_SYSTEM")==glb.mostCurrent.__c.False) { 
_sysclr = glb.mostCurrent.__c.Colors.Blue;
glb.mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("coractionbar com sistema invalido"),true);
 }else if((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeypurple)) { 
// An alpha of 255 makes the colour fully opaque, the same as the RGB calls below.
_sysclr = glb.mostCurrent.__c.Colors.ARGB((int) (255),(int) (125),(int) (18),(int) (186));
 }else if((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeysteelblue)) { 
_sysclr = glb.mostCurrent.__c.Colors.RGB((int) (70),(int) (130),(int) (180));
 }else if((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeyteal)) { 
_sysclr = glb.mostCurrent.__c.Colors.RGB((int) (15),(int) (87),(int) (80));
 }else if((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeyblue)) { 
_sysclr = (int) (0xff197fda);
 }else {
// A key that matches none of the four systems falls back to this colour and also shows the long
// toast.
_sysclr = glb.mostCurrent.__c.Colors.RGB((int) (0),(int) (191),(int) (255));
glb.mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("coractionbar com sistema invalido"),true);
 };
return _sysclr;
}
public static int  _getsystemsecondarycolor(anywheresoftware.b4a.BA _ba) throws Exception{
// This lookup does no containsKey check. The blue system gets its own colour; the other three
// known systems share one value.
if ((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeyblue)) { 
return (int) (0xffebb483);
 }else if((mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeypurple) || (mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeysteelblue) || (mostCurrent._starter._keyvaluestore._get("GLB_SYSTEM")).equals(_systemkeyteal)) { 
return (int) (0xffddf2f4);
 }else {
// An unknown system still returns the shared colour, after the toast.
glb.mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("coractionbar com sistema invalido"),true);
return (int) (0xffddf2f4);
 }
}
public static int  _getwhitecolor(anywheresoftware.b4a.BA _ba) throws Exception{
return glb.mostCurrent.__c.Colors.White;
}
public static int  _gethighlightcolor(anywheresoftware.b4a.BA _ba) throws Exception{
return glb.mostCurrent.__c.Colors.ARGB((int) (255),(int) (30),(int) (144),(int) (255));
}
public static String  _getsharename(anywheresoftware.b4a.BA _ba) throws Exception{
return "share";
}
/**
 * The map is ignored and nothing is applied.
 */
public static String  _applysettings(anywheresoftware.b4a.BA _ba,Map _map) throws Exception{
return "";
}
public static String  _getsharetitle(anywheresoftware.b4a.BA _ba) throws Exception{
return "Share";
}
public static int  _getdarkgraycolor(anywheresoftware.b4a.BA _ba) throws Exception{
return glb.mostCurrent.__c.Colors.DarkGray;
}
public static String  _getsystemname(anywheresoftware.b4a.BA _ba) throws Exception{
return "sisac";
}
public static String  _getemptyvalue(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Runs once per process and must precede the colour and label lookups that compare against these
 * fields; it also logs one decoded message.
 */
public static String  _process_globals() throws Exception{
_systemkeypurple = main.decodeString(new byte[]{}, 937323);
_systemkeysteelblue = main.decodeString(new byte[]{}, 578869);
_systemkeyteal = main.decodeString(new byte[]{}, 638287);
_systemkeyblue = main.decodeString(new byte[]{}, 625092);
_clientrolevalue = main.decodeString(new byte[]{}, 124918);
Common.LogImpl("",main.decodeString(new byte[]{}, 364096),0);
return "";
}
public static String  _closedb(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
// Closing is skipped for a connection that was never opened or is already closed.
if (_sql.IsInitialized()) { 
_sql.Close();
 };
return "";
}
public static String  _opensystemdb(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
if (!_sql.IsInitialized()) { 
// The false argument means the file is not created when it is missing.
_sql.Initialize(File.getDirInternal(),_getsystemdbfilename(_ba),false);
 };
return "";
}
// reopens the connection on the nutrition table chosen by name
public static String  _opennutritiondb(anywheresoftware.b4a.BA _ba,SQL _sql,String _table) throws Exception{
// Always closing first lets the same connection be switched from one nutrition file to another.
if (_sql.IsInitialized()) { 
_sql.Close();
 };
// Names are matched exactly and case-sensitively; any other name, including an empty one, opens
// nutri.db.
if (_table.equals("IBGE")) { 
_sql.Initialize(File.getDirInternal(),"nutridados.db",false);
 }else if (_table.equals("TACO")) { 
_sql.Initialize(File.getDirInternal(),"nutridadost.db",false);
 }else {
_sql.Initialize(File.getDirInternal(),"nutri.db",false);
 };
return "";
}
public static String  _opendatadb(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
if (!_sql.IsInitialized()) { 
_sql.Initialize(File.getDirInternal(),_getdatadbfilename(_ba),false);
 };
return "";
}
public static String  _opensharedatadb(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
if (!_sql.IsInitialized()) { 
_sql.Initialize(File.getDirInternal(),_getsharedatadbfilename(_ba),false);
 };
return "";
}
/**
 * Gives "sisac.sql", the same name that _getsystemsqlfilename returns.
 */
public static String  _getsystemdbfilename(anywheresoftware.b4a.BA _ba) throws Exception{
return _getsystemname(_ba)+".sql";
}
public static String  _getsystemsqlfilename(anywheresoftware.b4a.BA _ba) throws Exception{
return _getsystemname(_ba)+".sql";
}
public static String  _getsystemprefix(anywheresoftware.b4a.BA _ba) throws Exception{
// Gives "sisac"; _getsystemtag builds the same value.
return _getsystemname(_ba)+"";
}
public static String  _getdatadbfilename(anywheresoftware.b4a.BA _ba) throws Exception{
return "dados.sql";
}
public static String  _getsharedataimagefilename(anywheresoftware.b4a.BA _ba) throws Exception{
return "sharedados.jpg";
}
public static String  _getsharedatadbfilename(anywheresoftware.b4a.BA _ba) throws Exception{
return "sharedadosf.sql";
}
public static String  _getsystemtag(anywheresoftware.b4a.BA _ba) throws Exception{
return _getsystemname(_ba)+"";
}
public static String  _getresourcefilename(anywheresoftware.b4a.BA _ba) throws Exception{
// Gives "sisac.res".
return _getsystemname(_ba)+".res";
}
public static String  _getroleprefix(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Returns the role prefix as a string, and _getpersonlabel compares the result with the client
 * role value.
 */
public static String  _getrole(anywheresoftware.b4a.BA _ba) throws Exception{
return ""+_getroleprefix(_ba);
}
}
