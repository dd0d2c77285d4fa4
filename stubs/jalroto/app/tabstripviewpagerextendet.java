// Replacement for the third-party B4X class TabStripViewPagerExtendet (jalroto.app.tabstripviewpagerextendet): a small
// replacement written for this project. Styles a TabStripViewPager through its view tree: its panel holds a vertical
// box whose child 0 is the tab strip (the tabs' TextViews) and child 1 the indicator line.
package jalroto.app;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TabStripViewPager;

public class tabstripviewpagerextendet {
    private static View part(TabStripViewPager ts, int i) { return ((ViewGroup) ts.getObject().getChildAt(0)).getChildAt(i); }

    private static ViewGroup strip(TabStripViewPager ts) { return (ViewGroup) part(ts, 0); }

    public String _initialize(BA ba) { return ""; }

    // the strip takes the given colour
    public String _setuptabs(TabStripViewPager ts, int color) {
        strip(ts).setBackgroundColor(color);
        return "";
    }

    public String _settabtextsize(TabStripViewPager ts, int size) {
        for (int i = 0; i < strip(ts).getChildCount(); i++)
            ((TextView) strip(ts).getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return "";
    }

    public String _settabtextcolor(TabStripViewPager ts, int color) {
        for (int i = 0; i < strip(ts).getChildCount(); i++) ((TextView) strip(ts).getChildAt(i)).setTextColor(color);
        return "";
    }

    public String _setindicatorcolor(TabStripViewPager ts, int color) {
        part(ts, 1).setBackgroundColor(color);
        return "";
    }

    // height of the tab strip in pixels
    public String setTabHeight(TabStripViewPager ts, int height) {
        ViewGroup s = strip(ts);
        s.getLayoutParams().height = height;
        s.requestLayout();
        return "";
    }
}
