/*
 * Covers dbutils' identifier quoting, the all-or-nothing insert of several rows with its 99 error
 * code, and an update whose row is chosen by several key columns. These run on du.db after the
 * starter is started.
 */
package jalroto.app;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import org.junit.Before;
import org.junit.Test;

// dbutils' paths that criacampo's and tabelaautomacao2's tests do not take
public class DbUtilsTest extends AppTest {
    BA ba;
    SQL db = new SQL();

    @Before
    public void database() {
        startStarter();
        ba = starter.processBA;
        db.Initialize(Common.File.getDirInternal(), "du.db", true);
    }

    @Test
    public void quoteNameKeepsQuotesInsideTheName() throws Exception {
        // A double quote inside the name is doubled, and the whole name is wrapped in double
        // quotes: a"b becomes "a""b".
        assertEquals("\"a\"\"b\"", dbutils._quotename(ba, "a\"b"));
        // A name with a space and quotes, and the reserved word order, both work as identifiers
        // once quoted.
        db.ExecNonQuery("CREATE TABLE " + dbutils._quotename(ba, "my \"t\"") + " (" + dbutils._quotename(ba, "order") + ")");
        db.ExecNonQuery("INSERT INTO \"my \"\"t\"\"\" (\"order\") VALUES (5)");
        assertEquals("5", db.ExecQuerySingleResult("SELECT \"order\" FROM " + dbutils._quotename(ba, "my \"t\"")));
    }

    @Test
    public void insertRowsIsAllOrNothingAnd99OnError() throws Exception {
        db.ExecNonQuery("CREATE TABLE T (Cd INTEGER NOT NULL, Nm TEXT)");
        // The second row has no Cd, so it breaks the NOT NULL rule after the first row has gone
        // in.
        List rows = Common.ArrayToList(new Object[] {CriaCampoTest.map("Cd", 1, "Nm", "um").getObject(),
                CriaCampoTest.map("Nm", "sem código").getObject()});
        // Returns 99 and leaves no rows, so the first row is rolled back too. The SQLite message
        // stays available through LastException.
        assertEquals(99, dbutils._insertrows(ba, db, "T", rows, CriaCampoTest.map()));
        assertEquals("0", db.ExecQuerySingleResult("SELECT count(*) FROM T"));
        assertTrue(Common.LastException(ba).getObject().getMessage().contains("NOT NULL"));
    }

    @Test
    public void updateRecordSetsTheFieldsOfTheMatchingRow() throws Exception {
        db.ExecNonQuery("CREATE TABLE T (Cd INTEGER, Sub INTEGER, X INTEGER, Y INTEGER)");
        db.ExecNonQuery("INSERT INTO T VALUES (1, 1, 0, 0), (1, 2, 0, 0), (2, 1, 0, 0)");
        // The second map is the match: both Cd = 1 and Sub = 2 must hold, so only one of the three
        // rows gets X = 10 and Y = 20.
        dbutils._updaterecord2(ba, db, "T", CriaCampoTest.map("X", 10, "Y", 20), CriaCampoTest.map("Cd", 1, "Sub", 2));
        assertEquals("1,1,0,0;1,2,10,20;2,1,0,0", db.ExecQuerySingleResult(
                "SELECT group_concat(Cd || ',' || Sub || ',' || X || ',' || Y, ';') FROM (SELECT * FROM T ORDER BY Cd, Sub)"));
    }
}
