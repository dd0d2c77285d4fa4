package jalroto.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
private static dbutils mostCurrent = new dbutils();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
// a table or column name quoted for SQLite
public static String  _quotename(BA _ba,String _name) throws Exception{
// Inner double quotes are doubled before wrapping, so my"tab becomes "my""tab".
return "\""+_name.replace("\"","\"\"")+"\"";
}
// the first row of the query as lower-case column name -> value; not initialized when there is no row
public static Map  _selectrecord(BA _ba,SQL _sql,String _query,String[] _args) throws Exception{
// Only the values in _args are bound; the query text itself is passed as it stands.
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2(_query,_args));
Map _m = new Map();
try {
// With no row, _m is never initialized, so callers must test IsInitialized rather than the size.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_m.Initialize();
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
// Keys are lower-cased and values read as strings; two columns whose names match after
// lower-casing keep only the later value.
_m.Put((Object)(_cur.GetColumnName(_i).toLowerCase()),(Object)(_cur.GetString2(_i)));
}
 };
} 
       finally {
// The cursor is closed even when reading a value throws.
_cur.Close();
 };
return _m;
}
// inserts each map of the list (column -> value) as a row, in one transaction; the types map
// (column -> type) marks the blob columns, whose values come as bytes or as UTF8 text. 99 on error, else 0
public static int  _insertrows(BA _ba,SQL _sql,String _table,List _rows,Map _types) throws Exception{
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _rows.getSize(); _i++) {
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _rows.Get(_i));
String _cols = "";
String _marks = "";
List _args = new List();
_args.Initialize();
for (int _j = 0; _j < _m.getSize(); _j++) {
String _k = BA.ObjectToString(_m.GetKeyAt(_j));
Object _v = _m.GetValueAt(_j);
// A column missing from _types is not treated as blob, and a blob value that is already bytes is
// passed unchanged.
if (BA.ObjectToString(_types.Get((Object)(_k))).equalsIgnoreCase("blob") && _v instanceof String) { 
_v = ((String) _v).getBytes("UTF8");};
// The column list is rebuilt for each map, so rows may carry different columns.
_cols += (_j>0 ? ", " : "")+_quotename(_ba,_k);
_marks += (_j>0 ? ", " : "")+"?";
_args.Add(_v);
}
_sql.ExecNonQuery2("INSERT INTO "+_quotename(_ba,_table)+" ("+_cols+") VALUES ("+_marks+")",_args);
}
_sql.TransactionSuccessful();
} 
       catch (Exception e) {
(_ba.processBA==null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("","InsertRows "+_table+": "+e,0);
return (int) (99);
 } 
       finally {
_sql.EndTransaction();
 };
return (int) (0);
}
// 0 when every map of the list went in
public static int  _insertmaps(BA _ba,SQL _sql,String _table,List _listofmaps,Map _types) throws Exception{
// Same result codes as _insertrows: 0 on success, 99 when nothing was kept.
return _insertrows(_ba,_sql,_table,_listofmaps,_types);
}
// UPDATE table SET field = value, ... WHERE key = value AND ...
public static String  _updaterecord2(BA _ba,SQL _sql,String _table,Map _fields,Map _where) throws Exception{
String _set = "";
String _cond = "";
List _args = new List();
_args.Initialize();
for (int _i = 0; _i < _fields.getSize(); _i++) {
_set += (_i>0 ? ", " : "")+_quotename(_ba,BA.ObjectToString(_fields.GetKeyAt(_i)))+" = ?";
_args.Add(_fields.GetValueAt(_i));
}
// The WHERE values are added after the SET values, matching the order of the ? marks in the
// statement.
for (int _i = 0; _i < _where.getSize(); _i++) {
_cond += (_i>0 ? " AND " : "")+_quotename(_ba,BA.ObjectToString(_where.GetKeyAt(_i)))+" = ?";
_args.Add(_where.GetValueAt(_i));
}
_sql.ExecNonQuery2("UPDATE "+_quotename(_ba,_table)+" SET "+_set+" WHERE "+_cond,_args);
return "";
}
}
