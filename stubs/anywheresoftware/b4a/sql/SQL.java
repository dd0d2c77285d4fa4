// Replacement for B4A's SQL (anywheresoftware.b4a.sql): a small replacement written for this project,
// on android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }
    public boolean IsInitialized() { return db != null && db.isOpen(); }
    public void Close() { db.close(); }
    public void BeginTransaction() { db.beginTransaction(); }
    public void TransactionSuccessful() { db.setTransactionSuccessful(); }
    public void EndTransaction() { db.endTransaction(); }
    public void ExecNonQuery(String statement) { db.execSQL(statement); }
    // arguments are bound by their type (null, byte[], numbers, text)
    public void ExecNonQuery2(String statement, List args) { db.execSQL(statement, args.getObject().toArray()); }
    public Cursor ExecQuery(String query) { return db.rawQuery(query, null); }
    public Cursor ExecQuery2(String query, String[] args) { return db.rawQuery(query, args); }

    // first column of the first row, or null when there is no row
    public String ExecQuerySingleResult(String query) {
        try (Cursor c = db.rawQuery(query, null)) { return c.moveToFirst() ? c.getString(0) : null; }
    }

    /**
     * B4A's Cursor also reads columns through GetInt, GetLong and GetDouble; this stub reads only
     * strings and blobs.
     */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }
        public int getColumnCount() { return getObject().getColumnCount(); }
        public int getPosition() { return getObject().getPosition(); }
        public void setPosition(int row) { getObject().moveToPosition(row); }
        public String GetColumnName(int index) { return getObject().getColumnName(index); }
        public String GetString(String column) { return getObject().getString(getObject().getColumnIndexOrThrow(column)); }
        public String GetString2(int index) { return getObject().getString(index); }
        public byte[] GetBlob(String column) { return getObject().getBlob(getObject().getColumnIndexOrThrow(column)); }
        public void Close() { getObject().close(); }
    }

    public static class ResultSetWrapper extends CursorWrapper {
        public boolean NextRow() { return getObject().moveToNext(); }
    }
}
