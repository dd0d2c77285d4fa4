/*
 * Tests the atlas lists on main's latlas page: organs and their points, body regions, all points
 * with accent-insensitive search, images and points per image. Each list is a customlistview; the
 * helpers read an item's visible texts and tap the item that shows a given text. Opening a point
 * is checked through opened, which confirms main started atlasponto and returns the four store
 * keys it wrote. For a point that needs the subscription, refused checks the dialog and that
 * declining starts nothing.
 */
package jalroto.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import b4a.example3.customlistview;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AtlasListsTest extends AppTest {
    /**
     * The panel the list returns for item i holds the item's own views; its parent is the view
     * that takes the tap.
     */
    static View item(customlistview c, int i) { return (View) c._getpanel(i).getObject(); }

    static ArrayList<String> texts(customlistview c) { return texts((View) c._asview().getObject()); }

    // taps the list's item that holds the text
    static void tap(customlistview c, String text, boolean idle) {
        // Every item whose texts contain the text is clicked, through the parent of its panel, so
        // the text must single out one item.
        for (int i = 0; i < c._getsize(); i++)
            if (texts(item(c, i)).contains(text)) ((View) item(c, i).getParent()).performClick();
        // Passing false leaves posted work pending, so a caller can look at the screen while it is
        // still loading.
        if (idle) idle();
    }

    static void tap(customlistview c, String text) { tap(c, text, true); }

    // the atlasponto screen main asked for, and the keys it reads
    static String opened(main m) throws Exception {
        startNext(m, atlasponto.class);
        // Builds "PONTO CDIMAGEM CDCLIENTE callback", for example "B2 0 0 main" for a point opened
        // from a list with no image and no client.
        return starter._keyvaluestore._get("PONTO") + " " + starter._keyvaluestore._get("CDIMAGEM") + " "
                + starter._keyvaluestore._get("CDCLIENTE") + " " + starter._keyvaluestore._get("AtlasPontoCallBack");
    }

    static final String BP6 = "BP6 - Sanyinjiao (Cruzamento dos Tr\u00eas Yin)";

    @Test
    public void tappingAnOrganListsItsPointsWithTheirCountOnItsItemOnly() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        // The organ labels carry a leading space; " BP" is item 1 and " B" item 0.
        tap(l._clvsb, " BP");
        assertEquals(Arrays.asList(BP6, "BP9 - Yinlingquan (Fonte da Colina Yin)"), texts(l._clv1));
        // Only the tapped organ shows its point count beside the label: BP has two points, and B,
        // not tapped, shows its label alone.
        assertEquals(Arrays.asList(" BP", "2"), texts(item(l._clvsb, 1)));
        assertEquals(Arrays.asList(" B"), texts(item(l._clvsb, 0)));
        tap(l._clvsb, " B");
        // After switching to B, the points list holds B's seven points and no BP point, and the
        // count moves to B's item.
        assertEquals(7, l._clv1._getsize());
        assertFalse(texts(l._clv1).contains(BP6));
        assertEquals(Arrays.asList(" B", "7"), texts(item(l._clvsb, 0)));
        assertEquals(Arrays.asList(" BP"), texts(item(l._clvsb, 1)));
    }

    @Test
    public void tappingAnOrgansPointPassesTheSubscriptionCheckAndOpensIt() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        tap(l._clv1, "B2 - Zanzhu (Bambu Reunido)");
        // B2 passes the subscription check and opens with image 0 and client 0, called back to
        // main.
        assertEquals("B2 0 0 main", opened(m));
        tap(l._clvsb, " BP");
        tap(l._clv1, BP6);
        // BP6 is a point the unpaid subscription does not allow, so a dialog appears instead of
        // atlasponto.
        refused(m);
    }

    // the unpaid subscription asks, and "N\u00e3o" opens nothing
    static void refused(main m) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aplicativo n\u00e3o assinado!", shadowOf(d).getTitle());
        // The negative button is "Não"; after it, main has started no activity.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void regionsListEachImageWithItsPointsOnceAndOpenOnTheImage() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        MainTest.openDrawer(m);
        tap(m._nv._clvmn, "Regi\u00f5es do corpo", false);
        // Runs main-looper tasks one at a time, at most 20, until the regions list gets its first
        // item, so the progress bar can be seen while loading is still under way.
        for (int i = 0; i < 20 && l._clvmem._getsize() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, m.findViewById(R.id.pb).getVisibility());
        idle();
        assertEquals(View.GONE, m.findViewById(R.id.pb).getVisibility());
        assertTrue(ShadowToast.showedToast("ok, carregado"));
        // Each region is two texts: a heading with its point count and its points' codes joined by
        // ", ", for example 4 and "B1, B2, B3, B4".
        assertEquals(Arrays.asList("Regi\u00e3o com 4 pontos", "B1, B2, B3, B4", "Regi\u00e3o com 7 pontos", "BP6, BP9, E25, E36, F3, IG4, IG11",
                "Regi\u00e3o com 3 pontos", "B10, B23, B40"), texts(l._clvmem));
        ImageView iv = l._clvimmem.getObject();
        // The image view beside the regions list has been given a bitmap.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap());
        View first = item(l._clvmem, 0);
        MainTest.choose(m, "Regi\u00f5es do corpo");
        // Choosing regions again keeps the same first item view and shows no second "ok,
        // carregado" toast, so the list is not reloaded.
        assertSame(first, item(l._clvmem, 0));
        assertEquals(1, ShadowToast.shownToastCount());
        tap(l._clvmem, "Regi\u00e3o com 7 pontos");
        // The seven-point region opens IG11 on image 2, the image of that region.
        assertEquals("IG11 2 0 main", opened(m));
    }

    static void type(latlas l, String text) { l._tbbusca.getObject().getEditText().setText(text); }

    @Test
    public void allPointsAreListedAndTheSearchFindsNamesWithoutAccents() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        MainTest.choose(m, "Pontos");
        assertTrue(ShadowToast.showedToast("ok, carregado"));
        ArrayList<String> all = texts(l._clvpto);
        // The full list has 14 points in code order: B1 and B2 first, BP6 to E25 at positions 7 to
        // 9, IG11 last.
        assertEquals(14, all.size());
        assertEquals(Arrays.asList("B1 - Jingming (Olhos Brilhantes)", "B2 - Zanzhu (Bambu Reunido)"), all.subList(0, 2));
        assertEquals(Arrays.asList(BP6, "BP9 - Yinlingquan (Fonte da Colina Yin)", "E25 - Tianshu (Piv\u00f4 Celeste)"), all.subList(7, 10));
        assertEquals("IG11 - Quchi (Lagoa da Curva)", all.get(13));
        tap(l._clvpto, "B3 - Meichong (Sobrancelha Impetuosa)");
        assertEquals("B3 0 0 main", opened(m));
        tap(l._clvpto, BP6);
        refused(m);
    }

    @Test
    public void searchFoldsAccentsFromTheThirdLetterAndAnEmptyBoxListsAll() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        MainTest.choose(m, "Pontos");
        type(l, "tr\u00eas");
        // "três" finds the two names containing "Três".
        assertEquals(Arrays.asList(BP6, "E36 - Zusanli (Tr\u00eas Dist\u00e2ncias do P\u00e9)"), texts(l._clvpto));
        type(l, "JUN\u00c7\u00c3O");
        // Upper case with accents still finds "Junção", so case and accents are both folded.
        assertEquals(Arrays.asList("IG4 - Hegu (Vale da Jun\u00e7\u00e3o)"), texts(l._clvpto));
        type(l, "tre");
        // "tre" without the accent finds the same two points as "três".
        assertEquals(2, l._clvpto._getsize());
        type(l, "tr");
        // Two letters filter nothing in; the search starts only from the third letter, and an
        // empty box restores all 14.
        assertEquals(0, l._clvpto._getsize());
        type(l, "");
        assertEquals(14, l._clvpto._getsize());
    }

    @Test
    public void imagesAreOneWebItemEach() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        MainTest.choose(m, "Imagens");
        for (int i = 0; i < 3; i++) {
            // Each image item holds a single WebView as its first child, as tall as the main
            // panel, and the item's value is the image number, i + 1.
            View w = ((ViewGroup) item(l._clvimg, i)).getChildAt(0);
            assertTrue(w instanceof WebView);
            assertEquals(l._mainpanel.getHeight(), w.getLayoutParams().height);
            assertEquals(i + 1, l._clvimg._getvalue(i));
        }
    }

    @Test
    public void tappingAnImageListsItsPointsWithTheirCountAndAPointOpensOnTheImage() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        MainTest.choose(m, "Pontos por imagem");
        assertEquals(Arrays.asList("B1 - Jingming (Olhos Brilhantes)", "B2 - Zanzhu (Bambu Reunido)", "B3 - Meichong (Sobrancelha Impetuosa)",
                "B4 - Qucha (Curva Desviada)"), texts(l._clv1));
        // On this page the organ list holds images: the first, selected, shows only its count, 4,
        // matching the four B points listed.
        assertEquals(Arrays.asList("4"), texts(item(l._clvsb, 0)));
        // Item 2 is clicked directly, not through tap, because an unselected image item shows no
        // text to search for.
        item(l._clvsb, 2).performClick();
        idle();
        assertEquals(Arrays.asList("B10 - Tianzhu (Pilar Celeste)", "B23 - Shenshu (Shu do Rim)", "B40 - Weizhong (Meio da Curva)"), texts(l._clv1));
        assertEquals(Arrays.asList("3"), texts(item(l._clvsb, 2)));
        // Once another image is selected, item 0 shows no text, as the count moves to the selected
        // image.
        assertEquals(Arrays.asList(), texts(item(l._clvsb, 0)));
        item(l._clvsb, 0).performClick();
        idle();
        tap(l._clv1, "B3 - Meichong (Sobrancelha Impetuosa)");
        // B3 tapped from image 1's list opens with CDIMAGEM 1.
        assertEquals("B3 1 0 main", opened(m));
    }
}
