/*
 * Creates the starter service twice. The first run must copy sisac.sql into the files dir and fill
 * in default stored values. The second run must keep both a changed stored value and the database
 * file already in place.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StarterTest extends AppTest {
    @Test
    public void serviceCreateCopiesTheDatabaseOnceAndKeepsStoredValues() throws Exception {
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sisac.sql");
        assertFalse(db.exists());
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        // Runs the work the service posted to the main looper before the asserts check its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(db.exists());
        assertTrue(Integer.parseInt(starter._database.ExecQuerySingleResult("SELECT count(*) FROM TbAtlas")) >= 12);
        assertEquals(false, starter._keyvaluestore._get("BLTP_SUPORTA_COMPRA"));
        assertEquals(false, starter._keyvaluestore._get("BLTP_ASSINOU"));
        assertEquals("", starter._keyvaluestore._get("BLCOD_PRODUTO"));

        starter._keyvaluestore._put("BLTP_ASSINOU", true);
        // The second count still finds this marker table, with 0 rows, which shows the file was
        // not copied again.
        starter._database.ExecNonQuery("CREATE TABLE marca (a)");
        Robolectric.buildService(starter.class).create().startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, starter._keyvaluestore._get("BLTP_ASSINOU"));
        assertEquals("0", starter._database.ExecQuerySingleResult("SELECT count(*) FROM marca"));
    }
}
