/*
 * Drives the main activity through its screen and navigation drawer. It checks the toolbar title
 * and the organ lists shown at start, the drawer's items and the atlas list each item switches to,
 * and nv's header image and item-label lookup. Helpers open the drawer by clicking the toolbar's
 * image buttons and choose an item by finding its title among the texts of each drawer panel. Each
 * test starts main afresh through startMain.
 */
package jalroto.app;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import b4a.example3.customlistview;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    static View view(customlistview c) { return (View) c._asview().getObject(); }

    // the atlas views on screen
    static String shown(latlas l) {
        // Each visible list adds its index, in the order clvsb, clv1, clvmem, clvpto, clvimg.
        // Organs with their points give "01", and the points list with its search box gives
        // "3+busca".
        String s = "";
        customlistview[] c = {l._clvsb, l._clv1, l._clvmem, l._clvpto, l._clvimg};
        for (int i = 0; i < c.length; i++) if (view(c[i]).getVisibility() == View.VISIBLE) s += i;
        return s + (l._tbbusca.getVisible() ? "+busca" : "");
    }

    static void openDrawer(main m) {
        Toolbar t = m._actoolbarlight1.getObject();
        // Clicks every ImageButton in the toolbar, which opens the drawer.
        for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        idle();
    }

    // opens the drawer and chooses the item with that title
    static void choose(main m, String title) {
        openDrawer(m);
        customlistview c = m._nv._clvmn;
        for (int i = 0; i < c._getsize(); i++)
            if (texts((View) c._getpanel(i).getObject()).contains(title)) ((View) ((View) c._getpanel(i).getObject()).getParent()).performClick();
        idle();
    }

    static ArrayList<String> drawerTexts(main m) {
        ArrayList<String> t = texts(m._drawer.getNavigationPanel().getObject());
        t.removeIf(s -> s.length() == 1); // the icons
        return t;
    }

    @Test
    public void mainScreenShowsTheOrgansAndTheBPointsWithTheirCount() throws Exception {
        main m = startMain();
        assertEquals("Atlas de pontos", m._actoolbarlight1.getObject().getTitle());
        assertFalse(ShadowToast.showedToast("coractionbar com sistema invalido"));
        latlas l = m._latlas;
        assertEquals("01", shown(l));
        // The entry "7" after " B" is the count badge of the first organ, which matches the seven
        // B points listed in clv1.
        assertEquals(Arrays.asList(" B", "7", " BP", " C", " CS", " E", " Ex", " F", " ID", " IG", " P", " R", " TA", " VB", " VC", " VG"),
                texts(view(l._clvsb)));
        View first = (View) l._clvsb._getpanel(0).getObject(), badge = ((ViewGroup) first).getChildAt(1);
        // The badge must start after the row's left edge and end within the row's width.
        assertTrue(badge.getLeft() > 0 && badge.getRight() <= first.getWidth());
        assertEquals(Arrays.asList("B1 - Jingming (Olhos Brilhantes)", "B2 - Zanzhu (Bambu Reunido)", "B3 - Meichong (Sobrancelha Impetuosa)",
                "B4 - Qucha (Curva Desviada)", "B10 - Tianzhu (Pilar Celeste)", "B23 - Shenshu (Shu do Rim)", "B40 - Weizhong (Meio da Curva)"),
                texts(view(l._clv1)));
        assertFalse(m._drawer.getObject().isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerListsTheAtlasViewsAndEachItemSwitchesToIts() throws Exception {
        main m = startMain();
        latlas l = m._latlas;
        openDrawer(m);
        assertTrue(m._drawer.getObject().isDrawerOpen(Gravity.START));
        assertEquals(Arrays.asList("Menu principal - Vers\u00e3o=1.0", "\u00d3rg\u00e3os", "pontos por \u00f3rg\u00e3o", "Regi\u00f5es do corpo",
                "pontos por regi\u00e3o", "Pontos", "todos, com busca", "Imagens", "do atlas", "Pontos por imagem", "imagens e seus pontos", "Assinar este aplicativo", "op\u00e7\u00f5es"),
                drawerTexts(m));
        // an item holds a one-line title and subtitle
        assertTrue(((View) m._nv._clvmn._getpanel(0).getObject()).getHeight() < anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
        choose(m, "Regi\u00f5es do corpo");
        assertFalse(m._drawer.getObject().isDrawerOpen(Gravity.START));
        assertEquals("2", shown(l));
        assertTrue(l._clvmem._getsize() > 0);
        choose(m, "Pontos");
        assertEquals("3+busca", shown(l));
        // The points view lists one entry per TbAtlas row, and the images view one entry per Tbim
        // row.
        assertEquals(starter._database.ExecQuerySingleResult("SELECT count(*) FROM TbAtlas"), "" + l._clvpto._getsize());
        choose(m, "Imagens");
        assertEquals("4", shown(l));
        assertEquals(starter._database.ExecQuerySingleResult("SELECT count(*) FROM Tbim"), "" + l._clvimg._getsize());
        choose(m, "\u00d3rg\u00e3os");
        assertEquals("01", shown(l));
        assertEquals(7, l._clv1._getsize());
        choose(m, "Assinar este aplicativo");
        // The subscription item opens shr_assinar and records main as the screen that opened it.
        startNext(m, shr_assinar.class);
        assertSame(main.class, shr_assinar._sender);
    }

    // nv's rules: the header image cropped or fitted to its panel, an item's title label found by its code
    @Test
    public void drawerHeaderImageAndItemLabels() throws Exception {
        nv n = startMain()._nv;
        ViewGroup t = n._pntitulo.getObject();
        // The header image is cut to the panel: each side is the smaller of the panel's side and
        // the image's 300 by 120.
        n._setheaderimage("sisac_cabecalho.png"); // 300x120
        assertEquals(Math.min(t.getWidth(), 300), ((BitmapDrawable) t.getBackground()).getBitmap().getWidth());
        assertEquals(Math.min(t.getHeight(), 120), ((BitmapDrawable) t.getBackground()).getBitmap().getHeight());
        anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper b = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(Bitmap.createBitmap(t.getWidth(), t.getHeight(), Bitmap.Config.ARGB_8888));
        // Fitting adds an ImageView holding the bitmap as the panel's last child.
        n._fitheaderimage(b, n._pntitulo);
        assertNotNull(((ImageView) t.getChildAt(t.getChildCount() - 1)).getDrawable());

        n._addseparator(10);
        n._additem("x", "Novo", "item", 0, 0, 6);
        // Code 6 is used a second time. The lookup for 6 still gives the first item's label, Novo.
        n._additem("x", "Repetido", "item", 0, 0, 6);
        n._replaceitem("x", "Trocado", "item", 0, 0, 3, 3);
        assertEquals("Novo", n._getitemlabel(6).getText());
        assertEquals("Trocado", n._getitemlabel(3).getText());
        // Code 80 belongs to the subscription item that the drawer already holds.
        assertEquals("Assinar este aplicativo", n._getitemlabel(80).getText());
        // A code with no item gives a label that is not initialized.
        assertFalse(n._getitemlabel(42).IsInitialized());
    }
}
