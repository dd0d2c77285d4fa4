// Replacement for B4A's TabStripViewPager (anywheresoftware.b4a.objects): a small replacement written for this project.
// Inside its panel: a vertical LinearLayout holding the tab strip (a horizontal LinearLayout of TextViews, child 0),
// the indicator line (child 1) and an androidx ViewPager (child 2). Each LoadLayout adds a page and its tab;
// a page change raises <event>_PageSelected(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.ArrayList;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class TabStripViewPager extends AbsObjectWrapper<ViewGroup> {
    private BA ba;
    private LinearLayout strip;
    private View line;
    private ViewPager pager;
    private final ArrayList<View> pages = new ArrayList<>();

    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        if (!keepOldObject) setObject(new BALayout(ba.context));
        Context c = getObject().getContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        strip = new LinearLayout(c);
        line = new View(c);
        line.setBackgroundColor(Color.WHITE);
        line.setPivotX(0);
        line.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> mark(pager.getCurrentItem()));
        pager = new ViewPager(c);
        pager.setOffscreenPageLimit(9); // every page stays attached
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return pages.size(); }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public CharSequence getPageTitle(int i) { return ((TextView) strip.getChildAt(i)).getText(); }

            public Object instantiateItem(ViewGroup g, int i) {
                g.addView(pages.get(i));
                return pages.get(i);
            }

            public void destroyItem(ViewGroup g, int i, Object o) { g.removeView((View) o); }
        });
        String ev = eventName.toLowerCase(BA.cul) + "_pageselected";
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                mark(position);
                ba.raiseEvent2(getObject(), false, ev, false, position);
            }
        });
        box.addView(strip, MATCH_PARENT, (int) (48 * dp));
        box.addView(line, MATCH_PARENT, (int) (3 * dp));
        box.addView(pager, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        getObject().addView(box, new BALayout.LayoutParams(0, 0, MATCH_PARENT, MATCH_PARENT));
    }

    // the indicator line under the selected tab
    private void mark(int position) {
        int n = Math.max(1, pages.size());
        line.setScaleX(1f / n);
        line.setTranslationX(line.getWidth() * position / (float) n);
    }

    public void LoadLayout(String layout, CharSequence title) throws Exception {
        Context c = pager.getContext();
        BALayout page = new BALayout(c);
        int index = pages.size();
        pages.add(page);
        TextView tab = new TextView(c);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> pager.setCurrentItem(index));
        strip.addView(tab, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        pager.getAdapter().notifyDataSetChanged();
        ViewWrapper.layoutNow(pager); // the pager attaches and sizes the new page before the layout is loaded into it
        mark(pager.getCurrentItem());
        Layouts.load(page, layout, ba);
    }
}
