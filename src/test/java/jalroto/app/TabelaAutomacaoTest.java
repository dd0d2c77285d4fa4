/*
 * Tests tabelaautomacao2 against ta.db in the internal files dir. Before each test the file gets
 * table T, with three rows mixing text, numeric and NULL values, and an empty TbParame. ta is then
 * initialized on the same file name with the starter's process BA, while db stays open to check
 * writes directly. Lookups by one to three keys, typed reads, counts, maxima, updates and the
 * single-row TbParame parameters are each checked against these rows.
 */
package jalroto.app;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;
import org.junit.Before;
import org.junit.Test;

// tabelaautomacao2 on a database of its own in the files dir
public class TabelaAutomacaoTest extends AppTest {
    SQL db = new SQL();
    tabelaautomacao2 ta = new tabelaautomacao2();

    @Before
    public void database() throws Exception {
        startStarter();
        // The true flag creates the file when it is missing.
        db.Initialize(Common.File.getDirInternal(), "ta.db", true);
        db.ExecNonQuery("CREATE TABLE T (K1 INTEGER, K2 TEXT, K3 INTEGER, V TEXT, N INTEGER, B BOOLEAN)");
        // K2 holds the texts 'a', '2' and 'x y', and the third row's NULLs feed the missing-value
        // cases.
        db.ExecNonQuery("INSERT INTO T VALUES (1, 'a', 1, 'um', 7, 'true'), (1, '2', 2, 'dois', 42, 'false'),"
                + " (2, 'x y', 3, NULL, NULL, NULL)");
        db.ExecNonQuery("CREATE TABLE TbParame (CdParame INTEGER, NmX TEXT, TpAtivo BOOLEAN, ImLogo BLOB)");
        ta._initialize(starter.processBA, "ta.db");
    }

    @Test
    public void selectByOneKeyNumberOrText() throws Exception {
        assertEquals("dois", ta._selectvalue("T", "V", "N", "42"));
        assertEquals("um", ta._selectvalue("T", "V", "K2", "a"));
        // Row 3 exists but its V is NULL, which is expected as ""; a key with no row at all (N =
        // 99) is expected as the text null.
        assertEquals("", ta._selectvalue("T", "V", "K2", "x y"));
        assertEquals("null", ta._selectvalue("T", "V", "N", "99"));
    }

    @Test
    public void selectByTwoKeysNumberOrText() throws Exception {
        // The numeric-looking text '2' in K2 still matches.
        assertEquals("dois", ta._selecttwokeys("T", "V", "K1", "K2", "1", "2"));
        assertEquals("um", ta._selecttwokeys("T", "V", "K1", "K2", "1", "a"));
        assertEquals("null", ta._selecttwokeys("T", "V", "K1", "K2", "2", "a"));
    }

    @Test
    public void selectByThreeKeys() throws Exception {
        // The first key value is passed as an int and the other two as strings.
        assertEquals("dois", ta._selectthreekeys("T", "V", "K1", "N", "K3", 1, "42", "2"));
        assertEquals("null", ta._selectthreekeys("T", "V", "K1", "N", "K3", 1, "42", "1"));
    }

    @Test
    public void fieldAsIntOrZeroOrFalse() throws Exception {
        assertEquals(42, ta._getfieldasint("T", "N", "K3", "2"));
        // A NULL value and a missing row both read as 0.
        assertEquals(0, ta._getfieldasint("T", "N", "K3", "3"));
        assertEquals(0, ta._getfieldasint("T", "N", "K3", "9"));
        assertEquals("7", ta._getfieldorzero("T", "N", "K3", "1"));
        assertEquals("0", ta._getfieldorzero("T", "N", "K3", "3"));
        // A NULL in the BOOLEAN column reads as "false", where the INTEGER column gives "0".
        assertEquals("false", ta._getfieldorzero("T", "B", "K3", "3"));
        assertEquals("0", ta._getfieldorzero("T", "N", "K3", "9"));
    }

    @Test
    public void fieldIsTrueUnlessEmptyFalseOrMissing() throws Exception {
        assertTrue(ta._isfieldtrue("T", "B", "K3", "1"));
        assertFalse(ta._isfieldtrue("T", "B", "K3", "2"));
        // NULL and a missing row both count as false.
        assertFalse(ta._isfieldtrue("T", "B", "K3", "3"));
        assertFalse(ta._isfieldtrue("T", "B", "K3", "9"));
        assertTrue(ta._isfieldtruethreekeys("T", "B", "K1", "N", "K3", 1, "7", "1"));
    }

    @Test
    public void columnTypeAsDeclared() throws Exception {
        assertEquals("BOOLEAN", ta._getcolumntype("T", "B"));
        assertEquals("TEXT", ta._getcolumntype("T", "K2"));
        // An unknown column gives an empty type.
        assertEquals("", ta._getcolumntype("T", "nada"));
    }

    @Test
    public void countRows() throws Exception {
        assertEquals(3, ta._countrows("T"));
        // _countrows3 answers a long for the same count.
        assertEquals(3L, ta._countrows3("T"));
        assertEquals(0, ta._countrows("TbParame"));
    }

    @Test
    public void maxValueOrZeroWhenEmpty() throws Exception {
        assertEquals("3", ta._getmaxvalue("T", "K3"));
        // An empty table gives "0", not null.
        assertEquals("0", ta._getmaxvalue("TbParame", "CdParame"));
    }

    @Test
    public void updateRowByNumberOrTextKey() throws Exception {
        ta._updaterow("T", "V", "K3", "1", "novo");
        // The text key contains a space and the value an apostrophe; both must reach the right row
        // intact.
        ta._updaterow("T", "V", "K2", "x y", "d'água");
        assertEquals("novo", db.ExecQuerySingleResult("SELECT V FROM T WHERE K3 = 1"));
        assertEquals("d'água", db.ExecQuerySingleResult("SELECT V FROM T WHERE K3 = 3"));
        // The row that neither update names keeps its value.
        assertEquals("dois", db.ExecQuerySingleResult("SELECT V FROM T WHERE K3 = 2"));
    }

    @Test
    public void setParameFieldCreatesTheRowWhenMissing() throws Exception {
        // With no TbParame row the read gives the text null.
        assertEquals("null", ta._getparamefield("NmX"));
        ta._setparamefield("NmX", "Clínica");
        ta._setparamefield("NmX", "Consultório");
        assertEquals("Consultório", ta._getparamefield("NmX"));
        // The second call updates the single row the first call created.
        assertEquals(1, ta._countrows("TbParame"));
    }

    @Test
    public void parameBoolRoundTrip() throws Exception {
        ta._setparamefield("NmX", "x");
        // The row exists but TpAtivo is still NULL, so this reads false.
        assertFalse(ta._isparametrue("TpAtivo"));
        ta._setparamebool("TpAtivo", true);
        assertTrue(ta._isparametrue("TpAtivo"));
        ta._setparamebool("TpAtivo", false);
        assertFalse(ta._isparametrue("TpAtivo"));
    }

    @Test
    public void parameImageBlobRoundTrip() throws Exception {
        // Before anything is stored, the image comes back uninitialized.
        assertFalse(ta._getparameimage("ImLogo").IsInitialized());
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.InitializeMutable(12, 8);
        bmp.getObject().setPixel(3, 4, 0xff336699);
        ta._setparameimage("ImLogo", bmp);
        assertEquals(1, ta._countrows("TbParame"));
        Bitmap back = ta._getparameimage("ImLogo").getObject();
        assertEquals(12, back.getWidth());
        assertEquals(8, back.getHeight());
        // The exact colour surviving the round trip shows the stored image lost no pixel data.
        assertEquals(0xff336699, back.getPixel(3, 4));
        assertEquals(0x89, ta._getparamestream("ImLogo").getObject().read()); // PNG
    }
}
