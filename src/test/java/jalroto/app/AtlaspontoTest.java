/*
 * Tests the point screen, atlasponto, with its toolbar, the three tabs and their page indicator,
 * the details list, the saved note and the drawn image with one label and one circle per point.
 * open stores the point, image code, client code and optionally the back target in the starter's
 * store, then starts the activity, so every test begins from those keys. Drawn output is checked
 * at the pixel level, which needs native graphics mode. The tests also cover tapping labels, the
 * organ sheet that filters the image, back navigation and the ponto module's line-end and filter
 * rules.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.keywords.constants.Colors;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// The point screen, opened as the atlas opens it: the keys in the starter's store, then atlasponto.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtlaspontoTest extends AppTest {
    /**
     * Starts the starter before writing the keys, so they land in the store the activity will
     * read.
     */
    static atlasponto open(String ponto, int img, int cliente, boolean callBack) throws Exception {
        startStarter();
        // GLB_SYSTEM is set because main sets it on start and the screen's colours read it.
        starter._keyvaluestore._put("GLB_SYSTEM", glb._systemkeyblue); // as main does on start
        starter._keyvaluestore._put("PONTO", ponto);
        starter._keyvaluestore._put("CDIMAGEM", img);
        starter._keyvaluestore._put("CDCLIENTE", cliente);
        // Without AtlasPontoCallBack the screen has no module to return to; the test that omits it
        // checks the warning.
        if (callBack) starter._keyvaluestore._put("AtlasPontoCallBack", "main");
        return start(atlasponto.class, null);
    }

    /**
     * Most tests use client 0 and a callback to main.
     */
    static atlasponto open(String ponto, int img) throws Exception { return open(ponto, img, 0, true); }

    static String sql(String q) { return starter._database.ExecQuerySingleResult(q); }

    static Toolbar bar(atlasponto a) { return a._actoolbarlight1.getObject(); }

    /**
     * The tab host's first child holds the strip, whose first child holds one view per tab.
     */
    static ViewGroup tabs(atlasponto a) { return (ViewGroup) ((ViewGroup) a._tbs.getObject().getChildAt(0)).getChildAt(0); }

    // the labels (and circles) ponto placed on the image
    static TextView label(atlasponto a, String text) {
        // Every child of the image panel is read as a TextView; labels carry the point code and
        // circles carry empty text.
        ViewGroup g = a._pnimg.getObject();
        for (int i = 0; i < g.getChildCount(); i++)
            if (((TextView) g.getChildAt(i)).getText().toString().equals(text)) return (TextView) g.getChildAt(i);
        return null;
    }

    static int px(View v, int x, int y) {
        // Reads a pixel of the view's background bitmap, in the bitmap's own coordinates.
        return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(x, y);
    }

    // alpha of the page indicator's dot i (3 dots)
    static int dot(atlasponto a, int i) {
        View v = a.findViewById(R.id.b4xpgind);
        // The indicator is drawn into a new ARGB bitmap because the view's pixels cannot be read
        // otherwise.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The three dots are one step apart, centred in the view: for a view 90 wide and 20 high,
        // step is min(20, 30) = 20 and dot 0 is sampled at x = 45 - 20 = 25.
        int step = Math.min(v.getHeight(), v.getWidth() / 3);
        // The unsigned shift leaves only the alpha byte, 0 to 255.
        return b.getPixel(v.getWidth() / 2 + (i - 1) * step, v.getHeight() / 2) >>> 24;
    }

    static String message(Dialog d) { return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()); }

    static boolean shown(String msg) {
        // Looks through every dialog shown during the test, not only the latest.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof android.app.AlertDialog && message(d).equals(msg)) return true;
        return false;
    }

    @Test
    public void opensOnThePointWithItsTabsAndIndicator() throws Exception {
        atlasponto a = open("B1", 0);
        assertEquals("Consulta ao Atlas", bar(a).getTitle());
        assertEquals("B1 - Jingming (Olhos Brilhantes)", bar(a).getSubtitle().toString());
        // Opened with image 0, the Ponto tab comes first.
        assertEquals(Arrays.asList("Ponto", "Visualilzar", "Anotações"), texts(tabs(a)));
        // The selected dot is opaque, 255, and the others are drawn at alpha 0x66.
        assertEquals(255, dot(a, 0));
        assertEquals(0x66, dot(a, 2));
        // Selecting the third tab moves the opaque dot to index 2.
        tabs(a).getChildAt(2).performClick();
        idle();
        assertEquals(255, dot(a, 2));
        assertEquals(0x66, dot(a, 0));
    }

    @Test
    public void patientTitleAndMissingPoint() throws Exception {
        // A non-zero client code gives the patient title and the client's name; XX9 is not a point
        // in the atlas.
        atlasponto a = open("XX9", 1, 1, true);
        assertEquals("Ponto do Paciente", bar(a).getTitle());
        assertEquals("Paciente Exemplo", bar(a).getSubtitle().toString());
        assertTrue(shown("Erro na consulta do ponto, não encontrado"));
        // A point that is not found shows the error and finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pontoTabListsTheDetails() throws Exception {
        startStarter();
        // The database is changed after the starter is up and before the screen opens, so the
        // empty classification is what it loads.
        starter._database.ExecNonQuery("UPDATE TbAtlas SET DsClassi = '' WHERE CdPonto = 'B4'");
        atlasponto a = open("B4", 1);
        ArrayList<String> t = texts((View) a._pontoclv._asview().getObject());
        // The list is the title, the classification or "Sem classificação" when it is empty, then
        // heading and text pairs for function, location, method and indication.
        assertEquals(Arrays.asList("B4 - Qucha (Curva Desviada)", "Sem classificação", "Função",
                "Dispersa o Vento, clareia a cabeça e desobstrui o nariz.\n\nAtua na cabeça e no nariz, em especial na obstrução nasal.",
                "Localização", sql("SELECT DsLocali FROM TbAtlas WHERE CdPonto = 'B4'"),
                "Método", sql("SELECT DsMetodo FROM TbAtlas WHERE CdPonto = 'B4'"),
                "Indicação", sql("SELECT DsIndica FROM TbAtlas WHERE CdPonto = 'B4'")), t);
        a = open("B3", 1);
        // B3's classification is shown as stored.
        assertEquals("Ponto local do meridiano da Bexiga.", texts((View) a._pontoclv._asview().getObject()).get(1));
    }

    @Test
    public void noteIsSavedAsTypedAndShownOnReopening() throws Exception {
        atlasponto a = open("B3", 1);
        EditText e = a._tbdsanotac.getObject();
        assertEquals("", e.getText().toString());
        int h = a._tbdsanotac.getHeight(), p = a._pn6.getHeight();
        // Apostrophes and newlines check the note round-trips unchanged through the database.
        String note = "Dor d'olho 'forte'\nsegunda linha\nterceira\nquarta";
        e.setText(note);
        // The save runs after posted work completes, hence the idle before the query.
        idle();
        assertEquals(note, sql("SELECT DsAnotac FROM TbAtlas WHERE CdPonto = 'B3'"));
        // The four-line note grows the text box and its panel beyond the heights read before
        // typing.
        assertTrue(a._tbdsanotac.getHeight() > h);
        assertTrue(a._pn6.getHeight() > p);
        // Only B3's row is written; B4's note stays NULL.
        assertNull(sql("SELECT DsAnotac FROM TbAtlas WHERE CdPonto = 'B4'"));
        a.finish();
        // Reopening reads the note back from the database into the box.
        a = open("B3", 1);
        assertEquals(note, a._tbdsanotac.getObject().getText().toString());
    }

    @Test
    public void imageTabDrawsThePointsOfTheImage() throws Exception {
        atlasponto a = open("B1", 1);
        // With an image code, the Visualilzar tab comes first.
        assertEquals(Arrays.asList("Visualilzar", "Ponto", "Anotações"), texts(tabs(a)));
        ponto p = a.pontoModule;
        View img = a._pnimg.getObject();
        for (String c : new String[] {"B1", "B2", "B3", "B4"}) {
            TextView lb = label(a, c);
            // The ponto module keys each label's coordinates by the label itself.
            ponto._coordenada k = (ponto._coordenada) p._coordsbytext.Get(lb);
            // Stored coordinates are scaled into the panel's pixels by scalex and scaley.
            int x = (int) (k.PONTOX * p._scalex), y = (int) (k.PONTOY * p._scaley);
            boolean sel = c.equals("B1");
            // The selected point B1 is drawn blue and red; every other point dark gray and gray.
            assertEquals(sel ? Colors.Blue : Colors.DarkGray, lb.getCurrentTextColor());
            assertEquals(sel ? Colors.Red : Colors.Gray, px(img, x, y)); // the circle
            // The midpoint between the circle and the line's end, Ligax and Ligay, lies on the
            // connecting line.
            assertEquals(sel ? Colors.Blue : Colors.Gray, px(img, (x + k.Ligax) / 2, (y + k.Ligay) / 2)); // the line
            // Four pixels below that midpoint is the image, not the line colour.
            assertNotEquals(sel ? Colors.Blue : Colors.Gray, px(img, (x + k.Ligax) / 2, (y + k.Ligay) / 2 + 4)); // the image beside it
        }
        // Four points give eight children: one label and one circle each.
        assertEquals(8, ((ViewGroup) img).getChildCount()); // a label and a circle each
    }

    @Test
    public void withoutImageCodeTheDrawingIsShownInTheWebView() throws Exception {
        atlasponto a = open("B2", 0);
        // With image code 0 the screen writes the drawing to tmp1.jpg in the app's files directory
        // and points the WebView's HTML at it.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmp1.jpg");
        assertTrue(f.exists());
        assertTrue(shadowOf(a._wbv.getObject()).getLastLoadDataWithBaseURL().data.contains(android.net.Uri.fromFile(f).toString()));
        // The scroll view that would hold the image is detached in this mode.
        assertNull(a._svim.getObject().getParent());
        Bitmap b = android.graphics.BitmapFactory.decodeStream(new java.io.FileInputStream(f));
        ponto p = a.pontoModule;
        ponto._coordenada k = (ponto._coordenada) p._coordsbytext.Get(label(a, "B2"));
        int c = b.getPixel((int) (k.PONTOX * p._scalex), (int) (k.PONTOY * p._scaley));
        // Red above 200 and blue below 80 at B2's position identifies the red circle of the
        // selected point in the saved JPEG, whose colours are not exact.
        assertTrue(Integer.toHexString(c), (c >> 16 & 255) > 200 && (c & 255) < 80); // B2's red circle
    }

    @Test
    public void tappingALabelShowsThatPoint() throws Exception {
        startStarter();
        starter._database.ExecNonQuery("UPDATE TbAtlas SET DsAnotac = 'nota de B4' WHERE CdPonto = 'B4'");
        atlasponto a = open("B1", 1);
        // Tapping a label switches the whole screen to that point: subtitle, details, note and
        // highlight.
        label(a, "B4").performClick();
        idle();
        assertEquals("B4 - Qucha (Curva Desviada)", bar(a).getSubtitle().toString());
        assertEquals("B4 - Qucha (Curva Desviada)", texts((View) a._pontoclv._asview().getObject()).get(0));
        assertEquals("nota de B4", a._tbdsanotac.getObject().getText().toString());
        assertEquals(Colors.Blue, label(a, "B4").getCurrentTextColor());
        // The highlight moves, so the previously selected B1 goes back to dark gray.
        assertEquals(Colors.DarkGray, label(a, "B1").getCurrentTextColor());

        a = open("E36", 2);
        // IG4 on image 2 is not in the unpaid subscription, so tapping it shows the dialog and the
        // screen stays on E36.
        label(a, "IG4").performClick();
        idle();
        assertEquals("Aplicativo não assinado!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("E36 - Zusanli (Três Distâncias do Pé)", bar(a).getSubtitle().toString());
    }

    static ArrayList<String> labels(atlasponto a) {
        ArrayList<String> r = texts(a._pnimg.getObject());
        // Circles have empty text, so removing empty strings leaves only the label codes.
        r.removeIf(String::isEmpty);
        return r;
    }

    @Test
    public void organSheetFiltersTheImage() throws Exception {
        atlasponto a = open("E36", 2);
        CheckBox[] cb = new CheckBox[a.checkBoxes.length];
        ArrayList<String> t = new ArrayList<>();
        // Collects the five checkbox captions; the last is the all-organs box.
        for (int i = 0; i < cb.length; i++) t.add((cb[i] = a.checkBoxes[i].getObject()).getText().toString());
        assertEquals(Arrays.asList("Int.Grosso", "Estomago", "Baço-Pâncreas", "Fígado", "Todos os Orgãos"), t);
        // The all-organs box sits inside the container panel.
        assertSame(a._containerpanel.getObject(), cb[4].getParent());
        View sheet = a._pnbottom.getObject();
        // strip is the sheet's top while folded; h is its parent's height.
        int h = ((View) sheet.getParent()).getHeight(), strip = a._pnbottom.getTop();
        a._btopc.getObject().performClick();
        idle();
        // Opened, the sheet's bottom meets the parent's bottom, and the button shows the down
        // arrow.
        assertEquals(h - a._pnbottom.getHeight(), a._pnbottom.getTop());
        assertEquals("\uf063", a._btopc.getText());
        a._btopc.getObject().performClick();
        idle();
        // A second click folds it back to the strip and restores the up arrow.
        assertEquals(strip, a._pnbottom.getTop());
        assertEquals("\uf062", a._btopc.getText());

        // Leaving only the large intestine and spleen-pancreas boxes checked keeps the IG and BP
        // points.
        cb[4].setChecked(false);
        cb[0].setChecked(true);
        cb[2].setChecked(true);
        a._btopc.getObject().performClick();
        idle();
        // OK applies the checked organs and redraws the image.
        a._btopcok.getObject().performClick();
        idle();
        assertEquals(strip, a._pnbottom.getTop()); // OK folds the sheet back to its strip (the sheet's show)
        // Labels are listed in the panel's child order.
        assertEquals(Arrays.asList("IG11", "IG4", "BP9", "BP6"), labels(a));
        for (CheckBox c : cb) c.setChecked(false);
        // With every box unchecked, OK warns and draws no labels.
        a._btopcok.getObject().performClick();
        idle();
        assertEquals("Nenhum orgao foi selecionado", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(Arrays.asList(), labels(a));
    }

    @Test
    public void allOrgansBoxRule() throws Exception {
        atlasponto a = open("E36", 2);
        CheckBox td = a.checkBoxes[4].getObject(), e = a.checkBoxes[1].getObject();
        // The screen opens with every box checked, the all-organs box included.
        assertTrue(td.isChecked() && e.isChecked());
        e.setChecked(false);
        // Unchecking any single organ also unchecks the all-organs box and leaves the other organs
        // checked.
        assertFalse(td.isChecked());
        assertTrue(a.checkBoxes[0].getChecked());
        // Checking the all-organs box checks every box; unchecking it clears them all.
        td.setChecked(true);
        for (int i = 0; i < 5; i++) assertTrue(a.checkBoxes[i].getChecked());
        td.setChecked(false);
        for (int i = 0; i < 5; i++) assertFalse(a.checkBoxes[i].getChecked());
    }

    static void backTo(atlasponto a, String cls) {
        // The callback activity is started through the application, so the intent is read from the
        // application's shadow.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls, i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backStartsTheCallBackModule() throws Exception {
        atlasponto a = open("B1", 1);
        // The back key starts the callback module and finishes this screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        backTo(a, "jalroto.app.main");

        a = open("B1", 1);
        // The toolbar's ImageButton is its up arrow, which takes the same path as back.
        for (int i = 0; i < bar(a).getChildCount(); i++)
            if (bar(a).getChildAt(i) instanceof android.widget.ImageButton) bar(a).getChildAt(i).performClick();
        idle();
        backTo(a, "jalroto.app.main");
    }

    @Test
    public void withoutCallBackItWarnsAndFallsBackToMain() throws Exception {
        atlasponto a = open("B1", 0, 0, false);
        // A missing callback key is reported on opening; back then falls back to main.
        assertTrue(shown("Variável AtlasPontoCallBack não cadastrada"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        backTo(a, "jalroto.app.main");
    }

    // ponto's rules: where a label's line ends, which points a filter keeps
    @Test
    public void lineEndsAndOrganFilter() throws Exception {
        ponto p = open("B1", 1).pontoModule;
        anywheresoftware.b4a.objects.LabelWrapper lb = new anywheresoftware.b4a.objects.LabelWrapper();
        lb.setObject(new TextView(RuntimeEnvironment.getApplication()));
        // The label box spans x 100 to 150 and y 100 to 120, so its middle is (125, 110).
        lb.SetLayout(100, 100, 50, 20);
        // d is 10 dip in pixels and shifts the boundary between the above and the right cases.
        int d = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
        // A point below the box joins the bottom middle, (125, 120).
        assertArrayEquals(new int[] {125, 120}, p._computelineend(120, 300, lb)); // below: bottom middle
        // Up to right edge plus d, a point above joins the top middle; one pixel further, it joins
        // the right side at (150, 110).
        assertArrayEquals(new int[] {125, 100}, p._computelineend(150 + d, 10, lb)); // above: top middle
        assertArrayEquals(new int[] {150, 110}, p._computelineend(151 + d, 10, lb)); // right: right side
        // A point to the left at mid height joins the left side, (100, 110).
        assertArrayEquals(new int[] {100, 110}, p._computelineend(99 - d, 110, lb)); // left: left side

        // Trailing digits are cut: "BP6" gives "BP", "IG11" gives "IG", "Ex-1" gives "Ex".
        assertEquals("BP", p._stripnumbers("BP6"));
        assertEquals("IG", p._stripnumbers("IG11"));
        assertEquals("Ex", p._stripnumbers("Ex-1"));
        anywheresoftware.b4a.objects.collections.List t = new anywheresoftware.b4a.objects.collections.List();
        t.Initialize();
        // An empty selection matches no point, and "TD" matches every point.
        assertFalse(p._isselectedtype("B1", t));
        t.Add("TD");
        assertTrue(p._isselectedtype("F3", t));
        t.Initialize();
        // Selections are matched by the point's letters regardless of case, so "ig" matches IG4
        // while B1 matches neither entry.
        t.Add("ig");
        t.Add("BP");
        assertTrue(p._isselectedtype("IG4", t));
        assertTrue(p._isselectedtype("BP9", t));
        assertFalse(p._isselectedtype("B1", t));
    }

    @Test
    public void tapAfterThePointsWereReloadedWithNoneSelected() throws Exception {
        atlasponto a = open("B1", 1);
        ponto p = a.pontoModule;
        // Clearing the selection and reloading image 1 rebuilds the image with no point
        // highlighted, as the atlas does.
        p._selectedponto = "";
        p._loadpoints(1); // as latlas loads them
        p._buildimage(a.selectedList);
        label(a, "B4").performClick();
        idle();
        // A tap then selects B4 normally.
        assertEquals(Colors.Blue, label(a, "B4").getCurrentTextColor());
        assertEquals("B4 - Qucha (Curva Desviada)", bar(a).getSubtitle().toString());
    }

    @Test
    public void pointWithoutCoordinatesOpensWithoutItsImage() throws Exception {
        startStarter();
        // Removing B2's coordinates leaves the point in the atlas with no place on any image.
        starter._database.ExecNonQuery("DELETE FROM TbCoorde WHERE IdPonto = (SELECT IdPonto FROM TbAtlas WHERE CdPonto = 'B2')");
        atlasponto a = open("B2", 0); // as the lists open it
        // The screen still opens and shows B2's details, warns that the image is missing and draws
        // no labels.
        assertTrue(shown("imagem n\u00e3o encontrada na tbim0"));
        assertEquals("B2 - Zanzhu (Bambu Reunido)", texts((View) a._pontoclv._asview().getObject()).get(0));
        assertEquals(Arrays.asList(), labels(a));
    }
}
