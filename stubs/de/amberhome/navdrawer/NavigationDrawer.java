// Replacement for the NavigationDrawer library (de.amberhome.navdrawer.NavigationDrawer): a small replacement written
// for this project. A real androidx DrawerLayout filling the parent, with a content panel and a navigation panel
// (gravity START) that are BALayouts.
package de.amberhome.navdrawer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import java.lang.reflect.Field;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class NavigationDrawer extends AbsObjectWrapper<DrawerLayout> {
    public static final int GRAVITY_START = Gravity.START;
    private final PanelWrapper content = new PanelWrapper(), nav = new PanelWrapper();

    // Parent: the activity's or a panel's ViewGroup (getObject()); DrawerWidth in pixels
    public void Initialize(BA ba, String EventName, ViewGroup Parent, int DrawerWidth) {
        DrawerLayout dl = new DrawerLayout(ba.context);
        BALayout c = new BALayout(ba.context), n = new BALayout(ba.context);
        n.setBackgroundColor(Color.WHITE);
        n.setClickable(true); // touches on the open drawer stay in it
        dl.addView(c, new DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        dl.addView(n, new DrawerLayout.LayoutParams(DrawerWidth, MATCH_PARENT, Gravity.START));
        content.setObject(c);
        nav.setObject(n);
        setObject(dl);
        ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), Parent)).AddView(dl, 0, 0, MATCH_PARENT, MATCH_PARENT);
    }

    public PanelWrapper getContentPanel() { return content; }
    public PanelWrapper getNavigationPanel() { return nav; }
    // without the slide animation: it runs only while the view is drawn, which the Robolectric host does not do
    public void OpenDrawer() { getObject().openDrawer(Gravity.START, false); }
    public void CloseDrawer() { getObject().closeDrawer(Gravity.START, false); }

    // the drag helper of that side (DrawerLayout keeps it private)
    private ViewDragHelper dragger(int gravity) throws Exception {
        boolean left = (Gravity.getAbsoluteGravity(gravity, getObject().getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        Field f = DrawerLayout.class.getDeclaredField(left ? "mLeftDragger" : "mRightDragger");
        f.setAccessible(true);
        return (ViewDragHelper) f.get(getObject());
    }

    public int GetEdgeSize(int gravity) throws Exception { return dragger(gravity).getEdgeSize(); }
    public void SetEdgeSize(int gravity, int size) throws Exception { dragger(gravity).setEdgeSize(size); }
}
