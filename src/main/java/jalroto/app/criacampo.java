package jalroto.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class criacampo {
/**
 * Single instance through which the static methods reach the dbutils, share and glb module fields
 * declared below.
 */
private static criacampo mostCurrent = new criacampo();
    
/**
 * The four column-type strings are filled only by _process_globals, which must run before
 * _dbversion uses _db_integer.
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_blob = "";
public static String _db_text = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public jalroto.app.main _main = null;
public jalroto.app.atlasponto _atlasponto = null;
public jalroto.app.starter _starter = null;
public jalroto.app.glb _glb = null;
public jalroto.app.share _share = null;
public jalroto.app.control _control = null;
public jalroto.app.dbutils _dbutils = null;
public jalroto.app.shr_assinar _shr_assinar = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Walks every row of _taborg in _sqldb1 and looks up the row in _tabdes of _sqldb2 that has the
 * same values in the _pk columns. It compares the two rows column by column and stops at the first
 * missing record or differing value. The outcome only reaches the log, because every path returns
 * "".
 */
public static String  _compartable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _taborg,anywheresoftware.b4a.sql.SQL _sqldb2,String _tabdes,anywheresoftware.b4a.objects.collections.List _pk) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _filtro = null;
String[] _a = null;
String _keyfield = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _org = "";
String _des = "";
double _orgvalue = 0;
double _desvalue = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("",""+("Comparando as tabelas ")+_tabdes,0);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(_sqldb1.ExecQuery("SELECT * FROM "+_taborg)));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence("Nenhum registro encontrado na tabela "+_taborg));
_cursor.Close();
return "";
 }else {
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_cursor.setPosition(_i);
// builds "SELECT * FROM <tabdes> WHERE k1 =?  AND k2 =? ..." with the row's key values as arguments
_filtro = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_filtro.Initialize();
_filtro.Append("SELECT * FROM ").Append(mostCurrent._dbutils._quotename(_ba,_tabdes)).Append(" WHERE ");
_a = new String[_pk.getSize()];
java.util.Arrays.fill(_a,"");
{
final int step17 = 1;
final int limit17 = (int) (_pk.getSize()-1);
for (int _x = (int) (0) ; (step17 > 0 && _x <= limit17) || (step17 < 0 && _x >= limit17); _x = ((int)(0 + _x + step17)) ) {
_keyfield = BA.ObjectToString(_pk.Get(_x));
_filtro.Append(mostCurrent._dbutils._quotename(_ba,_keyfield)).Append(" =? ");
_filtro.Append(" AND ");
// Key values are read from the current source row in _pk order, so each ? placeholder gets the
// matching argument.
_a[_x] = _cursor.GetString(_keyfield);
 }
};
// drops the trailing " AND "
_filtro.Remove((int) (_filtro.getLength()-5),_filtro.getLength());
anywheresoftware.b4a.keywords.Common.LogImpl("","selected record: "+_filtro.ToString(),0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m = mostCurrent._dbutils._selectrecord(_ba,_sqldb2,_filtro.ToString(),_a);
// An uninitialized map means no matching destination record, which ends the whole comparison, not
// just this row.
if (_m.IsInitialized()!=anywheresoftware.b4a.keywords.Common.True) { 
_cursor.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("","Nenhum registro encontrado na tabela "+_tabdes,0);
return "";
 }else {
{
final int step36 = 1;
final int limit36 = (int) (_cursor.getColumnCount()-1);
for (int _j = (int) (0) ; (step36 > 0 && _j <= limit36) || (step36 < 0 && _j >= limit36); _j = ((int)(0 + _j + step36)) ) {
if (_cursor.GetColumnName(_j).endsWith("")==anywheresoftware.b4a.keywords.Common.True) { 
_org = mostCurrent._share._nulltoempty(_ba,_cursor.GetString2(_j));
// The destination value is looked up by the lower-cased column name, and nulls on both sides
// become empty strings before the comparison.
_des = mostCurrent._share._nulltoempty(_ba,BA.ObjectToString(_m.Get((Object)(_cursor.GetColumnName(_j).toLowerCase()))));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_des) && anywheresoftware.b4a.keywords.Common.IsNumber(_org)) { 
if (Double.parseDouble(_org)!=Double.parseDouble(_des)) { 
// numeric values are compared rounded to 3 decimals
_orgvalue = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_org),(int) (0),(int) (3),(int) (0),false));
_desvalue = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_des),(int) (0),(int) (3),(int) (0),false));
if (_orgvalue!=_desvalue) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","CAMPOS DIFERENTE "+_cursor.GetColumnName(_j)+""+BA.NumberToString(_orgvalue)+" DES="+BA.NumberToString(_desvalue),0);
_cursor.Close();
return "";
 };
 };
 }else if (!_org.equals(_des)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","CAMPOS DIFERENTE "+_cursor.GetColumnName(_j)+""+_org+" DES="+_des,0);
_cursor.Close();
return "";
 };
 }
};
 };
 }
}
}
;
_cursor.Close();
 };
return "";
}
/**
 * Reads all rows of _taborg and inserts them into _tabdes through dbutils._insertrows on the same
 * handle, _sqldb1. _mtipo gives the column types, and its "blob" entries select GetBlob. Without a
 * transaction, batches inserted before a failing one stay in the table.
 */
public static String  _copytabledata(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _taborg,String _tabdes,anywheresoftware.b4a.objects.collections.Map _mtipo) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.collections.List _vals = null;
int _z = 0;
int _i = 0;
int _j = 0;
String _k = "";
int _rc = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","carregando a tabela "+_tabdes,0);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(_sqldb1.ExecQuery("SELECT * FROM "+_taborg)));
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence("Nenhum registro encontrado na tabela "+_taborg));
_cursor.Close();
return "";
 }else {
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
_z = 0;
{
final int step12 = 1;
final int limit12 = (int) (_cursor.getRowCount()-1);
// _z counts the rows collected since the last flush, and _vals holds them.
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_cursor.setPosition(_i);
{
final int step18 = 1;
final int limit18 = (int) (_cursor.getColumnCount()-1);
for (_j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_k = _cursor.GetColumnName(_j);
if (_k.endsWith("")!=anywheresoftware.b4a.keywords.Common.True) { 
if (BA.ObjectToString(_mtipo.Get((Object)(_k))).toLowerCase().equals("blob".toLowerCase())) { 
_m.Put((Object)(_k),(Object)(_cursor.GetBlob(_k)));
 }else {
_m.Put((Object)(_k),(Object)(_cursor.GetString(_k)));
 };
 };
 }
};
_vals.Add((Object)(_m.getObject()));
_z = (int) (_z+1);
// rows are inserted in batches of 50
if (_z>49) { 
_rc = mostCurrent._dbutils._insertrows(_ba,_sqldb1,_tabdes,_vals,_mtipo);
// A return code of 99 only shows a message; copying goes on with the next batch.
if (_rc==99) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Houve erro na inclusão"),BA.ObjectToCharSequence("ERRO"),_ba.processBA==null ? _ba : _ba.processBA);
 };
_z = (int) (0);
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
// _i here is the index of the 50th row of the batch, so after the first batch the log shows 49,
// not 50.
anywheresoftware.b4a.keywords.Common.LogImpl("","inserindo "+BA.NumberToString(_i)+" registros de "+BA.NumberToString(_cursor.getRowCount())+""+_tabdes,0);
 };
 }
};
// Flushes the remainder; for example, 120 rows give two batches of 50 in the loop and 20 rows
// here.
if (_z>0) { 
_rc = mostCurrent._dbutils._insertrows(_ba,_sqldb1,_tabdes,_vals,_mtipo);
anywheresoftware.b4a.keywords.Common.LogImpl("","inserindo "+BA.NumberToString(_cursor.getRowCount())+" registros de "+BA.NumberToString(_cursor.getRowCount())+""+_tabdes,0);
if (_rc==99) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Houve erro na inclusão"),BA.ObjectToCharSequence("ERRO"),_ba.processBA==null ? _ba : _ba.processBA);
 };
 };
_cursor.Close();
 };
return "";
}
/**
 * Builds "CREATE TABLE IF NOT EXISTS [name] ([c1] t1, [c2] t2)" from the map in its index order.
 * IF NOT EXISTS makes a repeated call a no-op.
 */
public static String  _createtable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _tablename,anywheresoftware.b4a.objects.collections.Map _columns,int _pk) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _cn = "";
String _ct = "";
String _cmd = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step3 = 1;
final int limit3 = (int) (_columns.getSize()-1);
for (int _i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cn = BA.ObjectToString(_columns.GetKeyAt(_i));
_ct = BA.ObjectToString(_columns.GetValueAt(_i));
if (_i>0) { 
_sb.Append(", ");};
_sb.Append("[").Append(_cn).Append("] ").Append(_ct);
// _pk equal to 1 adds the key clause after every column. With {version: t} the result is
// ([version] t NOT NULL PRIMARY KEY UNIQUE).
if (_pk==1) { 
_sb.Append(" NOT NULL PRIMARY KEY UNIQUE");};
 }
};
_sb.Append(")");
_cmd = "CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("","CreateTable: "+_cmd,0);
_sqldb1.ExecNonQuery(_cmd);
return "";
}
public static String  _addcolumn(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _columnname,String _tabname,String _columntype) throws Exception{
// SQLite rejects adding a column name that already exists, so callers check first, as
// _addcolumnifmissing does.
_sqldb1.ExecNonQuery("ALTER TABLE "+_tabname+" add COLUMN "+_columnname+" "+_columntype);
return "";
}
public static String  _addcolumnifmissing(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _tabname,String _columnname,String _columntype) throws Exception{
// _columnexists returns "" when the column is absent, and also when the table itself is absent.
if (_columnexists(_ba,_db,_columnname,_tabname).equals("")) { 
_addcolumn(_ba,_db,_columnname,_tabname,_columntype);};
return "";
}
/**
 * Returns the schema version stored in the DBVersion table, creating the table with version 1 on
 * first use. ExecQuerySingleResult yields text, so each count and version is parsed as a double,
 * then truncated to int.
 */
public static int  _dbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db) throws Exception{
int _version = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
if ((int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")))>0) { 
_version = (int)(Double.parseDouble(_db.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
// the version table does not exist yet: create it with version 1
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("version"),(Object)(_db_integer));
_createtable(_ba,_db,"DBVersion",_m,(int) (1));
// The single row inserted here is the one that _setdbversion later updates.
_db.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
_version = (int) (1);
 };
return _version;
}
public static String  _getprimarykeycolumn(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _tabname) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _result = "";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_result = "";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),_sqldb1.ExecQuery("PRAGMA table_info("+_tabname+")"));
while (_rs.NextRow()) {
if ((_rs.GetString("")).equals(BA.NumberToString(1))) { 
_result = _rs.GetString("");
 };
 }
;
_rs.Close();
return _result;
}
/**
 * Replaces the contents of _tabname in _sqldes with the rows of the same table in _sqlorg. Both
 * databases must have the table, and the column types are read from the source.
 */
public static String  _copytable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqlorg,String _tabname,anywheresoftware.b4a.sql.SQL _sqldes) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mtipo = null;
anywheresoftware.b4a.objects.collections.List _vals = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _z = 0;
int _i = 0;
int _j = 0;
String _k = "";
int _rc = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","carregando a tabela "+_tabname,0);
// the destination table is emptied before all rows of the source table are copied into it,
// in one transaction: when a batch fails the destination keeps its rows
_sqldes.BeginTransaction();
try {
_sqldes.ExecNonQuery("DELETE FROM "+_tabname);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(_sqlorg.ExecQuery("SELECT * FROM "+_tabname)));
// With an empty source, _rc stays 0, so the DELETE above is committed and the destination ends up
// empty.
if (_cursor.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(_ba,BA.ObjectToCharSequence("Nenhum registro encontrado na tabela "+_tabname));
_cursor.Close();
 }else {
_mtipo = new anywheresoftware.b4a.objects.collections.Map();
_mtipo.Initialize();
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
_getcolumntypes(_ba,_sqlorg,_tabname,_mtipo);
_z = 0;
{
final int step12 = 1;
final int limit12 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_cursor.setPosition(_i);
{
final int step18 = 1;
final int limit18 = (int) (_cursor.getColumnCount()-1);
for (_j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_k = _cursor.GetColumnName(_j);
if (BA.ObjectToString(_mtipo.Get((Object)(_k))).toLowerCase().equals("blob".toLowerCase())) { 
_m.Put((Object)(_k),(Object)(_cursor.GetBlob(_k)));
 }else {
_m.Put((Object)(_k),(Object)(_cursor.GetString(_k)));
 };
 }
};
_vals.Add((Object)(_m.getObject()));
_z = (int) (_z+1);
// rows are inserted in batches of 50
if (_z>49) { 
// Return codes are summed, so a nonzero code from any batch makes _rc positive at the end.
_rc = (int) (_rc+mostCurrent._dbutils._insertrows(_ba,_sqldes,_tabname,_vals,_mtipo));
_z = (int) (0);
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("","inserindo "+BA.NumberToString(_i)+" registros de "+BA.NumberToString(_cursor.getRowCount())+""+_tabname,0);
 };
 }
};
if (_z>0) { 
_rc = (int) (_rc+mostCurrent._dbutils._insertrows(_ba,_sqldes,_tabname,_vals,_mtipo));
anywheresoftware.b4a.keywords.Common.LogImpl("","inserindo "+BA.NumberToString(_cursor.getRowCount())+" registros de "+BA.NumberToString(_cursor.getRowCount())+""+_tabname,0);
 };
_cursor.Close();
 };
// Skipping TransactionSuccessful makes EndTransaction roll back the DELETE and every batch.
if (_rc>0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Houve erro na inclusão"),BA.ObjectToCharSequence("ERRO"),_ba.processBA==null ? _ba : _ba.processBA);
 }else {
_sqldes.TransactionSuccessful();
 };
} 
       finally {
_sqldes.EndTransaction();
 };
return "";
}
public static String  _getcolumntypes(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sqldb1,String _tabname,anywheresoftware.b4a.objects.collections.Map _columns) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
// fills the map with column name -> column type of the table
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),_sqldb1.ExecQuery("PRAGMA table_info("+_tabname+")"));
while (_rs.NextRow()) {
_columns.Put((Object)(_rs.GetString("name")),(Object)(_rs.GetString("type")));
 }
;
_rs.Close();
return "";
}
/**
 * Decodes the four column-type strings that the methods above use as SQL types.
 */
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_blob = "";
_db_text = "";
_db_real = jalroto.app.main.decodeString(new byte[]{},988932);
_db_integer = jalroto.app.main.decodeString(new byte[]{},996028);
_db_blob = jalroto.app.main.decodeString(new byte[]{},295239);
_db_text = jalroto.app.main.decodeString(new byte[]{},695083);
return "";
}
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,int _version) throws Exception{
// No WHERE clause, so every row of DBVersion is set; _dbversion keeps it at one row.
_db.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_version)}));
return "";
}
/**
 * Returns "S" when _tabname exists and has a column named exactly _columnname, comparing
 * case-sensitively, otherwise "". The column names come from the cursor metadata, so an empty
 * table still works.
 */
public static String  _columnexists(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _columnname,String _tabname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_tableexists(_ba,_db,_tabname).equals("S")) { 
_cursor.setObject((android.database.Cursor)(_db.ExecQuery("SELECT * from "+_tabname)));
{
final int step5 = 1;
final int limit5 = (int) (_cursor.getColumnCount()-1);
for (int _j = (int) (0) ; (step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5); _j = ((int)(0 + _j + step5)) ) {
if ((_cursor.GetColumnName(_j)).equals(_columnname)) { 
_cursor.Close();
return "S";
 };
 }
}
;
_cursor.Close();
 };
return "";
}
/**
 * Opens the system database and the database file _dbfinal, both in the internal directory. It
 * adds to the target the tables and columns of the system database that the target lacks, without
 * copying rows. Nothing is dropped or retyped, and all three handles are closed at the end.
 */
public static String  _syncdatabase(anywheresoftware.b4a.BA _ba,String _dbfinal) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursoror = null;
anywheresoftware.b4a.sql.SQL _sqldb1 = null;
anywheresoftware.b4a.sql.SQL _sqldbcria = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
int _pk = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_cursoror = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqldb1 = new anywheresoftware.b4a.sql.SQL();
_sqldbcria = new anywheresoftware.b4a.sql.SQL();
// The False flag means the files are not created here, so both must already exist.
_sqldb1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._glb._getsystemdbfilename(_ba),anywheresoftware.b4a.keywords.Common.False);
_sqldbcria.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbfinal,anywheresoftware.b4a.keywords.Common.False);
_cursoror.setObject((android.database.Cursor)(_sqldb1.ExecQuery("SELECT * from  sqlite_master WHERE type='table'  ")));
if (_cursoror.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Erro"),BA.ObjectToCharSequence("nenhuma tabela existente"),_ba.processBA==null ? _ba : _ba.processBA);
 }else {
// creates the tables and columns of the source database that are missing in the target database
{
final int step20 = 1;
final int limit20 = (int) (_cursoror.getRowCount()-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_cursoror.setPosition(_i);
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(),_sqldb1.ExecQuery("PRAGMA table_info("+_cursoror.GetString("")+")"));
while (_rs.NextRow()) {
if ((_columnexists(_ba,_sqldbcria,_rs.GetString("name"),_cursoror.GetString(""))).equals("")) { 
// The first missing column of a table absent from the target creates the table with that column
// alone. For columns a and b, a creates the table and the next pass finds it and adds b with ALTER
// TABLE.
if ((_tableexists(_ba,_sqldbcria,_cursoror.GetString(""))).equals("")) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)(_rs.GetString("name")),(Object)(_rs.GetString("type")));
_pk = (int) (Double.parseDouble(_rs.GetString("")));
_createtable(_ba,_sqldbcria,_cursoror.GetString(""),_m,_pk);
 }else {
_addcolumn(_ba,_sqldbcria,_rs.GetString("name"),_cursoror.GetString(""),_rs.GetString("type"));
 };
 };
 }
;
_rs.Close();
 }
};
 };
_cursoror.Close();
_sqldb1.Close();
_sqldbcria.Close();
return "";
}
/**
 * The table name is spliced into the quoted SQL literal. Any matching sqlite_master row gives "S",
 * and none gives "".
 */
public static String  _tableexists(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,String _tabname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _result = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(_db.ExecQuery("SELECT * from  sqlite_master WHERE type='table' and name = '"+_tabname+"'")));
if (_cursor.getRowCount()==0) { 
_cursor.Close();
_result = "";
 }else {
_cursor.Close();
_result = "S";
 };
return _result;
}
}
