// Replacement for B4A's ScrollViewWrapper (anywheresoftware.b4a.objects): a small replacement written for this project.
// A vertical ScrollView whose content is one BALayout panel (added when missing, also for a ScrollView from XML).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    View make(Context c) { return new ScrollView(c); }

    public PanelWrapper getPanel() {
        ScrollView s = getObject();
        if (s.getChildCount() == 0) s.addView(new BALayout(s.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) s.getChildAt(0));
        return p;
    }

    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}
