/*
 * Checks two parts of the crash handling. An error raised inside an event sub ends the app with a
 * mail intent whose body holds the collected log followed by the stack trace. The log buffer keeps
 * everything up to 5000 characters and then cuts back to the last 4000.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class CrashReportTest extends AppTest {
    @Test
    public void errorInAnEventSubMailsTheCollectedLogAndStackTrace() throws Exception {
        // AtlaspontoTest's helper opens the atlasponto screen on point B1, so its creation line is
        // already in the log before the crash.
        atlasponto a = AtlaspontoTest.open("B1", 0);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // No activity has been started yet, so the next one read after the crash can only be the
        // crash mail.
        assertNull(app.getNextStartedActivity());

        // With TbAtlas gone, the next query against it fails with SQLiteException, and that is the
        // error the handler reports.
        starter._database.ExecNonQuery("DROP TABLE TbAtlas");
        // typing a note: _tbdsanotac_textchanged -> _updateanotac reads TbAtlas; Application_Error returns true: the app ends
        assertThrows(android.database.sqlite.SQLiteException.class, () -> a._tbdsanotac.setText("anotação"));
        Intent i = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        // The mask test passes when FLAG_ACTIVITY_NEW_TASK is set, whatever other flags the intent
        // carries.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertArrayEquals(new String[] {starter._emailrecipient}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("o aplicativo encerrou inesperadamente", i.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = i.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("** Activity (atlasponto) Create"));
        assertTrue(body, body.contains("no such table: TbAtlas"));
        assertTrue(body, body.contains("at jalroto.app.atlasponto._updateanotac("));
        // The log written before the crash must come ahead of the error text, so the body reads in
        // the order things happened.
        assertTrue(body, body.indexOf("** Activity (atlasponto) Create") < body.indexOf("no such table"));
    }

    @Test
    public void logBufferKeepsTheLast4000CharactersOnceOver5000() {
        startStarter();
        StringBuilder all = new StringBuilder(starter._buffer.ToString());
        // Worked case: "linha 100" is 9 characters plus the newline, so 10 in all. At most about
        // 499 lines are needed, so n stays below 1000 and every line stays at 10 characters.
        int n = 100; // lines of 10 characters: the buffer ends up at 4991..5000, then one more line passes 5000
        while (all.length() <= 4990) { String l = "linha " + n++; BA.LogInfo(l); all.append(l).append('\n'); }
        idle();
        assertEquals(all.toString(), starter._buffer.ToString()); // up to 5000 it keeps all
        BA.LogInfo("linha " + n);
        all.append("linha " + n).append('\n');
        idle();
        // Worked case: if the total reached 5000 before the last line, it is now 5010, and only
        // its final 4000 characters must remain.
        assertEquals(all.substring(all.length() - 4000), starter._buffer.ToString());
    }
}
