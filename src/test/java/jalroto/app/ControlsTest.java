/*
 * Tests the app's reusable form controls: bottom menu, floating menus, switch, badge icon and
 * draggable view, plus control's toolbar helpers. Each control is created against a Caller, a
 * class bound to a running shr_assinar activity whose public subs only record the event names they
 * receive, in order. Caller.panel adds full-width panels to that activity to host the controls.
 * Assertions compare visibility, positions, texts and the recorded calls after clicks, with idle
 * where the control posts delayed work.
 */
package jalroto.app;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

// The form-screen controls, each driven by a caller: panels of a running activity and a class with the subs it calls.
public class ControlsTest extends AppTest {
    /**
     * The event target every control is given; calls holds the events it received, in arrival
     * order.
     */
    public static class Caller extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        final ArrayList<String> calls = new ArrayList<>();
        final shr_assinar act;

        /**
         * A Caller owns a started starter and shr_assinar activity, and its BA is built on that
         * activity's BA.
         */
        Caller() {
            startStarter();
            act = start(shr_assinar.class, null);
            ba = new BA(act.activityBA, this, null, "jalroto.app.caller");
            // Loads this class's subs into the BA's table, which is how a control finds, for
            // example, mnmenu_click on its caller.
            ba.loadHtSubs(getClass());
        }

        // a new full-width panel on the activity
        PanelWrapper panel(int top, int height) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, "");
            // Width is 100% of the activity; top and height are in pixels.
            act._activity.AddView(p.getObject(), 0, top, Common.PerXToCurrent(100, ba), height);
            return p;
        }

        /**
         * Every handler returns an empty string after recording its name, and the keyed ones
         * append the value passed in.
         */
        String record(String s) { calls.add(s); return ""; }
        public String _mnprinci_click() { return record("MnPrinci"); }
        public String _mnsair_click() { return record("MnSair"); }
        public String _mnalterar_click() { return record("MnAlterar"); }
        public String _mnmenu_click() { return record("MnMenu"); }
        public String _btok_click() { return record("BtOk"); }
        public String _btcancel_click() { return record("BtCancel"); }
        public String _fmb_click(String v) { return record("FMB " + v); }
        public String _opts_click(String v) { return record("Opts " + v); }
        public String _fab_click(String v) { return record("Fab " + v); }
        public String _sw_click() { return record("Sw"); }
        public String _drag_down(Object v) { return record("DOWN"); }
        public String _drag_up(Object v) { return record("UP"); }
        /**
         * Calls by name answer SubNotFound.
         */
        public Object callSub(String s, Object sender, Object[] a) { return SubNotFound; }
    }

    static List<Object> list(Object... o) { return Arrays.asList(o); }

    static List<String> items(b4a.example3.customlistview l) { return texts((View) l._asview().getObject()); }

    static custombottommenu menu(Caller c) throws Exception {
        custombottommenu m = new custombottommenu();
        // The bottom row is a 56 dip panel at top 400; the second panel, 400 high at the top, is
        // the area the floating menu uses.
        m._initialize(c.ba, c.panel(400, Common.DipToCurrent(56)), c, c.panel(0, 400));
        return m;
    }

    @Test
    public void bottomMenuShowsButtonsByTagForwardsClicksAndOpensItsFloatingMenu() throws Exception {
        Caller c = new Caller();
        custombottommenu m = menu(c);
        // Only the menu button starts visible; other buttons appear once given a text.
        assertEquals(list(false, false, false, true), list(m._mnprinci.getVisible(), m._mnsair.getVisible(), m._mnalterar.getVisible(), m._mnmenu.getVisible()));
        m._setbuttontext("Principal", "MnPrinci");
        m._setbuttontext("Sair", "MnSair");
        // Setting a text by tag shows that button and sets its caption.
        assertEquals(list(true, true, false, "Principal"), list(m._mnprinci.getVisible(), m._mnsair.getVisible(), m._mnalterar.getVisible(), m._mnprinci.getText()));
        // the visible buttons share the room left of the menu button
        assertEquals(list(0, m._mnprinci.getWidth(), m._mnmenu.getLeft()), list(m._mnprinci.getLeft(), m._mnsair.getLeft(), m._mnsair.getLeft() + m._mnsair.getWidth()));
        // a repeated tag, an unknown one and a button outside that row leave the shares as they are
        m._setbuttontext("Sair", "MnSair");
        m._setbuttontext("Nada", "MnNada");
        m._setbuttontext("Salvar", "MnSalvar");
        assertEquals(list(0, m._mnprinci.getWidth(), m._mnmenu.getLeft()), list(m._mnprinci.getLeft(), m._mnsair.getLeft(), m._mnsair.getLeft() + m._mnsair.getWidth()));

        // Each click flashes the text white and returns it to light gray after the posted delay;
        // MnSalvar reports as BtOk and MnCancelar as BtCancel.
        for (ButtonWrapper b : new ButtonWrapper[] {m._mnprinci, m._mnalterar, m._mnsalvar, m._mncancelar}) {
            b.getObject().performClick();
            assertEquals(Colors.White, b.getTextColor());
            idle();
            assertEquals(Colors.LightGray, b.getTextColor());
        }
        m._mnsair.getObject().performClick();
        idle();
        assertEquals(list("MnPrinci", "MnAlterar", "BtOk", "BtCancel", "MnSair"), c.calls);
        // MnSair's text is still white after the idle, unlike the buttons above.
        assertEquals(Colors.White, m._mnsair.getTextColor());

        m._showupdatepanel();
        // The update panel and the bottom row replace each other.
        assertEquals(list(false, true), list(m._pnbottomr.getVisible(), m._pnatualizar.getVisible()));
        m._showbottompanel();
        assertEquals(list(true, false), list(m._pnbottomr.getVisible(), m._pnatualizar.getVisible()));

        m._addfloatingmenuitem("Imprimir", "\uf02f", 16, 20, "-16776961");
        m._addfloatingmenubutton("Excluir", "\uf1f8", 16, 20, "-65536", "DEL");
        // Items can be added before the menu is ever shown; its overlay stays hidden until the
        // menu button is clicked.
        assertFalse(m._floatingmenu._dummy.getVisible());
        m._mnmenu.getObject().performClick();
        idle();
        assertEquals(list(true, true), list(m._floatingmenu._dummy.getVisible(), m._isfloatingmenuvisible()));
        // Each floating item reads as three texts: caption, an empty text and its icon.
        assertEquals(list("Imprimir", "", "\uf02f", "Excluir", "", "\uf1f8"), items(m._floatingmenu._floatinglist));
        // Choosing an item hides the menu and reports the item's tag, here "DEL", to the caller's
        // FMB sub.
        m._floatingmenu._opcao.getObject().performClick();
        idle();
        assertEquals(list(false, false), list(m._floatingmenu._dummy.getVisible(), m._isfloatingmenuvisible()));
        // The sixth and seventh calls are the menu button's own click, then the chosen item.
        assertEquals(list("MnMenu", "FMB DEL"), c.calls.subList(5, 7));
    }

    @Test
    public void formTitleAndToolbarSetTheToolbarAndSwitchTheBarsOfAMenuWithoutFloatingMenu() throws Exception {
        Caller c = new Caller();
        starter._keyvaluestore._put("GLB_SYSTEM", glb._systemkeyblue);
        // Removing the sub from the table before building the menu is what the menu checks to
        // decide on the button.
        c.ba.htSubs.remove("mnmenu_click"); // a caller without MnMenu_Click gets no menu button and no floating menu
        custombottommenu m = menu(c);
        assertEquals(list(false, false), list(m._mnmenu.getVisible(), m._floatingmenu.IsInitialized()));
        ACToolbarLightWrapper tb = new ACToolbarLightWrapper();
        tb.innerInitialize(c.ba, "tb", false);
        ACActionBar ab = new ACActionBar();
        ab.Initialize(c.ba);
        Toolbar t = tb.getObject();

        // "IN" titles the toolbar "Incluindo", paints it gray, hides the home arrow and shows the
        // update panel instead of the bottom row.
        control._setformtitle(c.ba, tb, ab, "IN", "Ponto B1", m);
        assertEquals(list("Incluindo", "Ponto B1", share._getgraycolor(c.ba), 0, false, true),
                list(t.getTitle(), t.getSubtitle(), ((ColorDrawable) t.getBackground()).getColor(),
                        ab.getObject().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP, m._pnbottomr.getVisible(), m._pnatualizar.getVisible()));
        // "AL" titles it "Alterando".
        control._setformtitle(c.ba, tb, ab, "AL", "Ponto B2", m);
        assertEquals(list("Alterando", "Ponto B2"), list(t.getTitle(), t.getSubtitle()));

        // inittoolbar restores the system action-bar colour, the home arrow and the bottom row.
        control._inittoolbar(c.ba, tb, ab, m);
        assertEquals(list(glb._getsystemactionbarcolor(c.ba), ActionBar.DISPLAY_HOME_AS_UP, true, false),
                list(((ColorDrawable) t.getBackground()).getColor(), ab.getObject().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP,
                        m._pnbottomr.getVisible(), m._pnatualizar.getVisible()));
    }

    @Test
    public void roundedMenuOpensClosesAndReportsItemsUnderItsEventName() throws Exception {
        Caller c = new Caller();
        customfloatingmenurounded r = new customfloatingmenurounded();
        r._initialize(c.ba, c.panel(0, 400), c, "Opts");
        r._additemwithimage("\uf0c7", "Salvar", 20, Colors.Blue, "S");
        r._additemwithimage("\uf00d", "Sair", 20, Colors.Red, "X");
        ButtonWrapper fab = r._floatingbutton;
        // The closed button shows the bars icon and both it and the item icons use FontAwesome.
        assertEquals(list("\uf0c9", TypefaceWrapper.getFONTAWESOME(), TypefaceWrapper.getFONTAWESOME(), false),
                list(fab.getText(), fab.getTypeface(), r._buttonim.getTypeface(), r._dummy.getVisible()));
        fab.getObject().performClick();
        // Open, the button shows the close icon and the overlay is visible; a second click closes
        // it.
        assertEquals(list("\uf00d", true, true), list(fab.getText(), r._dummy.getVisible(), r._ismenuopen()));
        fab.getObject().performClick();
        assertEquals(list("\uf0c9", false, false), list(fab.getText(), r._dummy.getVisible(), r._ismenuopen()));

        // The item with tag "X" is replaced in place and given the tag "D".
        r._replacemenuitem("\uf1f8", "Excluir", 20, Colors.Red, "X", "D");
        assertEquals(list("Salvar", "", "\uf0c7", "Excluir", "", "\uf1f8"), items(r._floatinglist));
        fab.getObject().performClick();
        // The chosen item's new tag reaches the caller as "Opts D".
        r._opcao.getObject().performClick();
        idle();
        assertEquals(list("Opts D"), c.calls);
    }

    @Test
    public void floatingMenuButtonOpensClosesAndReportsItsStyledItems() throws Exception {
        Caller c = new Caller();
        PanelWrapper p = c.panel(0, 400);
        customfloatingmenubutton f = new customfloatingmenubutton();
        f._initialize(c.ba, p, c, "Fab");
        f.addItem("\uf0c7", "Salvar", Colors.White, Colors.Blue, "S");
        f.addItem("\uf00d", "Sair", Colors.White, Colors.Red, "X");
        // replaceItem also changes the icon colour, checked through the shared icon button.
        f.replaceItem("\uf1f8", "Excluir", Colors.Yellow, Colors.Red, "X", "D");
        assertEquals(list("Salvar", "", "\uf0c7", "Excluir", "", "\uf1f8"), items(f._floatinglist));
        assertEquals(list(Colors.Yellow, TypefaceWrapper.getFONTAWESOME()), list(f._buttonim.getTextColor(), f._buttonim.getTypeface()));

        // The floating button is found by its layout id in the host panel.
        p.getObject().findViewById(R.id.floatingbutton).performClick();
        assertEquals(list(true, true), list(f._dummy.getVisible(), f._ismenuopen()));
        // Tapping the overlay closes the menu.
        f._dummy.getObject().performClick();
        assertEquals(list(false, false), list(f._dummy.getVisible(), f._ismenuopen()));
        f._togglemenu();
        // _togglemenu opens the closed menu and the second call closes it again.
        f._togglemenu(); // toggled again while open, it closes
        assertEquals(list(false, false), list(f._dummy.getVisible(), f._ismenuopen()));
        f._opcao.getObject().performClick();
        idle();
        assertEquals(list("Fab D"), c.calls);
    }

    /**
     * A 1024 by 768 dp screen makes the control size itself as on a tablet.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void floatingMenuButtonOnATabletSizesItemsByTheStoredOrientation() throws Exception {
        Caller c = new Caller();
        for (String o : new String[] {"H", "V"}) {
            // The orientation is read from the store at initialize: "H" gives 62 dip items with 14
            // text and "V" 80 dip with 18.
            starter._keyvaluestore._put("TPORIENTA", o);
            customfloatingmenubutton f = new customfloatingmenubutton();
            f._initialize(c.ba, c.panel(0, 700), c, "Fab");
            f.addItem("\uf0c7", "Salvar", Colors.White, Colors.Blue, "S");
            assertEquals(o.equals("H") ? list(62, 14f) : list(80, 18f),
                    list(f._floatinglist._getpanel(0).getHeight() / Common.DipToCurrent(1), f._opcao.getTextSize()));
        }
    }

    @Test
    public void switchTogglesMovesItsBallAndCanBeDisabled() throws Exception {
        Caller c = new Caller();
        PanelWrapper base = c.panel(0, 40);
        switchview s = new switchview();
        s._initialize(c.ba, c, "Sw");
        Map props = new Map();
        props.Initialize();
        // Created by the designer as checked, the ball sits at left 0.
        props.Put("isChecked", true);
        LabelWrapper l = new LabelWrapper();
        l.Initialize(c.ba, "");
        s._designercreateview(base, l, props);
        // Unchecked, the ball moves to the right end, 40 pixels from the base's width.
        int right = base.getWidth() - 40;
        assertEquals(list(true, 0), list(s._getchecked(), s._button.getLeft()));
        // A click flips the state, moves the ball and raises "Sw" on the caller.
        s._ball.getObject().performClick();
        assertEquals(list(false, right, "Sw"), list(s._getchecked(), s._button.getLeft(), c.calls.get(0)));
        // Setting the state in code moves the ball but raises no event, so calls still holds one.
        s._setchecked(true);
        assertEquals(list(true, 0), list(s._getchecked(), s._button.getLeft()));
        // Disabled, a click changes nothing and raises nothing.
        s._setenabled(false);
        s._button.getObject().performClick();
        assertEquals(list(true, 0, 1), list(s._getchecked(), s._button.getLeft(), c.calls.size()));

        switchview byCode = new switchview();
        byCode._initialize(c.ba, c, "Sw");
        // Added by code at width 80 and unchecked, the ball starts at 40; a click checks it, moves
        // it to 0 and records the second "Sw".
        byCode._addballview(c.panel(50, 40), 0, 0, 80, 40);
        assertEquals(40, byCode._button.getLeft());
        byCode._button.getObject().performClick();
        assertEquals(list(true, 0, 2), list(byCode._getchecked(), byCode._button.getLeft(), c.calls.size()));
    }

    @Test
    public void badgeIconIsCreatedReplacedReadAndRemoved() throws Exception {
        Caller c = new Caller();
        PanelWrapper host = c.panel(0, 100);
        shr_createic ic = new shr_createic();
        ic._initialize(c.ba);
        // Creates a 30 by 30 badge at (10, 20) on the host showing "3"; the badge value is read
        // back as the number 3.
        B4XViewWrapper b = ic._createicon((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), host.getObject()), 10, 20, 30, 30, "3", "N", Colors.Red);
        idle();
        assertEquals(list(10, 20, 30, 30, 3), list(b.getLeft(), b.getTop(), b.getWidth(), b.getHeight(), ic._getbadgevalue(b)));
        assertEquals(list("3"), texts(host.getObject()));
        // Replacing changes the text in place to "5".
        ic._replaceicon(b, "5", "N");
        idle();
        assertEquals(list("5"), texts(host.getObject()));
        assertEquals(5, ic._getbadgevalue(b));
        // Removing takes every view off the host.
        ic._removeicon(b);
        idle();
        assertEquals(0, host.getSize());
    }

    @Test
    public void dragMovesTheTargetAndReportsDownAndUp() throws Exception {
        Caller c = new Caller();
        LabelWrapper t = new LabelWrapper();
        t.Initialize(c.ba, "");
        // The target label sits at (50, 60), 40 by 40 pixels.
        c.act._activity.AddView(t.getObject(), 50, 60, 40, 40);
        draggableview d = new draggableview();
        // The draggable view places its own panel over the target on the activity; touches go to
        // that panel.
        d._initialize(c.ba, c, "Drag", c.act._activity, (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), t.getObject()));
        View over = d._panel.getObject();
        // the finger moves by (20, 10); the panel follows, so the finger ends where it went down on it
        over.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        over.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 15, 0));
        over.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // A move of (20, 10) takes target and panel from (50, 60) to (70, 70), and the caller gets
        // DOWN then UP.
        assertEquals(list(70, 70, 70, 70), list(t.getLeft(), t.getTop(), d._panel.getLeft(), d._panel.getTop()));
        assertEquals(list("DOWN", "UP"), c.calls);
    }
}
