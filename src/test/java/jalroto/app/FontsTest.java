/*
 * Checks that customfonts loads a font file and sets its typeface on labels: by tag, on every
 * label except those with a tag, and on every label. Labels inside a nested panel are reached as
 * well. It also checks that fontawesome maps icon names to characters and sets its own typeface by
 * tag. Between steps the labels are reset to the default typeface, so each assertion sees only the
 * latest call.
 */
package jalroto.app;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import java.util.Arrays;
import jalsalin.fontawesome.lib.customfonts;
import jalsalin.fontawesome.lib.fontawesome;
import org.junit.Test;

public class FontsTest extends AppTest {
    /**
     * Adds a 50 by 20 label carrying the given tag at the top-left corner of the panel.
     */
    static LabelWrapper label(ControlsTest.Caller c, PanelWrapper p, String tag) {
        LabelWrapper l = new LabelWrapper();
        l.Initialize(c.ba, "");
        l.setTag(tag);
        p.AddView(l.getObject(), 0, 0, 50, 20);
        return l;
    }

    static void reset(LabelWrapper... ls) { for (LabelWrapper l : ls) l.setTypeface(Typeface.DEFAULT); }

    /**
     * For each label, reports whether it holds exactly this Typeface object, compared by identity.
     */
    static Object[] has(Typeface tf, LabelWrapper... ls) {
        Object[] r = new Object[ls.length];
        for (int i = 0; i < ls.length; i++) r[i] = ls[i].getTypeface() == tf;
        return r;
    }

    @Test
    public void customFontGoesOnAllViewsByTagOrAllButATagAndFontAwesomeGivesIconsByName() throws Exception {
        ControlsTest.Caller c = new ControlsTest.Caller();
        PanelWrapper p = c.panel(0, 200), inner = new PanelWrapper();
        inner.Initialize(c.ba, "");
        p.AddView(inner.getObject(), 0, 30, 100, 100);
        // Label a sits directly in p with tag t. Labels b (tag T) and x (tag x) sit in the inner
        // panel, so reaching them needs a nested search.
        LabelWrapper a = label(c, p, "t"), b = label(c, inner, "T"), x = label(c, inner, "x");
        customfonts cf = new customfonts();
        cf._initialize(c.ba, "fon_LibreBaskerville-Regular.ttf");
        Typeface tf = cf._setcustomfonts().getObject();
        assertNotNull(tf);
        cf._setcustomfontsbytag(p, "t");
        // Label b is matched by tag t too, so tag matching ignores case.
        assertArrayEquals(new Object[] {true, true, false}, has(tf, a, b, x));
        reset(a, b, x);
        cf._setcustomfontstoallviewsexcept(p, "T");
        // Excluding T also skips a, whose tag is t. Only x, with its other tag, gets the font.
        assertArrayEquals(new Object[] {false, false, true}, has(tf, a, b, x));
        reset(a, b, x);
        cf._setcustomfontstoallviews(p);
        assertArrayEquals(new Object[] {true, true, true}, has(tf, a, b, x));

        fontawesome fa = new fontawesome();
        fa._initialize(c.ba);
        // Names are found regardless of case, as with Save. An unknown name gives a question mark.
        assertEquals(Arrays.asList("\uf0c7", "\uf0c9", "?"),
                Arrays.asList(fa._getfontawesomeiconbyname("Save"), fa._getfontawesomeiconbyname("bars"), fa._getfontawesomeiconbyname("no-such-icon")));
        reset(a, b, x);
        fa._setfontawesometypefacebytag(p, "t"); // it also looks inside panels with another tag
        assertArrayEquals(new Object[] {true, true, false}, has(fa._fontawesometypeface().getObject(), a, b, x));
        assertNotSame(tf, fa._fontawesometypeface().getObject());
    }
}
