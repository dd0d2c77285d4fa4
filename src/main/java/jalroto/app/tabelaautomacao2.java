/*
 * Wraps one SQLite connection in _sqldb and offers single-field reads and updates for named
 * tables, plus a one-row TbParame table keyed by CdParame = 1 that also stores images as BLOBs.
 * _initialize must run first: innerInitialize runs class_globals to create the result holders and
 * a new SQL object, then the database file is opened from the internal directory. Reads go through
 * _loadselect, _loadselecttwokeys or _loadselectthreekeys, which fill the shared _stringresult
 * (and _intresult for one key) and return "OK" or "ER". The get, select and is wrappers then read
 * that holder, so each lookup overwrites the previous result. Updates build UPDATE statements,
 * inlining numeric values and binding other values as parameters.
 */
package jalroto.app;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tabelaautomacao2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance fills it through loadHtSubs, and later
     * instances pass it into their new BA so the sub table is built only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, but runs class_globals on every
     * call, so each call replaces _stringresult, _intresult and _sqldb with new objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalroto.app.tabelaautomacao2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection with a null argument; otherwise it
        // is raised as an event by name.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tabelaautomacao2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the text of the last single-field read; Initialize sets Conteudo to "", which is what
 * callers see after a failed or NULL lookup.
 */
public static class _retorno2 {
public boolean IsInitialized;
public String Conteudo;
public void Initialize() {
IsInitialized = true;
Conteudo = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Numeric counterpart of _retorno2, filled only by _loadselect and only when the value read passes
 * IsNumber.
 */
public static class _retornoint {
public boolean IsInitialized;
public int Conteudo;
public void Initialize() {
IsInitialized = true;
Conteudo = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Result buffer shared by all loaders: read it right after a load, because the next lookup resets
 * it.
 */
public _retorno2 _stringresult = null;
/**
 * The connection used by every query here except _countrows2, which takes its own connection as an
 * argument.
 */
public anywheresoftware.b4a.sql.SQL _sqldb = null;
public _retornoint _intresult = null;
public b4a.example.dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.criacampo _criacampo = null;
public jalroto.app.glb _glb = null;
public jalroto.app.share _share = null;
public jalroto.app.control _control = null;
/**
 * Supplies _insertmaps for creating the TbParame row; a return of 0 is treated as success.
 */
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;

/**
 * Selects the whole column in descending order and keeps the first row, so the result is the top
 * value under SQLite's ORDER BY DESC, returned as text.
 */
public String  _getmaxvalue(String _tabela,String _nomecampo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _maxid = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_maxid = "";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("Select "+_nomecampo+" From "+_tabela+" order by "+_nomecampo+" desc"));
// An empty table yields "0" instead of an empty string.
if (_c.getRowCount()==0) { 
_maxid = BA.NumberToString(0);
_c.Close();
 }else {
_c.setPosition((int) (0));
_maxid = _c.GetString(_nomecampo);
if (_c.IsInitialized()) { 
_c.Close();};
 };
return _maxid;
}
/**
 * Invoked from innerInitialize; the SQL object it creates is not yet open, which is why
 * _initialize opens it afterwards.
 */
public String  _class_globals() throws Exception{
_stringresult = new tabelaautomacao2._retorno2();
_sqldb = new anywheresoftware.b4a.sql.SQL();
_intresult = new tabelaautomacao2._retornoint();
return "";
}
/**
 * Closes only an open connection, so calling it twice or before opening does nothing.
 */
public String  _closedb() throws Exception{
if (_sqldb.IsInitialized()) { 
_sqldb.Close();
 };
return "";
}
public int  _countrows(String _tablename) throws Exception{
// count(*) arrives as text from ExecQuerySingleResult; it is parsed as a double and cast, e.g.
// "42" becomes 42.
return (int)(Double.parseDouble(_sqldb.ExecQuerySingleResult("SELECT count(*) FROM "+_tablename)));
}
/**
 * Counts by loading every row of the table into a cursor and reading its row count, on whichever
 * connection is passed in.
 */
public long  _countrows2(anywheresoftware.b4a.sql.SQL _sqldb2,String _tablename) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _rowcount = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb2.ExecQuery("select * from  "+_tablename));
_rowcount = _c.getRowCount();
if (_c.IsInitialized()) { 
_c.Close();};
return _rowcount;
}
/**
 * Applies _countrows2 to this object's own connection; _setparameimage uses it to test for an
 * empty TbParame.
 */
public long  _countrows3(String _tablename) throws Exception{
return _countrows2(_sqldb,_tablename);
}
/**
 * Returns whatever the last load left behind, "" after a failed or NULL lookup.
 */
public String  _getstringresult() throws Exception{
return _stringresult.Conteudo;
}
/**
 * Inserts the TbParame row with CdParame = 1 through _dbutils, logs the outcome and returns ""
 * either way.
 */
public String  _createparame() throws Exception{
anywheresoftware.b4a.objects.collections.List _listin = null;
anywheresoftware.b4a.objects.collections.Map _dbmap = null;
_listin = new anywheresoftware.b4a.objects.collections.List();
_listin.Initialize();
_dbmap = new anywheresoftware.b4a.objects.collections.Map();
_dbmap.Initialize();
_dbmap.Put((Object)("CdParame"),(Object)(1));
_listin.Add((Object)(_dbmap.getObject()));
if ((_dbutils._insertmaps(getActivityBA(),_sqldb,"TbParame",_listin,_dbmap)==0)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("867305480","Parame criado ok",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("867305482","erro na criação do parame",0);
 };
return "";
}
public String  _getalimentofield(String _fname,int _codalimento) throws Exception{
return _selectvalue("ALIMENTOS",_fname,"COD_ALIMENTO",BA.NumberToString(_codalimento));
}
public String  _getavaliafield(String _fname,int _cdcliente,int _cdficha) throws Exception{
return _selecttwokeys("TbAvalia",_fname,"CdCliente","CdFicha",BA.NumberToString(_cdcliente),BA.NumberToString(_cdficha));
}
/**
 * Returns true only when the row exists, the field is non-empty and its text differs from the text
 * of False. For example, "true" gives true, "false" gives false, and "0" gives true because it is
 * not "false". An empty or NULL value gives false whatever the column's declared type.
 */
public boolean  _isfieldtrue(String _tablename,String _fname,String _keyfield,String _keyvalue) throws Exception{
if (_loadselect(_tablename,_fname,_keyfield,_keyvalue).equals("OK")) { 
if (_stringresult.Conteudo!= null && (_stringresult.Conteudo).equals("") == false) { 
// The empty branch falls through to the final return false when the value equals the text of
// False.
if (_stringresult.Conteudo.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { 
 }else {
return anywheresoftware.b4a.keywords.Common.True;}}
else if(_getcolumntype(_tablename,_fname).toUpperCase().equals("BOOLEAN".toUpperCase())) { 
return anywheresoftware.b4a.keywords.Common.False;}
else {
return anywheresoftware.b4a.keywords.Common.False;}}
else {
return anywheresoftware.b4a.keywords.Common.False;}
return false;
}
/**
 * Same rule as _isfieldtrue, but the row is found through three keys with _loadselectthreekeys.
 */
public boolean  _isfieldtruethreekeys(String _tablename,String _fname,String _fkeyname1,String _fkeyname2,String _fkeyname3,int _keyvalue1,String _keyvalue2,String _keyvalue3) throws Exception{
if (_loadselectthreekeys(_tablename,_fname,_fkeyname1,_fkeyname2,_fkeyname3,_keyvalue1,_keyvalue2,_keyvalue3).equals("OK")) { 
if (_stringresult.Conteudo!= null && (_stringresult.Conteudo).equals("") == false) { 
if (_stringresult.Conteudo.equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False))) { 
 }else {
return anywheresoftware.b4a.keywords.Common.True;}}
else if(_getcolumntype(_tablename,_fname).toUpperCase().equals("BOOLEAN".toUpperCase())) { 
return anywheresoftware.b4a.keywords.Common.False;}
else {
return anywheresoftware.b4a.keywords.Common.False;}}
else {
return anywheresoftware.b4a.keywords.Common.False;}
return false;
}
public String  _getclientefield(String _fname,int _cdcliente) throws Exception{
return _selectvalue("TbCliente",_fname,"CdCliente",BA.NumberToString(_cdcliente));
}
/**
 * The first key goes through as an int and the other two as text, matching _selectthreekeys.
 */
public String  _getevolucfield(String _fname,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
return _selectthreekeys("TbEvoluc",_fname,"CdCliente","CdFicha","CdEvoluc",_cdcliente,BA.NumberToString(_cdficha),BA.NumberToString(_cdevoluc));
}
public boolean  _isevoluctrue(String _fname,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
return _isfieldtruethreekeys("TbEvoluc",_fname,"CdCliente","CdFicha","CdEvoluc",_cdcliente,BA.NumberToString(_cdficha),BA.NumberToString(_cdevoluc));
}
public String  _getmedidafield(String _fname,int _codalimento,int _codpreparo,int _codmedida) throws Exception{
// Both description columns are read as the plural description of the MEDIDA table
if (_fname.equals("DESC_MEDIDA") || _fname.equals("DESC_MEDIDA_PL")) { 
return _selectvalue("MEDIDA","DESC_MEDIDA_PL","COD_MEDIDA",BA.NumberToString(_codmedida));}
else {
// Any other field comes from MEDIDACASEIRA, located by food, preparation and measure codes.
return _selectthreekeys("MEDIDACASEIRA",_fname,"COD_ALIMENTO","COD_PREPARA","COD_MEDIDA",_codalimento,BA.NumberToString(_codpreparo),BA.NumberToString(_codmedida));}
}
public String  _getmedpadraodesc(int _codmedpadrao) throws Exception{
return _selectvalue("MEDIDAPADRAO","DESC_MEDPADRAO_PL","COD_MEDPADRAO",BA.NumberToString(_codmedpadrao));
}
public String  _getpagamefield(String _fname,long _norecibo) throws Exception{
return _selectvalue("TbPagame",_fname,"NoRecibo",BA.NumberToString(_norecibo));
}
public boolean  _ispagametrue(String _fname,long _norecibo) throws Exception{
return _isfieldtrue("TbPagame",_fname,"NoRecibo",BA.NumberToString(_norecibo));
}
/**
 * TbParame is read as a single row with the fixed key 1.
 */
public String  _getparamefield(String _fname) throws Exception{
return _selectvalue("TbParame",_fname,"CdParame",BA.NumberToString(1));
}
/**
 * Reads the named BLOB from TbParame row 1 and decodes it into a bitmap. A missing row, a NULL
 * blob or a decode failure all return a bitmap that is not initialized, so callers can detect
 * failure with IsInitialized.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getparameimage(String _fname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
byte[] _b = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Empty placeholder that is replaced by the BLOB read below.
_b = new byte[(int) (0)];
_inp = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("SELECT * from TbParame where CdParame = 1"));
if (_cur.getRowCount()==0) { 
_cur.Close();
 }else {
_cur.setPosition((int) (0));
// Get the stored BLOB
_b = _cur.GetBlob(_fname);
// The bytes are already held in _b, so the cursor is closed before decoding.
if (_cur.IsInitialized()) { 
_cur.Close();};
if (_b!= null) { 
_inp.InitializeFromBytesArray(_b,(int) (0),_b.length);
try {
_bmp.Initialize2((java.io.InputStream)(_inp.getObject()));
_inp.Close();
 } 
       catch (Exception e) {
			// Records the exception so LastException reflects it, then closes the stream just as
			// the success path does.
			ba.setLastException(e);
_inp.Close();
// An unreadable image yields an uninitialized bitmap
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
 };
 };
 };
return _bmp;
}
/**
 * Same lookup as _getparameimage, but returns an input stream over the raw BLOB bytes; it stays
 * uninitialized when the row or the BLOB is missing.
 */
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getparamestream(String _fname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _mstream = null;
byte[] _b = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mstream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_b = new byte[(int) (0)];
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("SELECT * from TbParame where CdParame = 1"));
if (_cur.getRowCount()==0) { 
_cur.Close();
 }else {
_cur.setPosition((int) (0));
// Get the stored BLOB
_b = _cur.GetBlob(_fname);
if (_cur.IsInitialized()) { 
_cur.Close();};
if (_b!= null) { 
_mstream.InitializeFromBytesArray(_b,(int) (0),_b.length);
 };
 };
return _mstream;
}
public boolean  _isparametrue(String _fname) throws Exception{
return _isfieldtrue("TbParame",_fname,"CdParame",BA.NumberToString(1));
}
public String  _getalimentopreparofield(String _fname,int _codalimento,int _codprepara) throws Exception{
return _selecttwokeys("ALIMENTOSPREPARO",_fname,"COD_ALIMENTO","COD_PREPARA",BA.NumberToString(_codalimento),BA.NumberToString(_codprepara));
}
public String  _getreceitafield(String _fname,int _codreceita) throws Exception{
return _selectvalue("RECEITAS",_fname,"COD_RECEITA",BA.NumberToString(_codreceita));
}
public String  _getrefeicaofield(String _fname,int _codrefeicao) throws Exception{
return _selectvalue("REFEICOES",_fname,"COD_REFEICAO",BA.NumberToString(_codrefeicao));
}
/**
 * When no row matches, returns the text form of Null instead of "", so callers can tell a missing
 * row from an empty field.
 */
public String  _selectvalue(String _tablename,String _fname,String _keyfield,String _keyvalue) throws Exception{
if (_loadselect(_tablename,_fname,_keyfield,_keyvalue).equals("OK")) { 
return _stringresult.Conteudo;
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
}
public String  _selecttwokeys(String _tablename,String _fname,String _fkeyname1,String _fkeyname2,String _fkeyvalue1,String _fkeyvalue2) throws Exception{
// The first key is parsed to an int, e.g. "7" gives 7 and "7.9" gives 7; non-numeric text throws
// NumberFormatException here.
if (_loadselecttwokeys(_tablename,_fname,_fkeyname1,_fkeyname2,(int)(Double.parseDouble(_fkeyvalue1)),_fkeyvalue2).equals("OK")) { 
return _stringresult.Conteudo;
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
}
public String  _selectthreekeys(String _tablename,String _fname,String _fkeyname1,String _fkeyname2,String _fkeyname3,int _fkeyvalue1,String _fkeyvalue2,String _fkeyvalue3) throws Exception{
if (_loadselectthreekeys(_tablename,_fname,_fkeyname1,_fkeyname2,_fkeyname3,_fkeyvalue1,_fkeyvalue2,_fkeyvalue3).equals("OK")) { 
return _stringresult.Conteudo;
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
}
/**
 * Returns the field text, or a default: "0" when no row matches, and for an empty value "false" if
 * the column's declared type is BOOLEAN, otherwise "0".
 */
public String  _getfieldorzero(String _tablename,String _fname,String _keyfield,String _keyvalue) throws Exception{
if (_loadselect(_tablename,_fname,_keyfield,_keyvalue).equals("OK")) { 
if (_stringresult.Conteudo!= null && (_stringresult.Conteudo).equals("") == false) { 
return _stringresult.Conteudo;}
else if(_getcolumntype(_tablename,_fname).toUpperCase().equals("BOOLEAN".toUpperCase())) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);}
else {
return BA.NumberToString(0);}}
else {
return BA.NumberToString(0);}
}
/**
 * Parses the field and truncates it, e.g. "12.7" gives 12. A missing row or an empty value gives
 * 0; non-numeric text throws NumberFormatException.
 */
public int  _getfieldasint(String _tablename,String _fname,String _keyfield,String _keyvalue) throws Exception{
if (_loadselect(_tablename,_fname,_keyfield,_keyvalue).equals("OK")) { 
if (_stringresult.Conteudo!= null && (_stringresult.Conteudo).equals("") == false) { 
return (int)(Double.parseDouble(_stringresult.Conteudo));}}
else {
return (int) (0);}
return 0;
}
/**
 * Must be called before any other member. The file is opened in the internal directory with
 * create-if-necessary set to False, so it has to exist already.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dbname) throws Exception{
innerInitialize(_ba);
// class_globals has just replaced _sqldb with a new object, so this check passes and the file is
// opened.
if (_sqldb.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Closes the current connection, then opens one of three files chosen by name; any other value, ""
 * included, opens nutri.db, again without creating it.
 */
public String  _opendatabase(String _base) throws Exception{
if (_sqldb.IsInitialized()) { 
_sqldb.Close();
 };
if (_base.equals("IBGE")) { 
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"nutridados.db",anywheresoftware.b4a.keywords.Common.False);
 }else if(_base.equals("TACO")) { 
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"nutridadost.db",anywheresoftware.b4a.keywords.Common.False);
 }else {
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"nutri.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Reads the field of the first matching row into stringResult (and intResult when numeric); returns "OK" or "ER"
public String  _loadselect(String _tablename,String _fname,String _keyfield,String _keyvalue) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Both holders are reset first, so after "ER" Conteudo is "" and the int is 0; the int also stays
// 0 when the value is not numeric.
_stringresult.Initialize();
_intresult.Initialize();
// A numeric key is written into the SQL text, e.g. "15" gives "WHERE CdCliente = 15"; any other
// key is bound to the ? placeholder.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_keyvalue)) { 
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("SELECT "+_fname+" FROM "+_tablename+" WHERE "+_keyfield+" = "+_keyvalue));
 }else {
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2("SELECT "+_fname+" FROM "+_tablename+" WHERE "+_keyfield+" = ?",new String[]{_keyvalue}));
 };
if (_c.getRowCount()==0) { 
if (_c.IsInitialized()) { 
_c.Close();};
return "ER";
 }else {
_c.setPosition((int) (0));
// A NULL column becomes "", so callers cannot tell NULL from empty text.
if (_c.GetString(_fname)!= null) { 
_stringresult.Conteudo = _c.GetString(_fname);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_c.GetString(_fname))) { 
// Numeric text is truncated into the int holder, e.g. "3.75" gives 3.
_intresult.Conteudo = (int)(Double.parseDouble(_c.GetString(_fname)));};
 }else {
_stringresult.Conteudo = "";
 };
if (_c.IsInitialized()) { 
_c.Close();};
return "OK";
 }
}
/**
 * Resets only _stringresult, so _intresult keeps the value from an earlier _loadselect. The first
 * key is always written into the SQL as an int; the second is written in when numeric and bound
 * otherwise.
 */
public String  _loadselecttwokeys(String _tablename,String _fname,String _fkeyname1,String _fkeyname2,int _fkeyvalue1,String _fkeyvalue2) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stringresult.Initialize();
if (anywheresoftware.b4a.keywords.Common.IsNumber(_fkeyvalue2)==anywheresoftware.b4a.keywords.Common.False) { 
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2("SELECT "+_fname+" FROM "+_tablename+" WHERE "+_fkeyname1+" = "+BA.NumberToString(_fkeyvalue1)+" AND "+_fkeyname2+" = ?",new String[]{_fkeyvalue2}));
 }else {
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("SELECT "+_fname+" FROM "+_tablename+" WHERE "+_fkeyname1+" = "+BA.NumberToString(_fkeyvalue1)+" AND "+_fkeyname2+" = "+_fkeyvalue2));
 };
if (_c.getRowCount()==0) { 
if (_c.IsInitialized()) { 
_c.Close();};
return "ER";
 }else {
_c.setPosition((int) (0));
if (_c.GetString(_fname)!= null) { 
_stringresult.Conteudo = _c.GetString(_fname);
 }else {
_stringresult.Conteudo = "";
 };
if (_c.IsInitialized()) { 
_c.Close();};
return "OK";
 }
}
/**
 * The second and third keys are concatenated as given, so they must already be valid SQL literals
 * such as numbers; only _stringresult is reset.
 */
public String  _loadselectthreekeys(String _tablename,String _fname,String _fkeyname1,String _fkeyname2,String _fkeyname3,int _fkeyvalue1,String _fkeyvalue2,String _fkeyvalue3) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stringresult.Initialize();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("SELECT "+_fname+" FROM "+_tablename+" WHERE "+_fkeyname1+" = "+BA.NumberToString(_fkeyvalue1)+" AND "+_fkeyname2+" = "+_fkeyvalue2+" AND "+_fkeyname3+" = "+_fkeyvalue3));
if (_c.getRowCount()==0) { 
if (_c.IsInitialized()) { 
_c.Close();};
return "ER";
 }else {
_c.setPosition((int) (0));
if (_c.GetString(_fname)!= null) { 
_stringresult.Conteudo = _c.GetString(_fname);
 }else {
_stringresult.Conteudo = "";
 };
if (_c.IsInitialized()) { 
_c.Close();};
return "OK";
 }
}
public String  _getcolumntype(String _tablename,String _colname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery("PRAGMA table_info ('"+_tablename+"')"));
{
final int step2 = 1;
// An empty result gives a limit of -1, so the loop body never runs and "" is returned.
final int limit2 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_cur.setPosition(_i);
if ((_cur.GetString("name")).equals(_colname)) { 
String _type = _cur.GetString("type");
_cur.Close();
return _type;}
 }
};
_cur.Close();
return "";
}
/**
 * A numeric value is written into the SQL, e.g. "12.5", while any other text is bound as a
 * parameter; the row is chosen by client and record codes.
 */
public String  _updateavaliafield(String _fname,String _fvalue,int _cdcliente,int _cdficha) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_fvalue)) { 
_sqldb.ExecNonQuery("UPDATE TbAvalia set  "+_fname+" = "+_fvalue+" WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha));
 }else {
_sqldb.ExecNonQuery2("UPDATE TbAvalia set  "+_fname+" = ?  WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fvalue)}));
 };
return "";
}
public String  _updateclientefield(String _fname,String _fvalue,int _cdcliente) throws Exception{
return _updaterow("TbCliente",_fname,"CdCliente",BA.NumberToString(_cdcliente),_fvalue);
}
/**
 * The value is always bound. The key is written into the SQL when numeric and bound otherwise.
 * Returns "" whether or not any row matched.
 */
public String  _updaterow(String _tablename,String _fname,String _keyfield,String _keyvalue,String _fvalue) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_keyvalue)) { 
_sqldb.ExecNonQuery2("UPDATE "+_tablename+" set  "+_fname+" = ?  WHERE "+_keyfield+" = "+_keyvalue,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fvalue)}));
 }else {
_sqldb.ExecNonQuery2("UPDATE "+_tablename+" set  "+_fname+" = ?  WHERE "+_keyfield+" = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fvalue),(Object)(_keyvalue)}));
 };
return "";
}
public String  _updateevolucfield(String _fname,String _fvalue,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_fvalue)) { 
_sqldb.ExecNonQuery("UPDATE TbEvoluc set  "+_fname+" = "+_fvalue+" WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc));
 }else {
_sqldb.ExecNonQuery2("UPDATE TbEvoluc set  "+_fname+" = ?  WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fvalue)}));
 };
return "";
}
public String  _updateevolucbool(String _fname,boolean _fvalue,int _cdcliente,int _cdficha,int _cdevoluc) throws Exception{
// Stores the boolean as quoted text "true" or "false", which _isfieldtrue reads back as true or
// false respectively.
_sqldb.ExecNonQuery("UPDATE TbEvoluc set  "+_fname+" = '"+BA.ObjectToString(_fvalue)+"'  WHERE CdCliente = "+BA.NumberToString(_cdcliente)+" And CdFicha   = "+BA.NumberToString(_cdficha)+" And CdEvoluc  = "+BA.NumberToString(_cdevoluc));
return "";
}
public String  _updatepagamefield(String _fname,String _fvalue,long _norecibo) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_fvalue)) { 
_sqldb.ExecNonQuery("UPDATE TbPagame set  "+_fname+" = "+_fvalue+" WHERE NoRecibo = "+BA.NumberToString(_norecibo));
 }else {
_sqldb.ExecNonQuery2("UPDATE TbPagame set  "+_fname+" = ?  WHERE NoRecibo = "+BA.NumberToString(_norecibo),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fvalue)}));
 };
return "";
}
public String  _updatepagamebool(String _fname,boolean _fvalue,long _norecibo) throws Exception{
// Same text encoding as _updateevolucbool, keyed by receipt number.
_sqldb.ExecNonQuery("UPDATE TbPagame set  "+_fname+" = '"+BA.ObjectToString(_fvalue)+"'  WHERE NoRecibo = "+BA.NumberToString(_norecibo));
return "";
}
/**
 * Creates the TbParame row when it is missing, then updates the field.
 */
public String  _setparamefield(String _fname,String _fvalue) throws Exception{
anywheresoftware.b4a.objects.collections.List _listin = null;
anywheresoftware.b4a.objects.collections.Map _dbmap = null;
// A missing row makes _getparamefield return the text of Null, which differs from "1", so the else
// branch inserts the row before updating.
if ((_getparamefield("CdParame")).equals(BA.NumberToString(1))) { 
return _updaterow("TbParame",_fname,"CdParame",BA.NumberToString(1),_fvalue);
 }else {
// The parameter row does not exist yet: create it before updating
_listin = new anywheresoftware.b4a.objects.collections.List();
_listin.Initialize();
_dbmap = new anywheresoftware.b4a.objects.collections.Map();
_dbmap.Initialize();
_dbmap.Put((Object)("CdParame"),(Object)(1));
_listin.Add((Object)(_dbmap.getObject()));
if ((_dbutils._insertmaps(getActivityBA(),_sqldb,"TbParame",_listin,_dbmap)==0)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("867239947","Parame criado ok",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("867239949","erro na criação do parame",0);
 };
return _updaterow("TbParame",_fname,"CdParame",BA.NumberToString(1),_fvalue);
 }
}
/**
 * Binds the byte array as a BLOB on row 1; if that row does not exist, the UPDATE changes nothing.
 */
public String  _updateparameblob(String _fname,byte[] _fcontent) throws Exception{
_sqldb.ExecNonQuery2("UPDATE TbParame set "+_fname+" =? WHERE  CdParame = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fcontent)}));
return "";
}
/**
 * Makes sure TbParame has a row, encodes the bitmap as PNG into IMGTMP.png in the internal
 * directory, reads that file back into an in-memory byte stream, and stores the bytes through
 * _updateparameblob.
 */
public String  _setparameimage(String _fname,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapwrapper) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _os = null;
if (_countrows3("TbParame")==0L) { 
_createparame();
 };
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The bitmap is written to a temporary PNG file and read back as bytes
_outs = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"IMGTMP.png",anywheresoftware.b4a.keywords.Common.False);
// PNG is lossless, so Android ignores the quality value of 100.
_bitmapwrapper.WriteToStream((java.io.OutputStream)(_outs.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_outs.Close();
_inp = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_os = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_inp = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"IMGTMP.png");
// 1000 is only the initial buffer size; the byte stream grows to fit the whole file.
_os.InitializeToBytesArray((int) (1000));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inp.getObject()),(java.io.OutputStream)(_os.getObject()));
_updateparameblob(_fname,_os.ToBytesArray());
return "";
}
public String  _setparamebool(String _fname,boolean _fvalue) throws Exception{
// Stores the text "true" or "false"; unlike _setparamefield it does not create a missing row.
return _updaterow("TbParame",_fname,"CdParame",BA.NumberToString(1),BA.ObjectToString(_fvalue));
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
