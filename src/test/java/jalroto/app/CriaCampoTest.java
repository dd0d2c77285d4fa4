/*
 * Exercises criacampo's schema helpers on two SQLite files in the internal directory: creating a
 * table, adding a missing column, the stored database version, copying a table between databases,
 * reading column types, and comparing two tables row by row. Before each test the starter is
 * started and its processBA is taken as the BA for every call. Both connections are opened with
 * the create flag set. Connection a usually acts as the source and b as the target.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

// criacampo's schema helpers on databases of their own in the files dir
public class CriaCampoTest extends AppTest {
    /**
     * Taken from starter.processBA and passed as the first argument of each criacampo call.
     */
    BA ba;
    /**
     * Two separate connections. One test reopens b on cc1.db so that it acts as a fresh connection
     * to a's file.
     */
    SQL a = new SQL(), b = new SQL();

    @Before
    public void databases() {
        startStarter();
        ba = starter.processBA;
        a.Initialize(Common.File.getDirInternal(), "cc1.db", true);
        b.Initialize(Common.File.getDirInternal(), "cc2.db", true);
    }

    /**
     * Builds a B4A Map from alternating key and value arguments. An odd count fails on the missing
     * value. The create-table test expects its columns in the order they are put here.
     */
    static Map map(Object... kv) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Joins every message logged under the tag B4A. The log grows across calls within a test, so
     * each check sees the messages of all earlier calls too.
     */
    static String logs() {
        return ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void createTableOnceWithTypesAndPrimaryKey() throws Exception {
        criacampo._createtable(ba, a, "T", map("Cd", "INTEGER", "Nm", "TEXT"), 0);
        // A second create with the same name must leave the table alone: its stored SQL still
        // lists only Cd and Nm.
        criacampo._createtable(ba, a, "T", map("Outro", "TEXT"), 0);
        assertEquals("CREATE TABLE [T] ([Cd] INTEGER, [Nm] TEXT)",
                a.ExecQuerySingleResult("SELECT sql FROM sqlite_master WHERE name = 'T'"));
        // With 1 as the last argument, the key column rejects both a duplicate value and a NULL.
        criacampo._createtable(ba, a, "K", map("Cd", "TEXT"), 1);
        a.ExecNonQuery("INSERT INTO K VALUES ('x')");
        assertThrows(Exception.class, () -> a.ExecNonQuery("INSERT INTO K VALUES ('x')"));
        assertThrows(Exception.class, () -> a.ExecNonQuery("INSERT INTO K VALUES (NULL)"));
    }

    @Test
    public void addColumnOnlyWhenMissing() throws Exception {
        a.ExecNonQuery("CREATE TABLE T (Cd INTEGER)");
        // Cd already exists, so it keeps its INTEGER type. Only Nm is added by the next call.
        criacampo._addcolumnifmissing(ba, a, "T", "Cd", "TEXT");
        criacampo._addcolumnifmissing(ba, a, "T", "Nm", "TEXT");
        // on the next start (a new connection: Android caches a query's columns per connection)
        b.Initialize(Common.File.getDirInternal(), "cc1.db", false);
        criacampo._addcolumnifmissing(ba, b, "T", "Nm", "TEXT");
        assertEquals("Cd,INTEGER;Nm,TEXT",
                a.ExecQuerySingleResult("SELECT group_concat(name || ',' || type, ';') FROM pragma_table_info('T')"));
    }

    @Test
    public void databaseVersionIsCreatedAsOneThenSet() throws Exception {
        // The first call creates DBVersion holding 1, and the repeat reads it back. Setting 3
        // updates that row, so the table still has exactly one row.
        assertEquals(1, criacampo._dbversion(ba, a));
        assertEquals(1, criacampo._dbversion(ba, a));
        criacampo._setdbversion(ba, a, 3);
        assertEquals(3, criacampo._dbversion(ba, a));
        assertEquals("1", a.ExecQuerySingleResult("SELECT count(*) FROM DBVersion"));
    }

    @Test
    public void copyTableReplacesTheRowsOfTheOtherDatabase() throws Exception {
        a.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT, Im BLOB)");
        // The recursive CTE makes 60 rows with Cd from 1 to 60, Nm equal to 'n' followed by Cd,
        // and Im holding text cast to a blob. The sum 1+2+…+60 gives the 1830 expected after the
        // copy.
        a.ExecNonQuery("WITH RECURSIVE c(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM c WHERE x < 60)"
                + " INSERT INTO T SELECT x, 'n' || x, CAST('ação' || x AS BLOB) FROM c");
        b.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT, Im BLOB)");
        b.ExecNonQuery("INSERT INTO T VALUES (99, 'velho', NULL)");
        // The copy must remove b's old row 99: the count is exactly 60, and each row's Nm still
        // matches its Cd.
        criacampo._copytable(ba, a, "T", b);
        assertEquals("60|1830", b.ExecQuerySingleResult("SELECT count(*) || '|' || sum(Cd) FROM T WHERE Nm = 'n' || Cd"));
        assertEquals("60", b.ExecQuerySingleResult("SELECT count(*) FROM T"));
        // The copied value keeps its blob type, and its bytes still read back as the accented
        // text.
        assertEquals("blob|ação7", b.ExecQuerySingleResult("SELECT typeof(Im) || '|' || CAST(Im AS TEXT) FROM T WHERE Cd = 7"));
    }

    @Test
    public void copyTableKeepsBinaryAndNullBlobs() throws Exception {
        for (SQL s : new SQL[] {a, b}) s.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Im BLOB)");
        // Raw bytes including a zero byte, and a NULL blob, must reach b unchanged. The NULL row
        // shows nothing after its comma.
        a.ExecNonQuery("INSERT INTO T VALUES (1, X'FFD8FF00'), (2, NULL)");
        criacampo._copytable(ba, a, "T", b);
        assertEquals("1,FFD8FF00;2,", b.ExecQuerySingleResult("SELECT group_concat(Cd || ',' || hex(Im), ';') FROM T"));
    }

    @Test
    public void copyTableThatFailsKeepsTheRowsOfTheOtherDatabaseAndSaysSo() throws Exception {
        a.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT)");
        a.ExecNonQuery("INSERT INTO T VALUES (1, 'um'), (2, NULL)");
        // Because Nm is NOT NULL in b, the row with a NULL Nm fails. The whole copy must then be
        // undone, leaving b's old row, and an alert reports the error.
        b.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT NOT NULL)");
        b.ExecNonQuery("INSERT INTO T VALUES (99, 'velho')");
        criacampo._copytable(ba, a, "T", b);
        assertEquals("99,velho", b.ExecQuerySingleResult("SELECT group_concat(Cd || ',' || Nm) FROM T"));
        assertEquals("Houve erro na inclusão", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void columnTypesOfATable() throws Exception {
        a.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT, Vl REAL, Im BLOB)");
        Map m = map();
        // Fills the map it is given with each column name mapped to its declared type.
        criacampo._getcolumntypes(ba, a, "T", m);
        assertEquals(map("Cd", "INTEGER", "Nm", "TEXT", "Vl", "REAL", "Im", "BLOB").getObject(), m.getObject());
    }

    @Test
    public void compareTablesLogsTheFirstDifferenceByKey() throws Exception {
        for (SQL s : new SQL[] {a, b}) s.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Nm TEXT, Vl REAL)");
        // The rows are inserted in opposite orders and Vl differs by 0.0001. Rows are matched by
        // key, not by position, and this gap is not reported.
        a.ExecNonQuery("INSERT INTO T VALUES (1, 'um', 2.5001), (2, 'dois', 3)");
        b.ExecNonQuery("INSERT INTO T VALUES (2, 'dois', 3), (1, 'um', 2.5002)");
        List pk = Common.ArrayToList(new Object[] {"Cd"});
        criacampo._compartable(ba, a, "T", b, "T", pk);
        assertFalse(logs(), logs().contains("CAMPOS DIFERENTE"));
        // Nm and Vl both differ for key 2, but only Nm, the first differing column in table order,
        // is logged.
        b.ExecNonQuery("UPDATE T SET Nm = 'DOIS', Vl = 4 WHERE Cd = 2");
        criacampo._compartable(ba, a, "T", b, "T", pk);
        assertTrue(logs(), logs().contains("CAMPOS DIFERENTE Nm"));
        assertFalse(logs(), logs().contains("CAMPOS DIFERENTE Vl"));
        // Key 1 of a now has no row in b, and that must be reported.
        b.ExecNonQuery("DELETE FROM T WHERE Cd = 1");
        criacampo._compartable(ba, a, "T", b, "T", pk);
        assertTrue(logs(), logs().contains("Nenhum registro encontrado na tabela T"));
    }

    @Test
    public void compareTablesTakesNullOnEitherSide() throws Exception {
        for (SQL s : new SQL[] {a, b}) s.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Vl REAL, Nm TEXT)");
        a.ExecNonQuery("INSERT INTO T VALUES (1, 2, NULL)");
        b.ExecNonQuery("INSERT INTO T VALUES (1, 2, NULL)");
        List pk = Common.ArrayToList(new Object[] {"Cd"});
        criacampo._compartable(ba, a, "T", b, "T", pk);
        assertFalse(logs(), logs().contains("CAMPOS DIFERENTE"));
        a.ExecNonQuery("UPDATE T SET Vl = NULL");
        criacampo._compartable(ba, a, "T", b, "T", pk);
        // NULL against NULL counts as equal. NULL in a against 2 in b is reported, along with b's
        // value.
        assertTrue(logs(), logs().contains("CAMPOS DIFERENTE Vl DES=2"));
    }
}
