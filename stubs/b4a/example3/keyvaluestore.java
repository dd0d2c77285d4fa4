// Replacement for the B4X library KeyValueStore2 (b4a.example3.keyvaluestore): a small replacement written for this
// project. Typed values (java serialization) in the table main(key, value) of an SQLite file.
package b4a.example3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.BA;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class keyvaluestore {
    private SQLiteDatabase db;

    public String _initialize(BA ba, String dir, String fileName) {
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, fileName), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
        return "";
    }

    public String _put(String key, Object value) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Values are stored with Java serialization, so any value that is not Serializable throws
        // here. The library's KeyValueStore2 uses B4XSerializator instead, which this stub does
        // not.
        try (ObjectOutputStream o = new ObjectOutputStream(b)) { o.writeObject(value); }
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", b.toByteArray());
        db.insertWithOnConflict("main", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return "";
    }

    public Object _get(String key) throws Exception {
        try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{key})) {
            return c.moveToFirst() ? new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0))).readObject() : null;
        }
    }

    public boolean _containskey(String key) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM main WHERE key = ?", new String[]{key})) { return c.moveToFirst(); }
    }
}
